// Stand-in for the JPush SDK, not the SDK: only what this app calls.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/** Keeps the alias and tags set and answers every call with success. */
public class JPushInterface {
	private static String alias;
	private static Set<String> tags;

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		// This answers at once with code 0 and whatever tags were set last; JPush instead
		// registers the alias with its service in the background and reports a result later, which
		// may be a failure code.
		callback.gotResult(0, alias, tags);
	}

	public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.tags = tags;
		callback.gotResult(0, alias, tags);
	}

	public static String getAlias() {
		return alias;
	}

	public static Set<String> getTags() {
		return tags;
	}
}
