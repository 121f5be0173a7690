/*
 * Shows wall replies in a list where replies of type ME use the _right layout and all others the
 * _left layout. addReply puts a new reply at the top, while addReplies appends a loaded batch at
 * the bottom. Row views are reused through a WallReplyHolder kept in the view tag.
 */
package com.garsavik.hui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavik.hui.R;
import com.garsavik.hui.models.WallDeatilReplyType;
import com.garsavik.hui.models.WallDetailReply;

import java.util.LinkedList;

public class WallDetailReplyListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private LinkedList<WallDetailReply> replies;

	public WallDetailReplyListAdapter(Context context) {
		this.replies = new LinkedList<WallDetailReply>();
		this.inflater = LayoutInflater.from(context);
	}

	public void addReply(WallDetailReply reply) {
		// New replies go to the front, so position 0 is always the most recently added one.
		replies.addFirst(reply);
		notifyDataSetChanged();
	}

	public void setReplies(LinkedList<WallDetailReply> replies) {
		this.replies = replies;
		notifyDataSetChanged();
	}

	public void addReplies(LinkedList<WallDetailReply> otherReplies) {
		for (int i = 0; i < otherReplies.size(); i++)
			replies.add(otherReplies.get(i));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types make the ListView pass getView only recycled rows of the matching type,
		// so a reused convertView already has the right layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return replies.get(position).getReplyType() == WallDeatilReplyType.ME ? 0
				: 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WallDetailReply reply = replies.get(position);
		WallDeatilReplyType replyType = reply.getReplyType();
		WallReplyHolder holder;

		if (convertView == null) {
			// The layout is chosen only when inflating; recycled rows rely on getItemViewType
			// having matched the reply type.
			if (replyType == WallDeatilReplyType.ME)
				convertView = inflater.inflate(
						R.layout.wall_detail_reply_list_item_right, null);
			else
				convertView = inflater.inflate(
						R.layout.wall_detail_reply_list_item_left, null);

			holder = new WallReplyHolder();
			holder.firstText = (TextView) convertView
					.findViewById(R.id.wall_detail_reply_name);
			holder.secondText = (TextView) convertView
					.findViewById(R.id.wall_detail_reply_time);
			holder.thirdText = (TextView) convertView
					.findViewById(R.id.wall_detail_reply_text);

			holder.replyType = replyType;

			convertView.setTag(holder);
		} else {
			holder = (WallReplyHolder) convertView.getTag();

		}

		holder.firstText.setText(reply.getName());
		holder.thirdText.setText(reply.getContent());
		holder.secondText.setText(reply.getTime());
		// Kept in step with the bound reply, so the tag describes what the row now shows.
		holder.replyType = reply.getReplyType();

		return convertView;
	}
}
