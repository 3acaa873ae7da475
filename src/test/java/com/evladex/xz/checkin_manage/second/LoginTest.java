/*
 * Covers starting up, logging in and what follows. With saved credentials the welcome screen logs
 * in by itself and opens MainActivity for the saved company. A normal login stores the user and
 * sets the push alias and tags. A manager with several companies is sent to
 * MultiCompanySelectActivity, whose choice sets App.comid, the department and a company tag before
 * the login screen moves on to MainActivity. The guide and the empty-field checks on the login
 * form are covered as well.
 */
package com.evladex.xz.checkin_manage.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.function.main.MainActivity;
import com.evladex.xz.checkin_manage.util.SPUtils;

import java.time.Duration;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Start-up login, login, the company choice after it, and the guide. */
public class LoginTest extends ServerCase {

	private static Intent startedAfterWelcome() {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// The welcome screen waits before moving on, so a second is idled on the main looper. The
		// automatic login is asynchronous, so the test then waits until an activity has been
		// started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return nextStarted();
	}

	@Test
	public void startUpLogsTheManagerIntoTheSavedCompany() {
		Context c = RuntimeEnvironment.getApplication();
		// These saved values are what the welcome screen uses to log in without showing the login
		// form.
		SPUtils.setUserName(c, "manager");
		SPUtils.setUserPass(c, "123456");
		SPUtils.setUserDepid(c, "202");
		assertEquals(MainActivity.class.getName(), startedAfterWelcome().getComponent().getClassName());
		assertEquals("10002", App.comid);
		// The push alias is the saved department id, 202, not the user name.
		assertEquals("202", JPushInterface.getAlias());
	}

	@Test
	public void loginSavesTheUserAndSetsThePushAlias() {
		LoginActivity login = login("admin", "123456");
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("admin", App.user.getUsername());
		assertEquals("admin", SPUtils.getUserName(login));
		assertEquals("123456", SPUtils.getUserPass(login));
		// A plain login sets the alias to "1" and tags only Table_User, with no company tag yet.
		assertEquals("1", JPushInterface.getAlias());
		assertEquals(Set.of("Table_User"), JPushInterface.getTags());
	}

	@Test
	public void aMultiCompanyManagerChoosesHisCompanyAfterLogin() {
		// The logout extra opens the login screen on its own, so the credentials are typed by hand
		// here.
		Intent logout = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("logout", true);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, logout).setup().get();
		type(login, R.id.phoneEt, "manager");
		type(login, R.id.uidEt, "123456");
		click(login, R.id.login);
		waitFor(() -> App.user != null);
		ShadowActivity.IntentForResult r = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(MultiCompanySelectActivity.class.getName(), r.intent.getComponent().getClassName());

		MultiCompanySelectActivity select = Robolectric.buildActivity(MultiCompanySelectActivity.class, r.intent).setup().get();
		ListView list = select.findViewById(R.id.listview);
		// Row 1 is built straight from the adapter to check that it is company 10002 before
		// tapping it.
		TextView row = list.getAdapter().getView(1, null, list).findViewById(R.id.nameTv);
		assertEquals("绿源餐饮管理有限公司", row.getText().toString());
		list.performItemClick(row, 1, 1);
		waitFor(select::isFinishing);
		assertEquals("10002", App.comid);
		assertEquals("202", SPUtils.getUserDepid(select));
		// Choosing a company adds its CompanyId tag next to Table_User.
		assertEquals(Set.of("Table_User", "CompanyId_10002"), JPushInterface.getTags());

		// An activity is started as the choice finishes. It is taken off the queue so that the
		// next check sees only what the login screen starts once it gets the result.
		nextStarted();
		shadowOf(login).receiveResult(r.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void theGuideShowsItsPicturesThenTheMainScreen() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ImageView image = guide.findViewById(R.id.guide_image);
		click(guide, R.id.jumpButton);
		// One tap moves the guide on to its second picture, and two more leave it for
		// MainActivity.
		assertEquals(R.drawable.guide2, shadowOf(image.getDrawable()).getCreatedFromResId());
		click(guide, R.id.jumpButton);
		click(guide, R.id.jumpButton);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Finishing the guide clears the first-open flag.
		assertFalse(SPUtils.isFirstOpen(guide));
	}

	@Test
	public void loginRefusesAnEmptyAccountOrPassword() {
		login("", "123456");
		assertEquals("请输入用户名或手机号", ShadowToast.getTextOfLatestToast());
		// A password of a single space counts as empty.
		login("admin", " ");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
	}
}
