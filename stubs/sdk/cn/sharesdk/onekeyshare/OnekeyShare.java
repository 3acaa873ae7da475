// Stand-in for ShareSDK, not the SDK: only what this app calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands title, text and link to Android's own share; the platforms not hidden go in the
 * "platforms" extra. The setters it does not use are taken and ignored.
 */
public class OnekeyShare {
	private String title;
	private String text;
	private String url;
	private final List<String> hidden = new ArrayList<String>();

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setImagePath(String imagePath) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setSilent(boolean silent) {
	}

	public void addHiddenPlatform(String name) {
		hidden.add(name);
	}

	/**
	 * Starts Android's chooser, with the names not hidden put in an extra; ShareSDK's OnekeyShare
	 * shows its own platform panel instead.
	 */
	public void show(Context context) {
		List<String> shown = new ArrayList<String>();
		for (Platform p : ShareSDK.getPlatformList(context)) {
			if (!hidden.contains(p.getName())) {
				shown.add(p.getName());
			}
		}
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title)
				.putExtra(Intent.EXTRA_TEXT, text + "\n" + url)
				.putExtra("platforms", shown.toArray(new String[0]));
		context.startActivity(Intent.createChooser(send, title));
	}
}
