/*
 * Drives the three-step phone binding from the account tab of MainActivity, with each step's
 * result handed back by hand, and checks that the masked number shown there changes afterwards.
 * The helpers share one pattern: request an SMS code, wait until the stub server has issued it,
 * and type it in. Submitting a step means waiting for the step to start its successor for a
 * result. A second test shows which inputs each step refuses with a toast, and that backing out of
 * step 2 cancels step 1.
 */
package com.evladex.xz.checkin_manage.second;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.function.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Binding a new phone through its three steps, and the codes they refuse. */
public class BindPhoneTest extends ServerCase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Asks for the SMS code, waits for it and types it. */
	private void typeCode(Activity a, String phone) {
		// Tapping the code view makes the app ask the stub server, so the code exists only once
		// that asynchronous request lands. The wait polls the server's last captcha for this exact
		// phone before reading it.
		click(a, R.id.authCodeView);
		waitFor(() -> server.lastCaptcha(phone) != null);
		type(a, R.id.codeEt, server.lastCaptcha(phone));
	}

	/**
	 * Submission checks the code with the server before starting the next step. The helper
	 * therefore peeks until an activity has been started for a result, and only then pops it, so
	 * the queue is consumed exactly once.
	 */
	private static ShadowActivity.IntentForResult submitted(Activity a) {
		click(a, R.id.submitButton);
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		return shadowOf(a).getNextStartedActivityForResult();
	}

	@Test
	public void theAccountTabShowsTheNewNumberMasked() {
		login("admin", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tab_faxian);
		shadowOf(main.getMainLooper()).idle();
		click(main, R.id.editImage);
		ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult();

		BindPhoneStep1Activity step1 = Robolectric.buildActivity(BindPhoneStep1Activity.class, r.intent).setup().get();
		// The bound number 13800000001 is shown with its middle four digits masked, as
		// 138****0001.
		assertEquals("您绑定的手机号:138****0001", text(step1, R.id.bindPhoneTv));
		typeCode(step1, "13800000001");
		ShadowActivity.IntentForResult r2 = submitted(step1);

		BindPhoneStep2Activity step2 = Robolectric.buildActivity(BindPhoneStep2Activity.class, r2.intent).setup().get();
		type(step2, R.id.phoneEt, "13900000005");
		typeCode(step2, "13900000005");
		ShadowActivity.IntentForResult r3 = submitted(step2);

		BindPhoneStep3Activity step3 = Robolectric.buildActivity(BindPhoneStep3Activity.class, r3.intent).setup().get();
		click(step3, R.id.submitButton);
		// Results go back innermost first, step 3 to step 2, step 2 to step 1, then step 1 to
		// main. Each activity can forward a result only after it has received one from the step it
		// started.
		shadowOf(step2).receiveResult(r3.intent, shadowOf(step3).getResultCode(), shadowOf(step3).getResultIntent());
		shadowOf(step1).receiveResult(r2.intent, shadowOf(step2).getResultCode(), shadowOf(step2).getResultIntent());
		shadowOf(main).receiveResult(r.intent, shadowOf(step1).getResultCode(), shadowOf(step1).getResultIntent());
		assertEquals("您绑定的手机号:139****0005", text(main, R.id.bindPhoneTv));
	}

	@Test
	public void theStepsRefuseAMissingOrWrongCodeAndABadNumber() {
		login("admin", "123456");
		BindPhoneStep1Activity step1 = Robolectric.buildActivity(BindPhoneStep1Activity.class).setup().get();
		click(step1, R.id.submitButton);
		assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
		// Clearing the toast keeps the earlier "请输入短信验证码" from satisfying the wait for the
		// server's answer.
		ShadowToast.reset();
		type(step1, R.id.codeEt, "000000");
		click(step1, R.id.submitButton);
		assertEquals("验证码错误", waitForToast());
		// backing out of step 2 binds no number
		typeCode(step1, "13800000001");
		// A cancelled step 2 with no data is fed back, and step 1 then finishes with
		// RESULT_CANCELED itself.
		shadowOf(step1).receiveResult(submitted(step1).intent, Activity.RESULT_CANCELED, null);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(step1).getResultCode());

		BindPhoneStep2Activity step2 = Robolectric.buildActivity(BindPhoneStep2Activity.class).setup().get();
		// Ten digits is one short, so asking for a code is refused before any request is sent.
		type(step2, R.id.phoneEt, "1390000000");
		click(step2, R.id.authCodeView);
		assertEquals("请输入11位有效手机号码", ShadowToast.getTextOfLatestToast());
		type(step2, R.id.phoneEt, "13900000005");
		click(step2, R.id.submitButton);
		assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
	}
}
