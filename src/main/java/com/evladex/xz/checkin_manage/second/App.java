/*
 * The application class, which holds process-wide state in static fields: the current user and
 * company id, a shared http client and image display options, the last two built on first use.
 * onCreate sets up the image loader before any screen shows images.
 */
package com.evladex.xz.checkin_manage.second;

import android.app.Application;

import com.evladex.xz.checkin_manage.entry.User;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: the logged-in user and the chosen company, one http client for the whole app
 * (so the server's session cookie carries from call to call) and the image loader.
 */
public class App extends Application {
	public static User user;
	public static String comid;

	private static AsyncHttpClient client;
	private static DisplayImageOptions imageLoadOptions;

	@Override
	public void onCreate() {
		super.onCreate();
		// ImageLoader has to be initialised before any displayImage call, and Application.onCreate
		// runs before any activity.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * Synchronized so that two threads cannot each build a client; every later call gets the first
	 * one.
	 */
	public static synchronized AsyncHttpClient getClientInstance() {
		if (client == null) {
			client = new AsyncHttpClient();
		}
		return client;
	}

	public static DisplayImageOptions getImageLoadOptions() {
		// Built on first use and then kept. The same placeholder shows while an image loads and
		// when it fails, and loaded images are cached in memory and on disk.
		if (imageLoadOptions == null) {
			imageLoadOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.pictures_no)
					.showImageOnFail(R.drawable.pictures_no)
					.cacheInMemory(true).cacheOnDisk(true).build();
		}
		return imageLoadOptions;
	}
}
