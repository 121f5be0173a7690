/*
 * Shows student organizations as rows with the organization name and its activity and notification
 * counts, reusing row views through a StuOrgViewHolder kept in each view's tag.
 */
package com.garsavik.hui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavik.hui.R;
import com.garsavik.hui.models.StudentOrganizationDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class MyStuOrgListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<StudentOrganizationDetailInfo> organizations;
	/**
	 * Holds the row most recently bound; it is reassigned on every getView call, so it only has
	 * meaning inside that call.
	 */
	StuOrgViewHolder holder;

	public MyStuOrgListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.organizations = new ArrayList<StudentOrganizationDetailInfo>();

	}

	/**
	 * Keeps the given list itself rather than a copy, so the caller's later changes show on the
	 * next refresh; it must not be null, since getCount reads its size.
	 */
	public void setOrganizations(List<StudentOrganizationDetailInfo> organizations) {
		this.organizations = organizations;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return organizations.size();
	}

	@Override
	public Object getItem(int position) {
		return organizations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new StuOrgViewHolder();
			convertView = inflater.inflate(R.layout.my_organization_list_item, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.my_stu_org_list_item_name);
			holder.activityCountView = (TextView) convertView.findViewById(R.id.my_stu_org_list_item_activitynum);
			holder.notificationCountView = (TextView) convertView.findViewById(R.id.my_stu_org_list_item_notificationnum);
			convertView.setTag(holder);
		} else {
			holder = (StuOrgViewHolder) convertView.getTag();
		}
		StudentOrganizationDetailInfo org = organizations.get(position);
		holder.nameView.setText(org.getOrgName());
		// Counts get the 个 suffix, so 3 activities shows as "3个".
		holder.activityCountView.setText(org.getActivityNum() + "个");
		holder.notificationCountView.setText(org.getNotificationNum() + "个");
		return convertView;
	}
}
