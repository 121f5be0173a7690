/*
 * Lists applications as rows of applicant name, phone number and application time, each text
 * prefixed with a fixed label. setApplies installs the caller's list and removeApply deletes by
 * position from it, and both refresh the view.
 */
package com.garsavik.hui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavik.hui.R;
import com.garsavik.hui.models.UnhandledApply;

import java.util.ArrayList;
import java.util.List;

public class UnhandledApplyListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<UnhandledApply> applies;

	/**
	 * Holds the row last bound; it is reassigned on every getView call.
	 */
	WallReplyHolder holder;

	public UnhandledApplyListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.applies = new ArrayList<UnhandledApply>();
	}

	/**
	 * Positions match getItem, so an index taken from a clicked row removes that row, and later
	 * rows shift up by one.
	 */
	public void removeApply(int index) {
		applies.remove(index);
		notifyDataSetChanged();
	}

	public void setApplies(List<UnhandledApply> applies) {
		this.applies = applies;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return applies.size();
	}

	@Override
	public Object getItem(int position) {
		return applies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new WallReplyHolder();
			convertView = inflater.inflate(R.layout.unhandled_apply_list_item,
					parent, false);
			holder.firstText = (TextView) convertView
					.findViewById(R.id.unhandled_apply_list_item_name);
			holder.secondText = (TextView) convertView
					.findViewById(R.id.unhandled_apply_list_item_phone);
			holder.thirdText = (TextView) convertView
					.findViewById(R.id.unhandled_apply_list_item_time);
			convertView.setTag(holder);
		} else {
			holder = (WallReplyHolder) convertView.getTag();
		}

		UnhandledApply apply = applies.get(position);
		// Each value follows its label directly, e.g. phone 123 shows as "手机号：123".
		holder.firstText.setText("申请人：" + apply.getUserName());
		holder.secondText.setText("手机号：" + apply.getPhonenum());
		holder.thirdText.setText("申请时间：" + apply.getTime());
		return convertView;
	}
}
