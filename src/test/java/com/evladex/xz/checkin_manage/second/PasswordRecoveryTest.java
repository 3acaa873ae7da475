/*
 * Walks the password-recovery screens under Robolectric, each built from the intent the previous
 * one started for a result. Step 1 redraws the picture code and reads it back through reflection.
 * Step 2 requests an SMS code and types the one the test server recorded for the phone in the
 * intent. Step 3 sets the new password, which a later login must accept. A user with several
 * companies passes through a selection screen between step 1 and step 2. The last test checks each
 * step's local and server-side refusals.
 */
package com.evladex.xz.checkin_manage.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.ServerCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Password recovery through its three steps, and the multi-company branch. */
public class PasswordRecoveryTest extends ServerCase {

	/** Step 1 with the code the redrawn picture shows; gives the next step's intent. */
	private static ShadowActivity.IntentForResult step1(String name) {
		ForgetStep1Activity step1 = Robolectric.buildActivity(ForgetStep1Activity.class).setup().get();
		// The picture is redrawn before the code is read at the next field, so the value typed
		// always matches what is currently drawn.
		click(step1, R.id.randomView);
		type(step1, R.id.nameEt, name);
		// The checkView's private code field holds the characters the picture shows; reflection
		// reads it because the view exposes no getter.
		type(step1, R.id.codeEt, ReflectionHelpers.getField(step1.findViewById(R.id.checkView), "code"));
		click(step1, R.id.submitTv);
		// Peek leaves the intent queued, so the repeated wait does not consume it; the get on the
		// next line then takes it.
		waitFor(() -> shadowOf(step1).peekNextStartedActivityForResult() != null);
		return shadowOf(step1).getNextStartedActivityForResult();
	}

	/** Step 2 with the SMS code sent; step 3's intent waits on it. */
	private ForgetStep2Activity step2(Intent intent) {
		ForgetStep2Activity step2 = Robolectric.buildActivity(ForgetStep2Activity.class, intent).setup().get();
		click(step2, R.id.authCodeTv);
		String phone = intent.getStringExtra("phone");
		// The code is read only after the server has one for that phone, because tapping the
		// button sends the request without blocking.
		waitFor(() -> server.lastCaptcha(phone) != null);
		type(step2, R.id.codeEt, server.lastCaptcha(phone));
		click(step2, R.id.submitTv);
		// Only waits for step 3 to start; the caller takes the queued intent, as the first test
		// does with its own get.
		waitFor(() -> shadowOf(step2).peekNextStartedActivityForResult() != null);
		return step2;
	}

	@Test
	public void theNewPasswordLogsInAfterTheThreeSteps() {
		ShadowActivity.IntentForResult r = step1("admin");
		ForgetStep2Activity step2 = step2(r.intent);
		assertEquals("您绑定的手机号为:13800000001", ((TextView) step2.findViewById(R.id.phoneTv)).getText().toString());
		ShadowActivity.IntentForResult r3 = shadowOf(step2).getNextStartedActivityForResult();

		ForgetStep3Activity step3 = Robolectric.buildActivity(ForgetStep3Activity.class, r3.intent).setup().get();
		type(step3, R.id.secretEt, "654321");
		type(step3, R.id.secretAgainEt, "654321");
		click(step3, R.id.submit);
		waitFor(step3::isFinishing);
		// This clears toasts from the recovery steps before the login.
		ShadowToast.reset();
		login("admin", "654321");
		// A non-null App.user after logging in with 654321 shows the new password was stored.
		assertNotNull(App.user);
	}

	@Test
	public void aMultiCompanyUserChoosesTheCompanyFirst() {
		// This user has several companies, so step 1 starts the selection screen instead of step
		// 2.
		ShadowActivity.IntentForResult r = step1("manager");
		MultiCompanySelectForgetActivity select = Robolectric.buildActivity(MultiCompanySelectForgetActivity.class, r.intent).setup().get();
		ListView list = select.findViewById(R.id.listview);
		list.performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult r2 = shadowOf(select).getNextStartedActivityForResult();
		// The chosen row decides which phone the SMS code goes to; here it is the second manager
		// number.
		assertEquals("13800000002", r2.intent.getStringExtra("phone"));
		ForgetStep2Activity step2 = step2(r2.intent);
		// The company picked at selection travels to step 3 as depid, here 202.
		assertEquals("202", shadowOf(step2).getNextStartedActivityForResult().intent.getStringExtra("depid"));
	}

	@Test
	public void eachStepRefusesAWrongCodeOrPassword() {
		ForgetStep1Activity step1 = Robolectric.buildActivity(ForgetStep1Activity.class).setup().get();
		type(step1, R.id.nameEt, "admin");
		// 0000 is typed without reading the drawn code, so it is refused locally with no server
		// call, and the toast is read at once.
		type(step1, R.id.codeEt, "0000");
		click(step1, R.id.submitTv);
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

		// Step 2 here needs a real intent from step 1, because the wrong code at 282 is checked by
		// the server.
		ForgetStep2Activity step2 = Robolectric.buildActivity(ForgetStep2Activity.class, step1("admin").intent).setup().get();
		click(step2, R.id.submitTv);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		type(step2, R.id.codeEt, "000000");
		click(step2, R.id.submitTv);
		// The server refusal arrives asynchronously, hence the reset above and waitForToast
		// instead of the latest toast.
		assertEquals("验证码错误", waitForToast());

		ForgetStep3Activity step3 = Robolectric.buildActivity(ForgetStep3Activity.class).setup().get();
		type(step3, R.id.secretEt, "12345");
		click(step3, R.id.submit);
		// Five characters fall below the six-character minimum, so the length check fires before
		// the two entries are compared.
		assertEquals("请输入6-16位的新密码", ShadowToast.getTextOfLatestToast());
		type(step3, R.id.secretEt, "654321");
		type(step3, R.id.secretAgainEt, "654320");
		click(step3, R.id.submit);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
	}
}
