/*
 * Lists organization members with an avatar, name, phone number and signature. Avatars are loaded
 * asynchronously through the shared Universal Image Loader instance with a FadeInImageListener,
 * unless the app's Wi-Fi-only image setting is on while Wi-Fi is off, in which case a fixed
 * no-image drawable is shown and nothing is requested.
 */
package com.garsavik.hui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavik.hui.App;
import com.garsavik.hui.AppUtils;
import com.garsavik.hui.R;
import com.garsavik.hui.activitys.FadeInImageListener;
import com.garsavik.hui.models.StuOrgMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class StuOrgMemberListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<StuOrgMember> members;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private FadeInImageListener listener;

	ImageTextHolder holder;

	public StuOrgMemberListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.members = new ArrayList<StuOrgMember>();
		this.imageLoader = ImageLoader.getInstance();
		// The app icon stands in while loading, for an empty URI and on failure; images are cached
		// in memory and on disk, EXIF orientation is respected, and corners are rounded with
		// radius 10.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.app)
				.showImageForEmptyUri(R.drawable.app)
				.showImageOnFail(R.drawable.app).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		this.listener = new FadeInImageListener();
	}

	/**
	 * Removes by position from the list given to setMembers, so the caller's list shrinks too; an
	 * index outside 0 to size-1 makes the list throw IndexOutOfBoundsException.
	 */
	public void removeMember(int index) {
		members.remove(index);
		notifyDataSetChanged();
	}

	public void setMembers(List<StuOrgMember> members) {
		this.members = members;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ImageTextHolder();
			convertView = inflater.inflate(R.layout.stu_org_member_list_item,
					parent, false);
			holder.image = (ImageView) convertView
					.findViewById(R.id.stu_org_member_list_item_img);
			// The holder's time and address fields are reused to carry the phone number and the
			// signature.
			holder.title = (TextView) convertView
					.findViewById(R.id.stu_org_member_list_item_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.stu_org_member_list_item_phone);
			holder.address = (TextView) convertView
					.findViewById(R.id.stu_org_member_list_item_sig);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder) convertView.getTag();
		}
		StuOrgMember member = members.get(position);
		holder.title.setText(member.getUserName());
		holder.time.setText(member.getPhonenum());
		holder.address.setText(member.getSignature());
		// Setting the no-image drawable here also overwrites any avatar a recycled row still
		// shows.
		if (App.isShowImageInWifi(context) && !AppUtils.isWifiConnected(context)) {
			holder.image.setImageResource(R.drawable.no_image);
		} else {
			imageLoader.displayImage(member.getImage(), holder.image,
					displayOptions, listener);
		}
		return convertView;
	}
}
