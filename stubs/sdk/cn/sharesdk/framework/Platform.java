// Stand-in for ShareSDK, not the SDK: only what this app calls.
package cn.sharesdk.framework;

import android.content.Intent;

import java.util.HashMap;

/** A share platform; share hands the params to Android's own share and reports success. */
public class Platform {
	/** What to share: title, text and link (the other setters are taken and ignored). */
	public static class ShareParams {
		String title;
		String text;
		String url;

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

		public void setShareType(int shareType) {
		}

		public void setImagePath(String imagePath) {
		}
	}

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Here the share opens Android's chooser and calls onComplete at once; ShareSDK shares through
	 * the named platform and reports later, possibly through onError or onCancel.
	 */
	public void share(ShareParams sp) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, sp.title)
				.putExtra(Intent.EXTRA_TEXT, sp.text + "\n" + sp.url);
		ShareSDK.context.startActivity(Intent.createChooser(send, sp.title));
		listener.onComplete(this, 0, new HashMap<String, Object>());
	}
}
