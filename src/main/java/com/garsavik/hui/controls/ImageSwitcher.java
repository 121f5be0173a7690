/*
 * Builds a banner carousel entirely in code: a ViewPager fills the frame, and a translucent bar at
 * the bottom holds a title and one dot per image. Images and dots are added by slot index through
 * addImageBitmap or addImageResource, which share addSlot, and the pager adapter is created with
 * the first slot. currentIndex is the shared position: the timer advances it off the main thread
 * and hands display to handler, and showTitle reads it to pick the title.
 */
package com.garsavik.hui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavik.hui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 广告轮播控件: a ViewPager of images with the current image's title and a row of dots along the
 * bottom. While attached to a window it moves to the next image every few seconds.
 */
public class ImageSwitcher extends FrameLayout {
	// 自动翻页的间隔（秒）
	private static final int SWITCH_INTERVAL = 5;

	Context context;
	ViewPager viewPager;
	// 当前图片的序号
	int currentIndex;
	/**
	 * Empty rather than null, so showTitle can compare lengths before setTitles is ever called.
	 */
	String[] titles = new String[0];
	List<View> dots = new ArrayList<View>();
	List<View> imageViews = new ArrayList<View>();

	private TextView titleView;
	private LinearLayout dotsLayout;
	private final Handler handler = new ImageSwitcherHandler(this);
	private ScheduledExecutorService scheduler;

	public ImageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		float density = getResources().getDisplayMetrics().density;

		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		// 底部的标题和圆点
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		// ARGB colour with alpha 0x66, about 40% opaque black, so the image shows through the bar.
		bar.setBackgroundColor(0x66000000);
		// 6dp converted to pixels; for example, density 2.0 gives 12px at top and bottom and 24px
		// at left and right.
		int padding = (int) (6 * density);
		bar.setPadding(padding * 2, padding, padding * 2, padding);

		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(14);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		// Width 0 with weight 1 gives the title all the space the dots leave.
		bar.addView(titleView, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		dotsLayout = new LinearLayout(context);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		bar.addView(dotsLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		final ImageSwitcherPageListener pageListener = new ImageSwitcherPageListener(this);
		// Each selection goes to ImageSwitcherPageListener first, and only then does showTitle
		// read currentIndex.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pageListener.onPageSelected(position);
				showTitle();
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				pageListener.onPageScrolled(position, offset, offsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				pageListener.onPageScrollStateChanged(state);
			}
		});
	}

	/**
	 * Adds an image as slot index, with its dot.
	 */
	public void addImageBitmap(Bitmap bitmap, int index) {
		ImageView imageView = createImageView();
		imageView.setImageBitmap(bitmap);
		addSlot(imageView, index);
	}

	/**
	 * Adds a drawable as slot index, with its dot.
	 */
	public void addImageResource(int resId, int index) {
		ImageView imageView = createImageView();
		imageView.setImageResource(resId);
		addSlot(imageView, index);
	}

	/**
	 * Replaces the image of an existing slot; other indexes are ignored.
	 */
	public void setImage(Bitmap bitmap, int index) {
		if (index >= 0 && index < imageViews.size()) {
			((ImageView) imageViews.get(index)).setImageBitmap(bitmap);
		}
	}

	/**
	 * Titles by slot index.
	 */
	public void setTitles(String[] titles) {
		this.titles = titles;
		showTitle();
	}

	private ImageView createImageView() {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	private void addSlot(ImageView imageView, int index) {
		// List.add(index, …) throws IndexOutOfBoundsException when index exceeds the current
		// count, so slots must be added at 0..size. A smaller index shifts the later slots up.
		imageViews.add(index, imageView);

		int size = (int) (6 * getResources().getDisplayMetrics().density);
		View dot = new View(context);
		// Only the dot whose index equals currentIndex starts focused. For example, with
		// currentIndex 0 the first slot gets dot_focused and the rest get dot_normal.
		dot.setBackgroundResource(index == currentIndex ? R.drawable.dot_focused
				: R.drawable.dot_normal);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.leftMargin = size / 2;
		params.rightMargin = size / 2;
		// dots, dotsLayout and imageViews are inserted at the same index, which keeps slot n's
		// image and dot aligned.
		dots.add(index, dot);
		dotsLayout.addView(dot, index, params);

		// The adapter needs at least one image, so it is set with the first one.
		if (viewPager.getAdapter() == null) {
			viewPager.setAdapter(new ImageSwitcherPagerAdapter(this));
		}
	}

	private void showTitle() {
		// If there are fewer titles than images, the later slots keep showing the previous text.
		if (currentIndex < titles.length) {
			titleView.setText(titles[currentIndex]);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new single-thread executor is made on each attach, so detaching and reattaching
		// restarts the timer from zero.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				// ImageSwitcherHandler shows currentIndex on the main thread.
				int count = imageViews.size();
				if (count > 0) {
					// Wraps to the first image; for example, with 3 images, index 2 becomes 0.
					currentIndex = (currentIndex + 1) % count;
					handler.sendEmptyMessage(0);
				}
			}
		}, SWITCH_INTERVAL, SWITCH_INTERVAL, TimeUnit.SECONDS);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (scheduler != null) {
			// shutdownNow stops further ticks, so no message reaches handler after detach.
			// Clearing the field makes a second detach do nothing.
			scheduler.shutdownNow();
			scheduler = null;
		}
		super.onDetachedFromWindow();
	}
}
