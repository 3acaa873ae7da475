/*
 * Drives MainActivity under Robolectric against the ServerCase test server, covering the
 * logged-out panel, the start-up dialogs, the home tab's shortcuts, the account tab and the
 * company tab. Robolectric does not launch started activities, so each screen started for a result
 * is built by hand from the captured intent, used, and its result handed back through
 * receiveResult. The static started field keeps the last intent checked, so a test can read its
 * extras after asserting on it. Most tests log a user in first, which fills App.user, and then
 * build a fresh MainActivity that reads that state.
 */
package com.evladex.xz.checkin_manage.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.canlendar.CalendarActivity;
import com.evladex.xz.checkin_manage.check.CustomCheckActivity;
import com.evladex.xz.checkin_manage.second.AddressBookActivity;
import com.evladex.xz.checkin_manage.second.App;
import com.evladex.xz.checkin_manage.second.BindPhoneStep1Activity;
import com.evladex.xz.checkin_manage.second.CompanyAddActivity;
import com.evladex.xz.checkin_manage.second.CompanyDetailActivity;
import com.evladex.xz.checkin_manage.second.CompanyListActivity;
import com.evladex.xz.checkin_manage.second.LoginActivity;
import com.evladex.xz.checkin_manage.second.MultiCompanySelectActivity;
import com.evladex.xz.checkin_manage.second.NoteActivity;
import com.evladex.xz.checkin_manage.second.NoticeActivity;
import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.second.RegistActivity;
import com.evladex.xz.checkin_manage.second.SimpleWebPageActivity;
import com.evladex.xz.checkin_manage.util.SPUtils;

import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen and its home, company and account tabs. */
public class MainActivityTest extends ServerCase {
	/**
	 * Last intent recorded by assertOpens or waitStarted. It is static, so it keeps its value
	 * between tests until it is reassigned.
	 */
	private static Intent started;

