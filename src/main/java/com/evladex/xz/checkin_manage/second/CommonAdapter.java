/*
 * A generic list adapter. The constructor takes the item list and one row layout, getView inflates
 * or reuses a row with its ImageViewHolder, and the subclass's convert fills the views for one
 * item. mDatas is protected so that subclasses can expose or replace it.
 */
package com.evladex.xz.checkin_manage.second;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter of one item layout per row: subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	private int mItemLayoutId;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		// mDatas must not be null, because the count reads it directly.
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated once; its holder rides on the row's tag when the row is reused.
		ImageViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
			holder = new ImageViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		// convert runs for every row, new or reused, so it must set each view it uses, or values
		// from an earlier item stay on screen.
		convert(holder, getItem(position));
		return convertView;
	}

	public abstract void convert(ImageViewHolder helper, T item);
}
