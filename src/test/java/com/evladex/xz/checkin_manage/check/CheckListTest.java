package com.evladex.xz.checkin_manage.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.entry.UserCheckEntry;
import com.evladex.xz.checkin_manage.function.map.OverlayDemo;
import com.evladex.xz.checkin_manage.second.App;
import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.stub.InterfaceServer;
import com.evladex.xz.checkin_manage.util.SPUtils;
import com.evladex.xz.checkin_manage.view.xlistview.XListView;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A day's check-in list, its exceptions tab, paging, the map link and the e-mail export. */
public class CheckListTest extends ServerCase {

	/** Logs in the system manager, picks the company and opens the day as HomeFragment does. */
	private CustomCheckActivity open(String comid, String day) {
		login("admin", "123456");
		App.comid = comid;
		Intent intent = new Intent().putExtra("name", "all").putExtra("time", day)
				.putExtra("firmid", App.comid).putExtra("departid", App.user.getDepartid());
		return Robolectric.buildActivity(CustomCheckActivity.class, intent).setup().get();
	}

	/** The list of the tab shown, once its first answer came. */
	public static XListView list(CustomCheckActivity a, int tab) {
		ViewGroup frame = (ViewGroup) a.findViewById(R.id.order_content);
		// Waits until the frame has a child at the tab's index, because the second tab appears
		// only after its button is tapped.
		waitFor(() -> frame.getChildCount() > tab);
		XListView l = (XListView) frame.getChildAt(tab).findViewById(R.id.listView1);
		// Either data rows or a visible prompt ends the wait, so an empty day does not time out.
		waitFor(() -> rows(l) > 0 || ((View) l.getParent()).findViewById(R.id.prompt).getVisibility() == View.VISIBLE);
		return l;
	}

	public static int rows(XListView l) {
		// getCount includes the header and any footer, so both are taken off: 22 entries with one
		// header and one footer are 20 rows.
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void addRows(String day, int n) {
		for (int i = 1; i <= n; i++) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("name", "员工" + i);
			row.put("CheckOnTime", day + " 09:00:00");
			// Generated names are numbered from 1, so after a refresh the first row can be checked
			// by name.
			server.addCheck("10001", "1", day, row);
		}
	}

	@Test
	public void theDayShowsItsRowsWithBadgesTimesAndAddresses() {
		CustomCheckActivity a = open("10001", "2024-05-06");
		assertEquals("2024-05-06 星期一", ((TextView) a.findViewById(R.id.dateTv)).getText().toString());
		XListView l = list(a, 0);
		assertEquals(4, rows(l));
		// row 2: 李娜, late in by Wi-Fi, out outside
		View row = l.getAdapter().getView(2, null, l);
		assertEquals("李娜", text(row, R.id.nameTv));
		assertEquals("内", text(row, R.id.onInOutTv));
		assertEquals(R.drawable.check_wifi_in, shadowOf(row.findViewById(R.id.onInOutTv).getBackground()).getCreatedFromResId());
		assertEquals("09:17", text(row, R.id.onTimeTv));
		assertEquals("迟到", text(row, R.id.onStateTv));
		assertEquals(Color.parseColor("#ff0000"), ((TextView) row.findViewById(R.id.onStateTv)).getCurrentTextColor());
		assertEquals("公司签到", text(row, R.id.onAddressTv));
		assertEquals("外", text(row, R.id.offInOutTv));
		assertEquals(R.drawable.check_wifi_out, shadowOf(row.findViewById(R.id.offInOutTv).getBackground()).getCreatedFromResId());
		assertEquals("18:30", text(row, R.id.offTimeTv));
		assertEquals("--", text(row, R.id.offStateTv));
		assertEquals("北京市海淀区知春路甲48号", text(row, R.id.offAddressTv));
	}

