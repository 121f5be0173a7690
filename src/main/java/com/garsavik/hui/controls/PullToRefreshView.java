/*
 * Lets the user drag a wrapped AdapterView's content down past its top to refresh, or up past its
 * bottom to load more. One value carries the whole drag: the header's top margin. It rests at
 * minus the indicator height, rises toward 0 to show the header, and falls toward twice that
 * negative value to show the footer. onInterceptTouchEvent decides from the list position whether
 * a gesture becomes a pull, onTouchEvent moves the margin, and release either starts a refresh or
 * snaps back. While a refresh runs, touches pass through until a complete method calls reset.
 */
package com.garsavik.hui.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器: wraps a list given in XML. Pulling down while the list is at its
 * top shows a header and, when released far enough, calls the OnHeaderRefreshListener; pulling
 * up while it is at its bottom does the same with the footer and the OnFooterRefreshListener.
 * The header and footer stay shown until onHeaderRefreshComplete/onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;
	// 拖动的阻力系数
	private static final float PULL_RATIO = 0.4f;

	private TextView headerView;
	private TextView footerView;
	/**
	 * Height of both indicators, 50dp; at density 2 it is 100px, so the margin runs from -100
	 * (hidden) through 0 (header shown) to -200 (footer shown).
	 */
	private int headerHeight;
	/**
	 * The first AdapterView child found after inflation; while it is null no pull ever starts.
	 */
	private AdapterView<?> adapterView;
	private int touchSlop;
	/**
	 * Raw screen Y, so shifting the content through the margin does not move the reference point.
	 */
	private float lastY;
	// 当前拖动的方向
	private int pullState = PULL_NONE;
	/**
	 * True from a release that starts a refresh until a complete method; it blocks new pulls.
	 */
	private boolean refreshing;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// A move must exceed this distance before it counts as a pull, so taps and small jitters
		// still reach the list.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) (50 * getResources().getDisplayMetrics().density);

		headerView = createIndicator(context, "下拉刷新");
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// The header sits above the top edge; changing this margin moves all the content.
		params.topMargin = -headerHeight;
		addView(headerView, 0, params);
		// The footer is created here but added in onFinishInflate, so it comes after the XML
		// children.
		footerView = createIndicator(context, "上拉加载更多");
	}

	private TextView createIndicator(Context context, String text) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(14);
		view.setTextColor(Color.GRAY);
		view.setText(text);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer goes below the content, which fills the view, so it starts hidden; its
		// negative margin keeps it from taking height from the content.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		params.bottomMargin = -headerHeight;
		addView(footerView, params);
		// Only the first AdapterView child is watched; the footer is a TextView, so it never
		// matches.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) child;
				break;
			}
		}
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		onFooterRefreshListener = listener;
	}

	/**
	 * Hides the header and allows the next pull.
	 */
	public void onHeaderRefreshComplete() {
		headerView.setText("下拉刷新");
		reset();
	}

	/**
	 * Hides the footer and allows the next pull.
	 */
	public void onFooterRefreshComplete() {
		footerView.setText("上拉加载更多");
		reset();
	}

	/**
	 * Shared by both complete methods and by a short release; restoring the resting margin hides
	 * whichever indicator was showing.
	 */
	private void reset() {
		setTopMargin(-headerHeight);
		refreshing = false;
		pullState = PULL_NONE;
	}

	private int getTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	private void setTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
	}

	/**
	 * An empty list counts as being at the top; otherwise the first item must be visible and not
	 * scrolled above the top padding.
	 */
	private boolean isListAtTop() {
		if (adapterView.getChildCount() == 0) {
			return true;
		}
		return adapterView.getFirstVisiblePosition() == 0
				&& adapterView.getChildAt(0).getTop() >= adapterView.getPaddingTop();
	}

	private boolean isListAtBottom() {
		int count = adapterView.getChildCount();
		if (count == 0) {
			return true;
		}
		return adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
				&& adapterView.getChildAt(count - 1).getBottom()
						<= adapterView.getHeight() - adapterView.getPaddingBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (adapterView == null || refreshing) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				pullState = PULL_NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - lastY;
				// Measured from the ACTION_DOWN point, because lastY is not updated until a pull
				// starts. Resetting lastY here keeps the slop distance out of the header's
				// movement.
				if (deltaY > touchSlop && onHeaderRefreshListener != null && isListAtTop()) {
					pullState = PULL_DOWN;
					lastY = ev.getRawY();
					return true;
				}
				if (deltaY < -touchSlop && onFooterRefreshListener != null && isListAtBottom()) {
					pullState = PULL_UP;
					lastY = ev.getRawY();
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing || pullState == PULL_NONE) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float deltaY = event.getRawY() - lastY;
				lastY = event.getRawY();
				// Finger movement is scaled by PULL_RATIO, e.g. margin -100 and a 30px move down
				// give -88. The fraction the cast drops is not carried over, since lastY has
				// already moved on.
				int topMargin = (int) (getTopMargin() + deltaY * PULL_RATIO);
				if (pullState == PULL_DOWN) {
					// 只能向下拉出头部
					topMargin = Math.max(topMargin, -headerHeight);
					// The clamp stops a downward pull from sliding into the footer; the prompt
					// switches once the margin reaches 0.
					headerView.setText(topMargin >= 0 ? "松开刷新" : "下拉刷新");
				} else {
					// 只能向上拉出底部
					topMargin = Math.min(topMargin, -headerHeight);
					// The clamp stops an upward pull from showing the header; the prompt switches
					// at twice the negative height.
					footerView.setText(topMargin <= -2 * headerHeight ? "松开加载更多" : "上拉加载更多");
				}
				setTopMargin(topMargin);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture is judged like a release, so a pull that went far enough
				// still starts a refresh.
				release(getTopMargin());
				break;
			default:
				break;
		}
		// Consuming every event keeps the rest of the gesture here instead of in the list.
		return true;
	}

	/**
	 * Starts the refresh if the header or footer was pulled out fully, else hides it again.
	 */
	private void release(int topMargin) {
		// PULL_DOWN and PULL_UP are set only when the matching listener was non-null, so these
		// calls have a listener at pull time.
		if (pullState == PULL_DOWN && topMargin >= 0) {
			refreshing = true;
			// Snaps the header to exactly fully shown, even if it was pulled further.
			setTopMargin(0);
			headerView.setText("正在刷新...");
			onHeaderRefreshListener.onHeaderRefresh(this);
		} else if (pullState == PULL_UP && topMargin <= -2 * headerHeight) {
			refreshing = true;
			setTopMargin(-2 * headerHeight);
			footerView.setText("正在加载...");
			onFooterRefreshListener.onFooterRefresh(this);
		} else {
			// A short pull snaps back without calling any listener.
			reset();
		}
	}

	public static interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public static interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
