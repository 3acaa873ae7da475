// Stand-in for the JPush SDK, not the SDK: only what this app calls.
package cn.jpush.android.api;

import java.util.Set;

/** Told the outcome of setting an alias or tags; code 0 is success. */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
