/*
 * Tests the registration screen under Robolectric against the test server. The first test requests
 * an SMS code, then fills the form with the code the server recorded. It waits for the login that
 * registration performs, then follows the result screen on to the main screen, whose intent is
 * marked as coming from registration. The second test shows the order in which fields are
 * validated. Each row of its table is correct up to the field under test and wrong from there on,
 * so the first failing check gives the toast. A wrong SMS code is refused by the server only after
 * every local check passes.
 */
package com.evladex.xz.checkin_manage.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Registration with its SMS code, and the result screen. */
public class RegistTest extends ServerCase {

	private static void fill(RegistActivity regist, String name, String phone, String pass, String again, String code) {
		type(regist, R.id.nameEt, name);
		type(regist, R.id.phoneEt, phone);
		type(regist, R.id.secretEt, pass);
		type(regist, R.id.secretAgainEt, again);
		type(regist, R.id.authCodeEt, code);
	}

	@Test
	public void registrationLogsInAndShowsTheName() {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// Only the phone is filled before the code request, showing the request needs nothing else
		// from the form.
		type(regist, R.id.phoneEt, "13900000009");
		click(regist, R.id.authCodeTv);
		assertEquals("短信验证码已发送，请注意查收", waitForToast());
		TextView countdown = regist.findViewById(R.id.authCodeTv);
		// While counting down, the button shows seconds ending in " (s)" and ignores taps, so a
		// second code cannot be requested.
		waitFor(() -> countdown.getText().toString().endsWith(" (s)"));
		assertFalse(countdown.isClickable());

		fill(regist, "newboss", "13900000009", "abc123", "abc123", server.lastCaptcha("13900000009"));
		click(regist, R.id.next);
		// App.user is set by the login that follows a successful registration, so it marks the end
		// of the server round trip.
		waitFor(() -> App.user != null);
		ShadowActivity.IntentForResult r = shadowOf(regist).getNextStartedActivityForResult();
		assertEquals(RegistResultActivity.class.getName(), r.intent.getComponent().getClassName());

		RegistResultActivity result = Robolectric.buildActivity(RegistResultActivity.class, r.intent).setup().get();
		assertEquals("newboss", ((TextView) result.findViewById(R.id.nameTv)).getText().toString());
		// One queued started intent is dropped here, so the one read after the click is the
		// click's own.
		nextStarted();
		click(result, R.id.addcomview);
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("fromRegist", false));
	}

	@Test
	public void registrationChecksItsFieldsInOrder() {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.phoneEt, "1390000000");
		click(regist, R.id.authCodeTv);
		assertEquals("请输入正确的11位手机号码", ShadowToast.getTextOfLatestToast());
		// A 10-digit phone is refused before any request, so the server holds no code for it.
		assertNull(server.lastCaptcha("1390000000"));

		// Row by row, the earlier fields become valid: an all-digit name is refused before the
		// 10-digit phone, a 5-character password before the mismatch, and an empty code last.
		String[][] cases = {
				{ "12345", "1390000000", "1", "2", "", "用户名不能全为数字且不能包含@字符" },
				{ "newboss", "1390000000", "1", "2", "", "请输入正确的11位手机号码" },
				{ "newboss", "13900000009", "12345", "2", "", "请输入6-16位密码" },
				{ "newboss", "13900000009", "abc123", "abc124", "", "两次输入的密码不一致" },
				{ "newboss", "13900000009", "abc123", "abc123", "", "请输入验证码" },
		};
		for (String[] c : cases) {
			fill(regist, c[0], c[1], c[2], c[3], c[4]);
			click(regist, R.id.next);
			// These checks give no server call, so the latest toast is already there without
			// waiting.
			assertEquals(c[5], ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
		fill(regist, "newboss", "13900000009", "abc123", "abc123", "000000");
		click(regist, R.id.next);
		// With every local check passing, the all-zero code reaches the server, and its refusal
		// arrives later, hence the reset and wait.
		assertEquals("验证码错误", waitForToast());
	}
}