	@Test
	public void aFullPageLoadsMoreAndAPullStartsAgainFromPageOne() {
		// 21 rows are one more than a page of 20, so the second page holds a single row.
		addRows("2024-05-08", 21);
		XListView l = list(open("10001", "2024-05-08"), 0);
		assertEquals(20, rows(l));
		assertEquals(1, l.getFooterViewsCount());
		// the footer loads page 2, a short one that removes it
		l.getAdapter().getView(l.getCount() - 1, null, l).performClick();
		waitFor(() -> rows(l) == 21);
		// A page shorter than 20 ends paging, so the footer is removed.
		assertEquals(0, l.getFooterViewsCount());
		// down, moves past the header's height, up
		long t = SystemClock.uptimeMillis();
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The down event sits at y 10, then nine moves of 30 pixels reach y 280. Each move opens
		// the header by 15, about 135 pixels in all, which is past its text height, so the release
		// refreshes.
		for (int y = 40; y <= 300; y += 30) {
			l.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 300, 0));
		// The refresh reloads page one, so the list drops back to 20 rows and the footer returns.
		waitFor(() -> rows(l) == 20);
		assertEquals(1, l.getFooterViewsCount());
		// The first generated name heads the list again, so the rows were replaced, not appended.
		assertEquals("员工1", adapter(l).getList().get(0).getName());
	}

	@Test
	public void aFullLastPageEndsWithTheServersNoMoreText() {
		// Exactly 20 rows fill page one, so the footer shows, and the second page answers with the
		// server's no-more message instead of rows.
		addRows("2024-05-08", 20);
		XListView l = list(open("10001", "2024-05-08"), 0);
		// This clears the toast the login may have left, so waitForToast waits for the load-more
		// answer.
		ShadowToast.reset();
		l.getAdapter().getView(l.getCount() - 1, null, l).performClick();
		assertEquals("没有更多数据了", waitForToast());
		assertEquals(20, rows(l));
		assertEquals(0, l.getFooterViewsCount());
	}

	private static UserCheckAdapter adapter(XListView l) {
		// The header and footer make the list wrap its adapter in a HeaderViewListAdapter, and the
		// wrapped adapter holds the entries.
		return (UserCheckAdapter) ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void anEmptyDayShowsThePrompt() {
		XListView l = list(open("10001", "2024-05-09"), 0);
		assertEquals(View.VISIBLE, ((View) l.getParent()).findViewById(R.id.prompt).getVisibility());
		assertEquals(0, l.getFooterViewsCount());
	}

	@Test
	public void theExceptionsTabShowsOnlyExceptionRows() {
		CustomCheckActivity a = open("10001", "2024-05-06");
		list(a, 0);
		// Tapping the history view opens the second tab, which becomes child 1 of the frame.
		a.findViewById(R.id.historyView).performClick();
		XListView l = list(a, 1);
		assertEquals(2, rows(l));
		assertEquals("李娜", text(l.getAdapter().getView(1, null, l), R.id.nameTv));
		assertEquals("王芳", text(l.getAdapter().getView(2, null, l), R.id.nameTv));
	}

	@Test
	public void aTapOnAnOutsideRowOpensItsMapAndAWifiRowNothing() {
		XListView l = list(open("10001", "2024-05-06"), 0);
		// Position 1, the first data row, starts nothing when tapped; position 2 starts the map
		// screen with its entry passed as checkinfo.
		l.performItemClick(null, 1, 0);
		assertNull(nextStarted());
		l.performItemClick(null, 2, 0);
		Intent map = nextStarted();
		assertEquals(OverlayDemo.class.getName(), map.getComponent().getClassName());
		assertEquals("李娜", ((UserCheckEntry) map.getSerializableExtra("checkinfo")).getName());
	}

	@Test
	public void exportMailsTheDayToAValidAddressAndKeepsIt() {
		CustomCheckActivity a = open("10001", "2024-05-06");
		a.findViewById(R.id.export).performClick();
		EditText email = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.emailEt);
		assertEquals("admin@example.com", email.getText().toString());
		// An address with nothing after the at sign is refused with a toast, and nothing is
		// mailed.
		email.setText("boss@");
		ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
		assertEquals("当前用户未有有效的邮件地址，请检查邮件地址", waitForToast());
		email.setText("boss@example.com");
		ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
		// The outbox records the mail's address, its type and the day's four rows.
		waitFor(() -> server.outbox().size() == 1);
		InterfaceServer.Mail m = server.outbox().get(0);
		assertEquals("boss@example.com", m.email);
		assertEquals("2", m.type);
		assertEquals(4, m.rows.size());
		// The accepted address is stored and filled in the next time the export dialog opens.
		assertEquals("boss@example.com", SPUtils.getEmail(a));
		a.findViewById(R.id.export).performClick();
		assertEquals("boss@example.com", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.emailEt)).getText().toString());
	}

	@Test
	public void exceptionsAreRowsWithAnAlertOnEitherSide() {
		Gson gson = new Gson();
		// Gson reads leniently, so unquoted names and single quotes are accepted, and each literal
		// sets only the fields under test.
		UserCheckEntry on = gson.fromJson("{exception_on:1,out_on:1,location_on:'120.1,30.2'}", UserCheckEntry.class);
		UserCheckEntry off = gson.fromJson("{exception_off:1,location_on:'x,1'}", UserCheckEntry.class);
		UserCheckEntry none = gson.fromJson("{exception_on:2,out_off:1}", UserCheckEntry.class);
		// An exception flag of 1 raises the alert on that side, and 2 does not. An out flag of 1
		// marks that side as outside, while a missing one counts as Wi-Fi. isOut holds when either
		// side is outside.
		assertTrue(on.isOnAlert() && !on.isOffAlert() && on.isEx() && !on.isWifiCheckIn() && on.isWifiCheckOut() && on.isOut());
		assertTrue(!off.isOnAlert() && off.isOffAlert() && off.isEx() && !off.isOut());
		assertTrue(!none.isEx() && none.isWifiCheckIn() && !none.isWifiCheckOut() && none.isOut());
		// A location reads as longitude then latitude, so "120.1,30.2" puts 30.2 in latitude. A
		// non-numeric part or a missing location gives null.
		assertEquals(30.2, on.getOnLatlng().latitude, 0);
		assertEquals(120.1, on.getOnLatlng().longitude, 0);
		assertNull(on.getOffLatlng());
		assertNull(off.getOnLatlng());
		// getExUserCheck keeps only the exception entries, in their order, and returns null for a
		// null list.
		assertEquals(Arrays.asList(on, off), new CustomCheckActivity().getExUserCheck(Arrays.asList(on, none, off)));
		assertNull(new CustomCheckActivity().getExUserCheck(null));
	}
}
