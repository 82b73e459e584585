/*
 * Lays the loaded children side by side, each one view wide, and shows the current one by
 * scrolling to it. Drags, flings and the auto-flow Runnable all start a Scroller animation. When
 * the animation ends, switchTo moves mCurrentAdapterIndex and loadViews rebuilds the window around
 * it, keeping the views that stay in range. Every scroll target is a child index, currentBuffer,
 * equal to mCurrentAdapterIndex minus mFirstPosition, so those two fields must change together.
 */
package com.selnedor.slideshow;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.selnedor.activity.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 横向翻页的轮播控件：只加载当前页和左右各一页，手指拖动或每隔timeSpan毫秒自动翻到下一页，
 * 翻页后通知CircleFlowIndicator。mSideBuffer是实际图片张数，指示器画这么多个点
 */
public class ViewFlow extends AdapterView<Adapter> {
	/**
	 * In dp per second, scaled by density below; for example, 1800px/s at density 3.
	 */
	private static final int SNAP_VELOCITY = 600;
	private Adapter mAdapter;
	private final LinkedList<View> mLoadedViews = new LinkedList<View>();
	private int mFirstPosition;// mLoadedViews第一个View的位置
	private int mCurrentAdapterIndex;
	private int mSideBuffer;
	private CircleFlowIndicator mIndicator;
	private long timeSpan = 3000;
	private boolean autoFlow;
	private final Handler handler = new Handler();
	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private final int mSnapVelocity;
	private float mLastMotionX, mDownX, mDownY;
	private boolean mDragging;
	/**
	 * The child index a running snap will land on, or -1 when no snap is pending.
	 */
	private int mNextScreen = -1;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// A data change offers every loaded view as a convertView for the new window.
			loadViews(false);
		}
	};

	private final Runnable flowRunnable = new Runnable() {
		@Override
		public void run() {
			if (mScroller.isFinished() && !mDragging) {
				// snapToScreen clamps to the last child, so at the adapter's end this settles in
				// place instead of moving.
				snapToScreen(currentBuffer() + 1);
			}
			// Reposts even when a drag or running scroll skipped this turn, so the timer keeps
			// ticking until removed.
			handler.postDelayed(this, timeSpan);
		}
	};

	// 翻页动画：每16毫秒走一步，走完换页
	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				handler.postDelayed(this, 16);
			} else if (mNextScreen != -1) {
				switchTo(mNextScreen);
			}
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
		// Defaults to 1 dot until setmSideBuffer supplies the real image count.
		mSideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer1, 1);
		a.recycle();
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mSnapVelocity = (int) (SNAP_VELOCITY * getResources().getDisplayMetrics().density);
	}

	// 实际图片张数
	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	int getViewsCount() {
		return mSideBuffer;
	}

	int getCurrentPosition() {
		return mCurrentAdapterIndex;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		mIndicator.setViewFlow(this);
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		autoFlow = true;
		handler.removeCallbacks(flowRunnable);
		handler.postDelayed(flowRunnable, timeSpan);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mObserver);
		// 旧适配器的View不拿来复用
		removeAllViewsInLayout();
		mLoadedViews.clear();
		mCurrentAdapterIndex = 0;
		// Dropping the running scroll and the pending snap keeps a scroll begun on the old adapter
		// from switching pages on the new one.
		mScroller.forceFinished(true);
		mNextScreen = -1;
		loadViews(false);
	}

	@Override
	public View getSelectedView() {
		int i = currentBuffer();
		return i >= 0 && i < mLoadedViews.size() ? mLoadedViews.get(i) : null;
	}

	@Override
	public void setSelection(int position) {
		mCurrentAdapterIndex = position;
		mScroller.forceFinished(true);
		mNextScreen = -1;
		loadViews(false);
	}

	private int currentBuffer() {
		return mCurrentAdapterIndex - mFirstPosition;
	}

	/**
	 * 装上当前页和左右各一页；keep为真时还在范围内的View直接留用，其余的复用淘汰下来的View
	 */
	private void loadViews(boolean keep) {
		int count = mAdapter.getCount();
		// The window is current-1 to current+1, clipped to the adapter. For example, 3 items at
		// index 2 give 1..2, and an empty adapter gives last -1 and no views.
		int first = Math.max(0, mCurrentAdapterIndex - 1);
		int last = Math.min(count - 1, mCurrentAdapterIndex + 1);
		List<View> old = new ArrayList<View>(mLoadedViews);
		View[] views = new View[Math.max(0, last - first + 1)];
		if (keep) {
			for (int p = first; p <= last; p++) {
				int i = p - mFirstPosition;
				if (i >= 0 && i < old.size()) {
					// set returns the kept view and leaves null in its slot, so it is not handed
					// out again as a convertView.
					views[p - first] = old.set(i, null);
				}
			}
		}
		for (int p = first; p <= last; p++) {
			if (views[p - first] == null) {
				View convert = null;
				// Skips the nulls left by kept views; if old runs out, the adapter gets null and
				// must create a view.
				while (convert == null && !old.isEmpty()) {
					convert = old.remove(0);
				}
				// For example, moving from window 4..6 to 5..7 keeps 5 and 6 and passes the view
				// that showed 4 to getView for 7.
				views[p - first] = mAdapter.getView(p, convert, this);
			}
		}
		removeAllViewsInLayout();
		mLoadedViews.clear();
		for (View v : views) {
			LayoutParams lp = v.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(v, -1, lp, true);
			mLoadedViews.add(v);
		}
		mFirstPosition = first;
		if (mIndicator != null) {
			mIndicator.onSwitched();
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		// Every child gets the full width; a bounded height is passed on as given, and without an
		// exact height the tallest child sets this view's height.
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(heightSize, heightMode);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, heightMode == MeasureSpec.EXACTLY ? heightSize : maxHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutChildren();
		// Skipped while animating or dragging so a relayout does not jump the scroll mid-gesture.
		if (mScroller.isFinished() && !mDragging) {
			scrollTo(currentBuffer() * getWidth(), 0);
		}
	}

	private void layoutChildren() {
		int width = getWidth();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, i * width + width, child.getMeasuredHeight());
		}
	}

	// 翻到缓存里第whichScreen个View
	private void snapToScreen(int whichScreen) {
		// Clamped to the loaded children, so a target past either end snaps to the nearest child.
		mNextScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = mNextScreen * getWidth() - getScrollX();
		// Duration is 2ms per pixel, capped at 500ms: 100px takes 200ms and a full 1080px page
		// takes 500ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 500));
		handler.removeCallbacks(scrollStep);
		handler.post(scrollStep);
	}

	private void snapToDestination() {
		int width = getWidth();
		// Picks the child under the centre: scrollX 700 in a 1080px view gives (700 + 540) / 1080
		// = 1. With width 0 it stays on the current child.
		snapToScreen(width == 0 ? currentBuffer() : (getScrollX() + width / 2) / width);
	}


	// 翻页结束：以新的一页为中心重新装载
	private void switchTo(int buffer) {
		mNextScreen = -1;
		// 0 means the snap came back to the same page, so nothing reloads.
		int direction = buffer - currentBuffer();
		if (direction == 0) {
			return;
		}
		// For example, window 4..6 at index 5 (child 1) snapping to child 2 makes the index 6 and
		// the new window 5..7.
		mCurrentAdapterIndex += direction;
		loadViews(true);
		// Measured and laid out now rather than on the next layout pass, so the scrollTo below
		// matches the new children immediately.
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthSpec, heightSpec);
		}
		layoutChildren();
		// In the example above, the scroll goes from 2 widths back to 1 and still shows item 6.
		scrollTo(currentBuffer() * getWidth(), 0);
	}

	// 手指按下时把没放完的翻页做完
	private void finishSnap() {
		// Runs on touch down and on detach: it jumps straight to the pending target, so the window
		// is current before a new drag starts.
		handler.removeCallbacks(scrollStep);
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		if (mNextScreen != -1) {
			switchTo(mNextScreen);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			finishSnap();
			handler.removeCallbacks(flowRunnable);
			mDownX = mLastMotionX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfMoved(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			restartTimer();
			break;
		}
		// Until a drag starts, taps go to the children; after that, events come to onTouchEvent.
		return mDragging;
	}

	private void startDragIfMoved(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		// A drag starts only for a mostly horizontal move past the touch slop; vertical moves are
		// left to the parent.
		if (!mDragging && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
			mDragging = true;
			mLastMotionX = ev.getX();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	private void restartTimer() {
		if (autoFlow) {
			handler.removeCallbacks(flowRunnable);
			handler.postDelayed(flowRunnable, timeSpan);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			finishSnap();
			handler.removeCallbacks(flowRunnable);
			mDownX = mLastMotionX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfMoved(ev);
			if (mDragging) {
				// dx is positive when the finger moves left, which scrolls toward later children.
				int dx = (int) (mLastMotionX - ev.getX());
				mLastMotionX = ev.getX();
				int max = Math.max(0, (getChildCount() - 1) * getWidth());
				// Clamped to the loaded children, so a drag cannot reveal empty space past either
				// end.
				int x = Math.max(0, Math.min(getScrollX() + dx, max));
				scrollTo(x, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocityX = mVelocityTracker.getXVelocity();
				int current = currentBuffer();
				// A positive velocity is a rightward fling, which goes back a page; at the first
				// child it falls through to the nearest-page snap.
				if (velocityX > mSnapVelocity && current > 0) {
					snapToScreen(current - 1);
				} else if (velocityX < -mSnapVelocity && current < getChildCount() - 1) {
					snapToScreen(current + 1);
				} else {
					snapToDestination();
				}
			}
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				snapToDestination();
			}
			endTouch();
			break;
		}
		return true;
	}

	private void endTouch() {
		mDragging = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
		restartTimer();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restartTimer();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(flowRunnable);
		// Completes any running snap so no stepping Runnable stays posted.
		finishSnap();
	}
}
