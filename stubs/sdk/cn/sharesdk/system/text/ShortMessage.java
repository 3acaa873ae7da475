// Stand-in for ShareSDK, not the SDK: only what this app calls.
package cn.sharesdk.system.text;

/** The text message platform: its name. */
public class ShortMessage {
	public static final String NAME = "ShortMessage";
}
