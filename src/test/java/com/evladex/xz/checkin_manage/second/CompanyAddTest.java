/*
 * Covers adding a company end to end. The add form prefills the SSID of the current Wi-Fi and
 * collects one or more time periods through AddTimePeriodActivity. It picks a logo, submits it to
 * the stub server and opens the result screen, and the test then reads the stored company back
 * over HTTP. Other tests feed the time-period form hand-built TimePeriodPack intents to check its
 * validation order, its overlap dialog and when the delete button shows. Helpers pick times
 * through the form's dialog, run a started form and hand its result back, and query getcominfo2.
 * CompanyDetailTest reuses these helpers.
 */
package com.evladex.xz.checkin_manage.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.entry.Firm;
import com.evladex.xz.checkin_manage.entry.TimePeriod;
import com.evladex.xz.checkin_manage.entry.TimePeriodPack;
import com.evladex.xz.checkin_manage.stub.InterfaceServer;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Adding a company: the add form, the time-period form, the add result and the period rules. */
public class CompanyAddTest extends ServerCase {

	@Test
	public void addsACompanyWithAPeriodAndALogo() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A connected Wi-Fi network with a known SSID is what lets the add form fill routEt on its
		// own.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// The SSID is given in the quoted form that WifiInfo reports, and the form shows it
		// without quotes, as HQ-1.
		shadowOf(wifi).setSSID("\"HQ-1\"");
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		login("admin", "123456");
		CompanyAddActivity add = Robolectric.buildActivity(CompanyAddActivity.class).setup().get();
		assertEquals("HQ-1", text(add, R.id.routEt));
		type(add, R.id.nameEt, "云帆物流");
		type(add, R.id.typeEt, "物流");
		type(add, R.id.phoneEt, "0571-1234567");
		type(add, R.id.addressEt, "杭州市西湖区1号");
		type(add, R.id.emailEt, "hr@yunfan.example");
		// Several SSIDs separated by a comma are stored as separate aplist entries, and HQ-2
		// appears as the second one below.
		type(add, R.id.routEt, "HQ-1,HQ-2");
		click(add, R.id.addTime);
		runForm(add, f -> {
			// A position of -1 tells the form that it is adding a period, not editing one.
			assertEquals(-1, f.getIntent().getIntExtra("position", 0));
			type(f, R.id.nameEt, "全天");
			// No valid check-in time is picked here. Choosing 09:00 fills it in as 08:30, half an
			// hour earlier, the same rule that turns 13:00 into 12:30 in timeFormChecksInOrder,
			// and that is the starttime stored below.
			pick(f, R.id.onTime, 9, 0);
			pick(f, R.id.offTime, 18, 0);
			click(f, R.id.sure);
		});
		assertEquals(1, ((ListView) add.findViewById(R.id.listView1)).getAdapter().getCount());
		// A three-byte temp file is enough to stand as a logo, because the check below compares
		// bytes and never decodes the image.
		File logo = File.createTempFile("logo", ".png");
		logo.deleteOnExit();
		Files.write(logo.toPath(), new byte[] { 1, 2, 3 });
		click(add, R.id.logoIv);
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The gallery pick is answered with a file Uri, which the add form then uploads along with
		// the company.
		shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
		click(add, R.id.submit);
		// Submitting is asynchronous, so the test waits for the form to finish before it reads the
		// result code.
		waitFor(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		Intent result = nextStarted();
		assertEquals(CompanyAddResultActivity.class.getName(), result.getComponent().getClassName());
		Firm firm = (Firm) result.getSerializableExtra("result");
		assertEquals("云帆物流", firm.getFirmname());
		assertEquals("HQ-1,HQ-2", firm.getFirmssid());
		JsonObject c = company(server, firm.getFirmid()).getAsJsonObject("data");
		assertEquals("物流", c.get("type").getAsString());
		assertEquals("hr@yunfan.example", c.get("email").getAsString());
		assertEquals("HQ-2", c.getAsJsonArray("aplist").get(1).getAsJsonObject().get("ap_name").getAsString());
		// The whole period object is compared as a string, so both its field order and its HH:mm
		// format are part of what this checks.
		assertEquals("{\"pname\":\"全天\",\"ontime\":\"09:00\",\"offtime\":\"18:00\",\"starttime\":\"08:30\"}",
				c.getAsJsonArray("timeperiod").get(0).toString());
		// Fetching logourl and getting back [1, 2, 3] proves that the picked file itself reached
		// the server.
		HttpResponse<byte[]> got = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
				URI.create(c.get("logourl").getAsString())).build(), HttpResponse.BodyHandlers.ofByteArray());
		assertEquals("[1, 2, 3]", Arrays.toString(got.body()));
	}

	@Test
	public void addRefusesNoNameAndNoPeriod() {
		CompanyAddActivity add = Robolectric.buildActivity(CompanyAddActivity.class).setup().get();
		// The name is checked before the periods, so an empty form reports only the missing name.
		click(add, R.id.submit);
		assertEquals("公司名称不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.nameEt, "云帆物流");
		click(add, R.id.submit);
		assertEquals("请至少添加一个时段", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}

	@Test
	public void timeFormChecksInOrder() {
		// The form edits a new period next to an existing A from 09:00 to 12:00. Each call to sure
		// shows the first check that still fails, in this order: name, on time, off time, on
		// before off, valid time before on time, and then overlap.
		AddTimePeriodActivity f = form(-1, new TimePeriod("A", "09:00", "12:00", "08:30"));
		assertEquals("时段名称不能为空", sure(f));
		type(f, R.id.nameEt, "B");
		assertEquals("上班时间不能为空", sure(f));
		pick(f, R.id.onTime, 13, 0);
		// Picking an on time of 13:00 fills the valid time in as 12:30.
		assertEquals("12:30", text(f, R.id.validTimeTv));
		assertEquals("下班时间不能为空", sure(f));
		pick(f, R.id.offTime, 13, 0);
		// Equal on and off times are refused, so the check is strictly earlier.
		assertEquals("上班时间必须早于下班时间", sure(f));
		pick(f, R.id.offTime, 18, 0);
		// A valid time of 13:30 comes after the 13:00 on time and is refused.
		pick(f, R.id.validTime, 13, 30);
		assertEquals("有效打卡时间必须早于上班时间", sure(f));
		// With the times now in order, 11:00 to 18:00 still overlaps A's 09:00 to 12:00. That is
		// reported in a dialog rather than a toast.
		pick(f, R.id.onTime, 11, 0);
		click(f, R.id.sure);
		Dialog cross = ShadowDialog.getLatestDialog();
		assertEquals("新增的时段与A[09:00-12:00]交叉", ((TextView) cross.findViewById(R.id.messageTv)).getText().toString());
		// Confirming the overlap dialog only closes it, and the form stays open for further edits.
		cross.findViewById(R.id.sureTv).performClick();
		assertFalse(cross.isShowing());
		assertFalse(f.isFinishing());
	}

	@Test
	public void deleteOnlyPastTheFirstPeriod() {
		TimePeriod a = new TimePeriod("A", "09:00", "12:00", "08:30");
		TimePeriod b = new TimePeriod("B", "13:00", "18:00", "12:30");
		// Delete is shown only for an existing period past the first one. A new period at -1 and
		// the first period at 0 both hide it.
		assertEquals(View.GONE, form(-1, a, b).findViewById(R.id.deleteTv).getVisibility());
		assertEquals(View.GONE, form(0, a, b).findViewById(R.id.deleteTv).getVisibility());
		assertEquals(View.VISIBLE, form(1, a, b).findViewById(R.id.deleteTv).getVisibility());
	}

	@Test
	public void addResultShowsJoinStepsSharesAndExitsOk() {
		CompanyAddResultActivity a = result();
		assertEquals("云帆物流", text(a, R.id.companyNameTv));
		// The join instructions name the company number and the SSID taken from the Firm extra.
		assertEquals("员工版登录界面填入单位号20001,并连接名称为 HQ-1的Wi-Fi即可", text(a, R.id.step1Tv));
		click(a, R.id.jumpButton);
		assertEquals(SimpleWebPageActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Both share views start a chooser. The ACTION_SEND intent inside it carries a text with
		// the sn and ssid query values.
		for (int share : new int[] { R.id.rightView3, R.id.rightView2 }) {
			click(a, share);
			Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("sn=20001&ssid=HQ-1"));
		}
		// Every way out, the left view, the right view and back, is tried on a fresh result
		// screen, and each one finishes with RESULT_OK.
		List<Consumer<CompanyAddResultActivity>> exits = Arrays.asList(x -> click(x, R.id.leftView),
				x -> click(x, R.id.rightView), CompanyAddResultActivity::onBackPressed);
		for (Consumer<CompanyAddResultActivity> exit : exits) {
			CompanyAddResultActivity r = result();
			exit.accept(r);
			assertTrue(r.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
		}
	}

	@Test
	public void periodRules() {
		// isOnOffValid needs the on time strictly before the off time, so 09:00 against 09:00
		// fails.
		assertTrue(new TimePeriod("A", "09:00", "18:00", "08:30").isOnOffValid());
		assertFalse(new TimePeriod("A", "09:00", "09:00", "08:30").isOnOffValid());
		assertFalse(new TimePeriod("A", "18:00", "09:00", "08:30").isOnOffValid());
		// isOnValid needs the valid time strictly before the on time. A time equal to it, or an
		// empty one, fails.
		assertFalse(new TimePeriod("A", "09:00", "18:00", "09:00").isOnValid());
		assertFalse(new TimePeriod("A", "09:00", "18:00", "").isOnValid());
		TimePeriod am = new TimePeriod("A", "09:00", "12:00", "08:30");
		TimePeriod pm = new TimePeriod("B", "12:00", "18:00", "11:30");
		// Periods that only touch, ending and starting at 12:00, do not cross in either direction.
		assertFalse(am.isCross(pm));
		assertFalse(pm.isCross(am));
		// Partial overlap, a period inside another, and a period covering another all count as
		// crossing.
		assertTrue(am.isCross(new TimePeriod("C", "11:00", "13:00", "10:30")));
		assertTrue(am.isCross(new TimePeriod("C", "10:00", "11:00", "09:30")));
		assertTrue(am.isCross(new TimePeriod("C", "08:00", "13:00", "07:30")));
	}

	private static CompanyAddResultActivity result() {
		// The Firm carries only its id, name and SSID, which is all the result screen reads in
		// these tests.
		Firm firm = GsonUtils.fromJson("{\"firmid\":\"20001\",\"firmname\":\"云帆物流\",\"firmssid\":\"HQ-1\"}", Firm.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyAddResultActivity.class);
		return Robolectric.buildActivity(CompanyAddResultActivity.class, intent.putExtra("result", firm)).setup().get();
	}

	/**
	 * The pack holds every period, and the form checks its overlaps against them. Only an existing
	 * position also gets the edited period as "tp", so a position of -1 never indexes the array.
	 */
	private static AddTimePeriodActivity form(int position, TimePeriod... periods) {
		TimePeriodPack pack = new TimePeriodPack();
		pack.setTimeperiod(new ArrayList<TimePeriod>(Arrays.asList(periods)));
		Intent intent = new Intent().putExtra("position", position).putExtra("timepack", pack);
		if (position >= 0) {
			intent.putExtra("tp", periods[position]);
		}
		return Robolectric.buildActivity(AddTimePeriodActivity.class, intent).setup().get();
	}

	/**
	 * This returns the latest toast, so a check that passes with no new toast would still read the
	 * previous one. The calls above each expect a fresh message.
	 */
	private static String sure(AddTimePeriodActivity f) {
		click(f, R.id.sure);
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Sets a time through the form's time dialog, opened from the row with that id. */
	static void pick(AddTimePeriodActivity f, int row, int hour, int minute) {
		// The row opens a dialog with a TimePicker. The time is applied only when the dialog's
		// sure view is clicked.
		click(f, row);
		Dialog d = ShadowDialog.getLatestDialog();
		TimePicker picker = (TimePicker) d.findViewById(R.id.timePicker);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		d.findViewById(R.id.sureTv).performClick();
	}

	/** Runs the time-period form the caller just started and hands its result back. */
	static void runForm(Activity caller, Consumer<AddTimePeriodActivity> fill) {
		// The caller must already have started the form for a result. The form has to finish
		// inside the fill step, or the assertion below fails before any result is handed back.
		ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
		AddTimePeriodActivity f = Robolectric.buildActivity(AddTimePeriodActivity.class, r.intent).setup().get();
		fill.accept(f);
		assertTrue(f.isFinishing());
		shadowOf(caller).receiveResult(r.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
	}

	/** The server's answer to getcominfo2 for that company. */
	static JsonObject company(InterfaceServer server, String comid) throws Exception {
		// getcominfo2 is posted as a form-encoded body straight to the stub server, bypassing the
		// app, so the tests see what was really stored.
		HttpRequest req = HttpRequest.newBuilder(URI.create(server.url()))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString("method=getcominfo2&comID=" + comid)).build();
		return JsonParser.parseString(HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body())
				.getAsJsonObject();
	}
}
