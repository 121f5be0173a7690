/*
 * Backs a student activity list with rows built from student_activity_list_item. Callers replace
 * the data with setItems or extend it with appendItems or addItems, and each of these calls
 * notifyDataSetChanged so the list redraws. getView recycles rows through an ImageTextHolder kept
 * in the view tag. It loads the picture with the shared ImageLoader, unless Wi-Fi-only images are
 * on and Wi-Fi is off.
 */
package com.garsavik.hui.adapters;

import android.app.Activity;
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
import com.garsavik.hui.models.StudentActivityBriefInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for student activities: title, time, address, organizer and picture.
 */
public class StudentActivityAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount is 0 until data is set.
	 */
	private List<StudentActivityBriefInfo> items;

	/**
	 * The process-wide ImageLoader instance; it must be initialized before getView first displays
	 * an image.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private FadeInImageListener listener;

	/**
	 * The activity is taken for the callers' (this, this) form; the context serves for everything.
	 */
	public StudentActivityAdapter(Context context, Activity activity) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = new ArrayList<StudentActivityBriefInfo>();
		this.imageLoader = ImageLoader.getInstance();
		// Same options as the shop list: list_img_none while loading, no_image for a missing URI
		// or a failed load.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.list_img_none)
				.showImageForEmptyUri(R.drawable.no_image)
				.showImageOnFail(R.drawable.no_image)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
		this.listener = new FadeInImageListener();
	}

	/**
	 * Keeps the given list itself, so appendItems then adds into that same list.
	 */
	public void setItems(List<StudentActivityBriefInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Appends the next page after the existing items.
	 */
	public void appendItems(List<StudentActivityBriefInfo> items) {
		// An empty page leaves the items unchanged but still notifies the list.
		for (int i = 0; i < items.size(); i++) {
			this.items.add(items.get(i));
		}
		notifyDataSetChanged();
	}

	/**
	 * The same as appendItems.
	 */
	public void addItems(List<StudentActivityBriefInfo> items) {
		appendItems(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a row position, not a particular
		// activity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageTextHolder holder;

		// A null convertView means there is no row to recycle: one is inflated, its five views are
		// looked up once and the holder is kept in the tag. Otherwise the holder is reused and
		// findViewById is skipped.
		if (convertView == null) {
			holder = new ImageTextHolder();
			// Passing parent with attachToRoot false applies the layout's own size parameters
			// without adding the row to the list yet.
			convertView = inflater.inflate(R.layout.student_activity_list_item,
					parent, false);
			holder.image = (ImageView) convertView
					.findViewById(R.id.student_activity_list_item_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.student_activity_list_item_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.student_activity_list_item_time);
			holder.address = (TextView) convertView
					.findViewById(R.id.student_activity_list_item_addr);
			holder.owner = (TextView) convertView
					.findViewById(R.id.student_activity_list_item_owner);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder) convertView.getTag();
		}

		// Every field is set on each call, because a recycled row still shows the previous item's
		// text and image.
		StudentActivityBriefInfo info = items.get(position);
		holder.title.setText(info.getTitle());
		holder.time.setText("时间：" + info.getTime());
		holder.address.setText("地点：" + info.getAddress());
		// The organizer comes with every activity, while the organization name only comes with
		// some replies.
		holder.owner.setText("主办：" + info.getOwner());
		// When App.isShowImageInWifi is true and Wi-Fi is not connected, shows no_image and starts
		// no download.
		if (App.isShowImageInWifi(context) && !AppUtils.isWifiConnected(context)) {
			holder.image.setImageResource(R.drawable.no_image);
		} else {
			imageLoader.displayImage(info.getImage(), holder.image,
					displayOptions, listener);
		}
		return convertView;
	}
}
