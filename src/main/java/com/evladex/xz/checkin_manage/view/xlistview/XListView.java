/*
 * Extends ListView with a header whose content height follows a downward drag at the top of the
 * list, and a footer that turns an upward drag at the end into a load request. On release, a
 * header pulled past its text height starts a refresh. An upward drag of more than 50 pixels, or a
 * tap on the footer, starts a load. Both report to the IXListViewListener, and the flags stay set
 * until the screen calls stopRefresh or stopLoadMore.
 */
package com.evladex.xz.checkin_manage.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.second.R;

/**
 * A ListView with a pull-to-refresh header (row 0) and a load-more footer.
 */
public class XListView extends ListView {

	/** Pixels to pull up at the bottom before a release loads more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private IXListViewListener mListener;

	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private View mHeaderProgress;
	/**
	 * This value is both the threshold past which a release refreshes and the height the header
	 * keeps while a refresh runs.
	 */
	private int mHeaderHeight;
	private boolean mPullRefreshing;

	private View mFooterView;
	private TextView mFooterHint;
	private View mFooterProgress;
	private boolean mPullLoading;

	/**
	 * -1 marks that no touch is being tracked; release sets it, and the next event's raw y
	 * replaces it.
	 */
	private float mLastY = -1;
	private float mPullUp;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		// The text block has a fixed height; the content around it starts closed and opens as it
		// is pulled.
		mHeaderHeight = header.findViewById(R.id.xlistview_header_text).getLayoutParams().height;
		// Not selectable, so a tap on the header is no item click.
		addHeaderView(header, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable)
			addLoadMore();
		else
			removeLoadMore();
	}

	/**
	 * Shows the footer. Adding it again also tells the list that its rows changed, as the callers
	 * clear their data just before.
	 */
	public void addLoadMore() {
		removeFooterView(mFooterView);
		// Passing false makes the footer row unselectable, so a tap on it goes only to its own
		// click listener.
		addFooterView(mFooterView, null, false);
	}

	public void removeLoadMore() {
		removeFooterView(mFooterView);
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		mHeaderProgress.setVisibility(View.GONE);
		setVisibleHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	private int getVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Negative heights are clamped to 0, so a header pushed up past closed just stays closed.
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		mHeaderProgress.setVisibility(View.VISIBLE);
		setVisibleHeight(mHeaderHeight);
		if (mListener != null)
			mListener.onRefresh();
	}

	private void startLoadMore() {
		// A running load, or a missing listener, turns any further request into a no-op, so
		// repeated taps or pulls start only one load.
		if (mPullLoading || mListener == null)
			return;
		mPullLoading = true;
		mFooterHint.setVisibility(View.GONE);
		mFooterProgress.setVisibility(View.VISIBLE);
		mListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The down event may have gone to the footer, so the first move can come without one.
		if (mLastY == -1)
			mLastY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// A move resizes the header only while row 0 is visible and the header is open or the
			// finger moves down. Half the travel is applied, so a 30-pixel move opens it by 15.
			if (getFirstVisiblePosition() == 0 && (getVisibleHeight() > 0 || deltaY > 0)) {
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / 2));
				if (!mPullRefreshing)
					mHeaderHint.setText(getVisibleHeight() > mHeaderHeight
							? R.string.xlistview_header_hint_ready
							: R.string.xlistview_header_hint_normal);
				// Holds row 0 at the top while the header grows, so the list itself does not
				// scroll.
				setSelection(0);
			} else if (getFooterViewsCount() > 0 && getLastVisiblePosition() == getCount() - 1
					&& deltaY < 0 && !mPullLoading) {
				// Upward moves have a negative deltaY, so subtracting adds the travel: three
				// 20-pixel moves up sum to 60, which is past the threshold of 50.
				mPullUp -= deltaY;
				mFooterHint.setText(mPullUp > PULL_LOAD_MORE_DELTA
						? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// A release with the header past its height starts a refresh. Otherwise the header
			// snaps to its full height if a refresh is already running, and closes if not.
			if (!mPullRefreshing && getVisibleHeight() > mHeaderHeight)
				startRefresh();
			else
				setVisibleHeight(mPullRefreshing ? mHeaderHeight : 0);
			if (mPullUp > PULL_LOAD_MORE_DELTA)
				startLoadMore();
			mPullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** What the screen does on a pull. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
