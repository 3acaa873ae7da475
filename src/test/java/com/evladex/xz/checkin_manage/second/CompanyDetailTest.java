/*
 * Opens a company's detail screen after logging in, waits for its asynchronous load and checks the
 * fields, the counts and the screens it opens. Edit and delete are shown to admin and hidden from
 * manager. An edit renames one period, deletes another and adds a router through
 * CompanyEditActivity and the shared runForm helper. The stub server's stored company is then
 * compared, and the detail reloads once it gets RESULT_OK. Delete asks first, and only confirming
 * it clears the company's status on the server.
 */
package com.evladex.xz.checkin_manage.second;

import static com.evladex.xz.checkin_manage.second.CompanyAddTest.company;
import static com.evladex.xz.checkin_manage.second.CompanyAddTest.runForm;
import static com.evladex.xz.checkin_manage.second.CompanyAddTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.entry.TimePeriod;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A company's detail screen, its period and router lists, and editing and deleting it. */
public class CompanyDetailTest extends ServerCase {

	@Test
	public void detailShowsTheCompanyAndOpensItsLists() {
		CompanyDetailActivity d = detail("admin", "10002");
		assertEquals("绿源餐饮管理有限公司", text(d, R.id.nameEt));
		assertEquals("餐饮", text(d, R.id.typeEt));
		assertEquals("021-63456789", text(d, R.id.phoneEt));
		assertEquals("上海市黄浦区南京东路88号", text(d, R.id.addressEt));
		assertEquals("office@lvyuan.example", text(d, R.id.emailEt));
		assertEquals("10002", text(d, R.id.comidEt));
		// The two counts are built from the list sizes, two periods and one router, with a suffix
		// added.
		assertEquals("2个时段", text(d, R.id.timePeiodTv));
		assertEquals("1个签到路由", text(d, R.id.routEt));
		assertEquals(View.VISIBLE, d.findViewById(R.id.editTv).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.deleteTv).getVisibility());
		click(d, R.id.timePeiodView);
		TimePeriodActivity periods = Robolectric.buildActivity(TimePeriodActivity.class, nextStarted()).setup().get();
		ListView pl = (ListView) periods.findViewById(R.id.listView1);
		assertEquals("B", ((TimePeriod) pl.getAdapter().getItem(1)).getPname());
		assertEquals(2, pl.getAdapter().getCount());
		click(d, R.id.rountLayout);
		RountListActivity routers = Robolectric.buildActivity(RountListActivity.class, nextStarted()).setup().get();
		ListView rl = (ListView) routers.findViewById(R.id.rountListView);
		// The row is inflated straight from the adapter with no recycled view, so the router name
		// can be read without laying out the list.
		View row = rl.getAdapter().getView(0, null, rl);
		assertEquals("LY-Shop", ((TextView) row.findViewById(R.id.rountNameTv)).getText().toString());
		assertEquals(1, rl.getAdapter().getCount());
		click(d, R.id.contactStaffView);
		Intent book = nextStarted();
		assertEquals(AddressBookActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("10002", book.getStringExtra("companyId"));
		// The text and the image share views both produce the same chooser with the company's sn
		// and ssid.
		for (int share : new int[] { R.id.shareTv, R.id.shareImage }) {
			click(d, share);
			Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("sn=10002&ssid=LY-Shop"));
		}
	}

	@Test
	public void editAndDeleteAreForSystemManagersOnly() {
		CompanyDetailActivity d = detail("manager", "10001");
		// A manager account sees the detail, but the edit and delete views are hidden.
		assertEquals(View.GONE, d.findViewById(R.id.editTv).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.deleteTv).getVisibility());
	}

	@Test
	public void editSendsTheChangesAndTheDetailReloads() throws Exception {
		CompanyDetailActivity d = detail("admin", "10002");
		click(d, R.id.editTv);
		ShadowActivity.IntentForResult r = shadowOf(d).getNextStartedActivityForResult();
		CompanyEditActivity e = Robolectric.buildActivity(CompanyEditActivity.class, r.intent).setup().get();
		assertEquals("绿源餐饮管理有限公司", text(e, R.id.nameEt));
		assertEquals("LY-Shop", text(e, R.id.routEt));
		type(e, R.id.nameEt, "绿源餐饮集团");
		type(e, R.id.routEt, "LY-Shop,LY-Kitchen");
		// Tapping row 0 opens the form at position 0. Only the name changes there, so that period
		// keeps its 08:00 to 14:00 times.
		tapPeriod(e, 0);
		runForm(e, f -> {
			assertEquals(0, f.getIntent().getIntExtra("position", -1));
			type(f, R.id.nameEt, "早班");
			click(f, R.id.sure);
		});
		tapPeriod(e, 1);
		runForm(e, f -> {
			assertEquals("B", ((TimePeriod) f.getIntent().getSerializableExtra("tp")).getPname());
			// Deleting needs the dialog's confirmation. The form then finishes and hands the
			// removal back to the edit screen.
			click(f, R.id.deleteTv);
			ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
		});
		click(e, R.id.submit);
		waitFor(e::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
		JsonObject c = company(server, "10002").getAsJsonObject("data");
		assertEquals("绿源餐饮集团", c.get("name").getAsString());
		// Only the renamed period remains, which shows that the deletion was sent along with the
		// rename.
		assertEquals("[{\"pname\":\"早班\",\"ontime\":\"08:00\",\"offtime\":\"14:00\",\"starttime\":\"06:00\"}]",
				c.get("timeperiod").toString());
		assertEquals("LY-Kitchen", c.getAsJsonArray("aplist").get(1).getAsJsonObject().get("ap_name").getAsString());
		// The detail screen reloads on RESULT_OK, and the new name appears asynchronously, so the
		// test waits for it before checking the counts.
		shadowOf(d).receiveResult(r.intent, Activity.RESULT_OK, null);
		waitFor(() -> text(d, R.id.nameEt).equals("绿源餐饮集团"));
		assertEquals("1个时段", text(d, R.id.timePeiodTv));
		assertEquals("2个签到路由", text(d, R.id.routEt));
	}

	@Test
	public void deleteAsksThenRemovesTheCompany() throws Exception {
		CompanyDetailActivity d = detail("admin", "10001");
		click(d, R.id.deleteTv);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("您确定删除该公司吗？", ((TextView) ask.findViewById(R.id.messageTv)).getText().toString());
		// Cancelling closes the dialog and sends nothing, and the server still reports status 1
		// for the company.
		ask.findViewById(R.id.cancleTv).performClick();
		assertFalse(ask.isShowing());
		assertEquals(1, company(server, "10001").get("status").getAsInt());
		click(d, R.id.deleteTv);
		ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
		// Clearing the toast first means that the wait sees only the answer to the delete request.
		ShadowToast.reset();
		assertEquals("删除成功", waitForToast());
		assertTrue(d.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
		assertEquals(0, company(server, "10001").get("status").getAsInt());
	}

	/** Logs in and opens the company's detail, loaded. */
	private static CompanyDetailActivity detail(String account, String comid) {
		// Logging in starts another screen. Taking it off the queue here keeps it from being
		// mistaken for one that the detail screen opens later.
		login(account, "123456");
		nextStarted();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("comid", comid);
		CompanyDetailActivity d = Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get();
		// The fields are filled from a server response, so an empty name means the load has not
		// landed yet.
		waitFor(() -> !text(d, R.id.nameEt).isEmpty());
		return d;
	}

	private static void tapPeriod(CompanyEditActivity e, int position) {
		ListView lv = (ListView) e.findViewById(R.id.listView1);
		// The row view comes from the adapter, so the list's item-click listener gets a real view
		// for that position.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}
}