	/**
	 * Runs create, start and resume and returns the instance; every call gives a new screen that
	 * reads the current App.user.
	 */
	private static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Logs in the company manager and picks his first company, 10001. */
	private static void loginManager() {
		// The manager's login starts the company picker for a result, so the picker is built from
		// that intent and its first row is clicked.
		LoginActivity login = login("manager", "123456");
		Activity pick = Robolectric.buildActivity(MultiCompanySelectActivity.class,
				shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
		((ListView) pick.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		// The pick completes off the main thread, and a role on App.user is taken as the sign that
		// it has come back.
		waitFor(() -> App.user.getRole() != null);
		// Drains every intent started during login so later nextStarted calls return only what the
		// test itself triggers.
		while (nextStarted() != null) {
		}
	}

	/**
	 * Runs the main looper's queued work after the click so the tab's content is built before any
	 * assertion.
	 */
	private static void tab(MainActivity main, int id) {
		click(main, id);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Polls nextStarted for screens that open only after a server reply, and keeps the intent in
	 * started.
	 */
	private static Intent waitStarted() {
		waitFor(() -> (started = nextStarted()) != null);
		return started;
	}

	/**
	 * Stores the intent in started before comparing its component class name, so callers can read
	 * its extras afterwards.
	 */
	private static void assertOpens(Class<?> screen, Intent intent) {
		started = intent;
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/**
	 * A check-list launch always opens CustomCheckActivity with name "all"; only the date and the
	 * firm id change with the button pressed.
	 */
	private static void assertCheckList(String time, String firmid, Intent intent) {
		assertOpens(CustomCheckActivity.class, intent);
		assertEquals("all", intent.getStringExtra("name"));
		assertEquals(time, intent.getStringExtra("time"));
		assertEquals(firmid, intent.getStringExtra("firmid"));
	}

	@Test
	public void loggedOutShowsThePanelWhoseLoginShowsTheTabs() {
		MainActivity main = main();
		assertEquals(View.VISIBLE, main.findViewById(R.id.userLayout).getVisibility());
		// Before login the tab bar is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.tabLayout).getVisibility());
		click(main, R.id.regTv);
		assertOpens(RegistActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
		click(main, R.id.loginTv);
		IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, r.intent).setup().get();
		type(login, R.id.phoneEt, "admin");
		type(login, R.id.uidEt, "123456");
		click(login, R.id.login);
		waitFor(login::isFinishing);
		// Hands the login screen's result code back to the same main instance, which must then
		// show the tab bar without being rebuilt.
		shadowOf(main).receiveResult(r.intent, shadowOf(login).getResultCode(), null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.tabLayout).getVisibility());
	}

	@Test
	public void theTenthStartAsksForPraiseWhoseConfirmShares() {
		// The start count survives between instances, so the first nine builds show no dialog and
		// the tenth shows the praise prompt.
		for (int i = 1; i < 10; i++) {
			main();
			assertNull(ShadowDialog.getLatestDialog());
		}
		main();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您的鼓励是我们最大的动力", text(dialog.findViewById(R.id.messageTv)));
		dialog.findViewById(R.id.sureTv).performClick();
		// Confirming the prompt starts a chooser that wraps a send intent.
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void arrivingFromRegistrationOffersToAddACompany() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("fromRegist", true)).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您要添加新公司吗？", text(dialog.findViewById(R.id.messageTv)));
		dialog.findViewById(R.id.sureTv).performClick();
		assertOpens(CompanyAddActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
	}

	@Test
	public void aNewerVersionOffersItsDownload() {
		// The server now reports version 2, shown as "2.0", with a download link, which the app
		// treats as newer and offers.
		server.setVersion(2, "2.0", "http://127.0.0.1/checkin.apk");
		main();
		// The version check answers off the main thread, so the dialog is polled for.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本2.0，是否下载？", text(dialog.findViewById(R.id.messageTv)));
		dialog.findViewById(R.id.sureTv).performClick();
		Intent download = nextStarted();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1/checkin.apk", download.getDataString());
	}

	@Test
	public void theSameVersionShowsNothingAtStart() {
		// one request thread: once a later task ran, the answer has come
		ExecutorService pool = App.getClientInstance().getThreadPool();
		ExecutorService one = Executors.newSingleThreadExecutor();
		App.getClientInstance().setThreadPool(one);
		try {
			main();
			// An empty task queued behind the version request finishes only after it; the main
			// looper is then idled so any dialog or toast posted by the reply would appear before
			// the checks.
			waitFor(one.submit(() -> {
			})::isDone);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// Puts the original pool back even if the test fails, because the client instance is
			// shared with later tests.
			App.getClientInstance().setThreadPool(pool);
		}
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeTabShowsTheCompanyAndATickingClock() {
		loginManager();
		// Keeps the controller so the activity can be destroyed later in the same test.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		assertEquals("星辰科技有限公司", text(main.findViewById(R.id.companyTv)));
		assertTrue(text(main.findViewById(R.id.hm)).matches("\\d\\d:\\d\\d"));
		assertTrue(text(main.findViewById(R.id.date_week)).matches("\\d{4}-\\d\\d-\\d\\d  星期."));
		TextView second = main.findViewById(R.id.second);
		// Blanks the seconds view so only a new tick, after one simulated second, can refill it
		// with two digits.
		second.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(text(second).matches("\\d\\d"));
		// a closed screen's clock stops
		c.destroy();
		second.setText("");
		// Two idle seconds after destroy leave the view blank, so no tick is still posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("", text(second));
	}

	@Test
	public void homeTabOpensTheCompanysListsAddressBookNotesAndNotices() {
		loginManager();
		MainActivity main = main();
		click(main, R.id.cday);
		assertCheckList(LocalDate.now().toString(), "10001", nextStarted());
		click(main, R.id.cmonth);
		// The cmonth button opens the list for yesterday's date, not for a month.
		assertCheckList(LocalDate.now().minusDays(1).toString(), "10001", nextStarted());
		click(main, R.id.lmonth);
		IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, r.intent).setup().get();
		((DatePicker) calendar.findViewById(R.id.timePic1)).updateDate(2024, 4, 6);
		click(calendar, R.id.sureTv);
		shadowOf(main).receiveResult(r.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
		assertCheckList("2024-05-06", "10001", nextStarted());
		int[] views = { R.id.addressbook, R.id.note, R.id.noticeView };
		Class<?>[] screens = { AddressBookActivity.class, NoteActivity.class, NoticeActivity.class };
		// Each of the three shortcuts opens its screen with the picked company 10001 as companyId.
		for (int i = 0; i < 3; i++) {
			click(main, views[i]);
			assertOpens(screens[i], nextStarted());
			assertEquals("10001", started.getStringExtra("companyId"));
		}
	}

	@Test
	public void howToUseOpensTheServersPage() {
		loginManager();
		MainActivity main = main();
		click(main, R.id.userTv);
		assertOpens(SimpleWebPageActivity.class, waitStarted());
		// The expected page sits beside the server's interface.php endpoint, with the company
		// number as the sn query.
		String url = server.url().replace("interface.php", "howtouse.html?sn=10001");
		assertEquals(url, started.getStringExtra("url"));
		Activity page = Robolectric.buildActivity(SimpleWebPageActivity.class, started).setup().get();
		// The web screen loads exactly that url into its WebView.
		assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void howToUseWithoutTheServersPageShowsTheThreeSteps() {
		loginManager();
		MainActivity main = main();
		// With the server stopped the page cannot be reached, and a dialog listing the steps is
		// shown instead.
		server.stop();
		click(main, R.id.userTv);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog steps = ShadowDialog.getLatestDialog();
		assertEquals("2、连接到签到路由器wifi", text(steps.findViewById(R.id.step2Tv)));
		steps.findViewById(R.id.sureTv).performClick();
		assertFalse(steps.isShowing());
	}

	@Test
	public void aSystemManagerPicksTheCompanyThroughTheList() {
		login("admin", "123456");
		MainActivity main = main();
		click(main, R.id.selectCompanyTv);
		IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("select", r.intent.getStringExtra("sourceToCompanylist"));
		CompanyListActivity list = Robolectric.buildActivity(CompanyListActivity.class, r.intent).setup().get();
		ListView rows = list.findViewById(R.id.listview);
		// The company list loads from the server, and the system manager sees both seeded
		// companies.
		waitFor(() -> rows.getCount() == 2);
		// Row 1 is the second company; its result makes main show the shortened name and use 10002
		// for later shortcuts.
		rows.performItemClick(null, 1, 1);
		shadowOf(main).receiveResult(r.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("绿源餐饮...", text(main.findViewById(R.id.selectCompanyTv)));
		click(main, R.id.cday);
		assertCheckList(LocalDate.now().toString(), "10002", nextStarted());
	}

	@Test
	public void aSystemManagersHomeTabWantsAPickedCompanyFirst() {
		login("admin", "123456");
		MainActivity main = main();
		// Every home shortcut, including the how-to-use link, is refused with the same toast until
		// a company is picked; resetting the toast each round makes waitForToast read the toast
		// from this click.
		for (int id : new int[] { R.id.cday, R.id.cmonth, R.id.lmonth, R.id.addressbook, R.id.note, R.id.noticeView, R.id.userTv }) {
			ShadowToast.reset();
			click(main, id);
			assertEquals("请先选择公司", waitForToast());
		}
		// None of the refused clicks started a screen.
		assertNull(nextStarted());
	}

	@Test
	public void accountTabShowsTheUserAndChangesThePassword() {
		login("admin", "123456");
		MainActivity main = main();
		tab(main, R.id.tab_faxian);
		assertEquals("admin", text(main.findViewById(R.id.nameTv)));
		assertEquals("您是系统管理员", text(main.findViewById(R.id.identifyTv)));
		// The bound phone number is shown with its middle digits masked.
		assertEquals("您绑定的手机号:138****0001", text(main.findViewById(R.id.bindPhoneTv)));
		type(main, R.id.secretEt, "123456");
		type(main, R.id.secretNewEt, "654321");
		type(main, R.id.secretAgainEt, "654321");
		click(main, R.id.submit);
		assertEquals("修改成功", waitForToast());
		// Clears the session so the next login has to succeed against the server with the new
		// password.
		App.user = null;
		ShadowToast.reset();
		login("admin", "654321");
		assertNotNull(App.user);
	}

	@Test
	public void thePasswordChangeRefusesBadInput() {
		login("admin", "123456");
		MainActivity main = main();
		tab(main, R.id.tab_faxian);
		// Each row holds the old password, the new one, the repeat and the expected toast: an
		// empty old password, a five-character new one below the 6 to 16 range, and a repeat that
		// does not match.
		String[][] cases = { { "", "654321", "654321", "旧密码不能为空" },
				{ "123456", "12345", "12345", "请输入6-16位的新密码" },
				{ "123456", "654321", "654322", "两次输入的密码不一致" } };
		for (String[] c : cases) {
			type(main, R.id.secretEt, c[0]);
			type(main, R.id.secretNewEt, c[1]);
			type(main, R.id.secretAgainEt, c[2]);
			ShadowToast.reset();
			click(main, R.id.submit);
			assertEquals(c[3], waitForToast());
		}
	}

	@Test
	public void logoutForgetsTheLoginAndOpensLogin() {
		loginManager();
		MainActivity main = main();
		tab(main, R.id.tab_faxian);
		click(main, R.id.zhuxiaoTv);
		assertOpens(LoginActivity.class, waitStarted());
		assertTrue(started.getBooleanExtra("logout", false));
		assertTrue(main.isFinishing());
		// Logging out empties the stored name and password and drops the picked company.
		assertEquals("", SPUtils.getUserName(main));
		assertEquals("", SPUtils.getUserPass(main));
		assertNull(App.comid);
	}

	@Test
	public void companyTabListsAddsOpensAndRefreshesAfterADeletion() {
		login("admin", "123456");
		MainActivity main = main();
		tab(main, R.id.tab_mingpian);
		ListView rows = main.findViewById(R.id.listview);
		waitFor(() -> rows.getCount() == 2);
		click(main, R.id.addTv);
		assertOpens(CompanyAddActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
		// Deletes the top row twice, and left is the row count expected after each deletion, so
		// the first pass opens 10001 and the second 10002.
		for (int left = 1; left >= 0; left--) {
			rows.performItemClick(null, 0, 0);
			IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(left == 1 ? "10001" : "10002", r.intent.getStringExtra("comid"));
			CompanyDetailActivity detail = Robolectric.buildActivity(CompanyDetailActivity.class, r.intent).setup().get();
			// Waits until the detail screen has loaded the company before deleting it.
			waitFor(() -> text(detail.findViewById(R.id.comidEt)).length() > 0);
			click(detail, R.id.deleteTv);
			ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
			waitFor(detail::isFinishing);
			shadowOf(main).receiveResult(r.intent, shadowOf(detail).getResultCode(), null);
			// Copies the count into an effectively final local so the lambda can read it.
			int count = left;
			// The prompt is a sibling of the list under the same parent; when no company is left
			// it is shown instead of rows.
			View prompt = ((View) rows.getParent()).findViewById(R.id.promptTv);
			waitFor(() -> count == 0 ? prompt.isShown() : rows.getCount() == count);
		}
	}

	@Test
	public void companyTabAndManageLinkAreForManagersOnly() {
		loginManager();
		MainActivity main = main();
		tab(main, R.id.tab_faxian);
		assertEquals(View.VISIBLE, main.findViewById(R.id.manageLayout).getVisibility());
		// The manage link on the account tab switches to the company list.
		tab(main, R.id.manageLayout);
		assertTrue(main.findViewById(R.id.listview).isShown());
		App.user.setRole("1"); // a department manager; the seed has none
		main = main();
		// A department manager gets a refusal toast, and the company tab never builds its list
		// view.
		tab(main, R.id.tab_mingpian);
		assertEquals("您没有单位管理的权限", waitForToast());
		assertNull(main.findViewById(R.id.listview));
		tab(main, R.id.tab_faxian);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.manageLayout).getVisibility());
	}

	@Test
	public void phoneIconAndCompanyPickAreForSystemManagersOnly() {
		loginManager();
		MainActivity main = main();
		// For a company manager the company picker is hidden and the phone edit icon is GONE.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.selectCompanyTv).getVisibility());
		tab(main, R.id.tab_faxian);
		assertEquals(View.GONE, main.findViewById(R.id.editImage).getVisibility());
		App.user = null;
		login("admin", "123456");
		main = main();
		assertEquals(View.VISIBLE, main.findViewById(R.id.selectCompanyTv).getVisibility());
		tab(main, R.id.tab_faxian);
		// Only a system manager's edit icon opens the phone-binding flow.
		click(main, R.id.editImage);
		assertOpens(BindPhoneStep1Activity.class, nextStarted());
	}
}
