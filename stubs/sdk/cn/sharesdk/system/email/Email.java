// Stand-in for ShareSDK, not the SDK: only what this app calls.
package cn.sharesdk.system.email;

/** The e-mail platform: its name. */
public class Email {
	public static final String NAME = "Email";
}
