/*
 * A row helper for CommonAdapter that wraps the inflated row view. getView finds child views by
 * id, and the image setters build on it.
 */
package com.evladex.xz.checkin_manage.second;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The views of one CommonAdapter row and helpers to set their images.
 */
public class ImageViewHolder {
	private final View mConvertView;

	public ImageViewHolder(View convertView) {
		mConvertView = convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// Looks the view up on every call, and the cast is unchecked, so asking for the wrong type
		// fails where the result is used.
		return (T) mConvertView.findViewById(viewId);
	}

	public void setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
	}

	/** Loads the image file at path in the background; the view keeps its picture until then. */
	public void setImageByLocalPath(int viewId, String path) {
		ImageView view = getView(viewId);
		ImageLoader.getInstance().displayImage("file://" + path, view);
	}
}
