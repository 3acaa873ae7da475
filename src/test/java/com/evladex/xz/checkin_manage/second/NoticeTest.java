/*
 * Covers the notice list, the notice detail and the write screen under Robolectric, each built
 * after an admin login with a company id. Publishing fills the form, confirms in the dialog it
 * opens, and waits for the write screen to finish. The write screen's result is then handed back
 * to the list by hand, which makes the list reload. held() reads back what the server kept by
 * calling PhpService.noticeDetail with a callback. It waits until either the success or the
 * failure path has stored a body, so the flag and time sent at publish can be checked.
 */
package com.evladex.xz.checkin_manage.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.entry.Notice;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.XHttpResponse;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Notices: the list, a notice's detail, and publishing one now or at a picked time. */
public class NoticeTest extends ServerCase {

	private static NoticeActivity openList() {
		login("admin", "123456");
		return Robolectric.buildActivity(NoticeActivity.class, new Intent().putExtra("companyId", "10001")).setup().get();
	}

	private static NoticeWriteActivity openWrite() {
		login("admin", "123456");
		return Robolectric.buildActivity(NoticeWriteActivity.class, new Intent().putExtra("companyId", "10001")).setup().get();
	}

	private static ListView rows(NoticeActivity list) {
		return (ListView) list.findViewById(R.id.listView1);
	}

	/**
	 * The outer adapter counts the header row too, so only the wrapped adapter gives the number of
	 * notices.
	 */
	private static int count(ListView rows) {
		return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Fills the form and confirms in the dialog it opens. */
	private static void publish(NoticeWriteActivity write, String title) {
		type(write, R.id.titleEt, title);
		type(write, R.id.contentEt, "请于周五前提交。");
		click(write, R.id.submitTv);
		// This is the latest dialog the submit tap opened; without this confirmation nothing is
		// sent and the wait below would not end.
		ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
		// Publishing must finish the write screen before its result code and intent can be read in
		// the caller.
		waitFor(write::isFinishing);
	}

	/** Picks the date (month 1-12) and time in the picker that a tap on the time opens. */
	private static void pick(NoticeWriteActivity write, int year, int month, int day, int hour, int minute) {
		click(write, R.id.dateTimeTv);
		// DatePicker months count from 0, so the month passed in is lowered by one below: 12
		// becomes 11 for December.
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.timePic1)).updateDate(year, month - 1, day);
		((TimePicker) picker.findViewById(R.id.timePicker)).setHour(hour);
		((TimePicker) picker.findViewById(R.id.timePicker)).setMinute(minute);
		// The chosen time only reaches the form's time field once this confirm is tapped.
		picker.findViewById(R.id.sureTv).performClick();
	}

	/** The server's answer for the notice, as JSON text. */
	private static String held(String noticeId) {
		// A one-element array lets the anonymous callback store the reply and lets the waitFor
		// lambda read it; a local String could not be assigned from inside either.
		String[] body = new String[1];
		PhpService.noticeDetail(noticeId, new XHttpResponse(null, null) {
			@Override
			public void onServiceSuccess(String response) {
				body[0] = response;
			}

			@Override
			public void onServiceFail(String message) {
				// The failure message is stored too, so the wait ends on either path and an
				// assertion reports the message instead of hanging.
				body[0] = message;
			}
		});
		waitFor(() -> body[0] != null);
		return body[0];
	}

	@Test
	public void theCompanysNoticesListAndARowOpensItsDetail() {
		ListView rows = rows(openList());
		// The company starts with exactly one notice, so after the click at position 1 the detail
		// must show that notice.
		waitFor(() -> count(rows) == 1);
		// row 0 is the list's header
		rows.performItemClick(null, 1, 1);
		Intent next = nextStarted();
		assertEquals(NoticeDetailActivity.class.getName(), next.getComponent().getClassName());
		NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, next).setup().get();
		waitFor(() -> text(detail, R.id.titleTv).equals("节后作息安排"));
		assertEquals("公告详情", text(detail, R.id.xTitleTv));
		assertEquals("5月6日起恢复正常作息，请大家按时签到。", text(detail, R.id.contextTv));
		assertEquals("来自admin  2024-05-05 18:00:00", text(detail, R.id.timeTv));
	}

	@Test
	public void publishingNowReloadsTheListWithItFirstAndPushOffSendsFlag0() {
		NoticeActivity list = openList();
		ListView rows = rows(list);
		waitFor(() -> count(rows) == 1);
		// The check icon opens the write screen for a result; the captured IntentForResult is
		// reused below to send the result back to the list.
		click(list, R.id.checkIv);
		ShadowActivity.IntentForResult r = shadowOf(list).getNextStartedActivityForResult();
		NoticeWriteActivity write = Robolectric.buildActivity(NoticeWriteActivity.class, r.intent).setup().get();
		// Ticking the push box turns push off, which the server is expected to keep as flag 0.
		click(write, R.id.pushBox);
		publish(write, "周五大扫除");
		// Activities built separately are not linked, so the write screen's result code and intent
		// are delivered to the list here; this is what triggers the reload to two rows.
		shadowOf(list).receiveResult(r.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
		waitFor(() -> count(rows) == 2);
		assertEquals("周五大扫除", ((Notice) rows.getAdapter().getItem(1)).getTitle());
		// 20001 is the id this test expects the newly published notice to receive.
		assertTrue(held("20001").contains("\"flag\":\"0\""));
	}

	@Test
	public void publishingAtAPickedFutureTimeIsHeldWithThatTime() {
		NoticeWriteActivity write = openWrite();
		// Choosing the timed option makes the time field tappable and sets the flag expected to be
		// 1 at 175.
		click(write, R.id.timerRB);
		// Next year keeps the picked time in the future whenever the test runs, so the past-time
		// refusal is never hit.
		int year = LocalDate.now().getYear() + 1;
		pick(write, year, 12, 31, 9, 5);
		// The field shows hour and minute unpadded, so a pick of 9 and 5 reads "9:5:00". The
		// server copy at 175 must hold the padded "09:05:00".
		assertEquals(year + "-12-31 9:5:00", text(write, R.id.dateTimeTv));
		publish(write, "年终总结");
		String held = held("20001");
		assertTrue(held, held.contains("\"createtime\":\"" + year + "-12-31 09:05:00\""));
		assertTrue(held.contains("\"flag\":\"1\""));
	}

	@Test
	public void publishingRefusesAMissingTitleOrContentAndAPastTime() {
		NoticeWriteActivity write = openWrite();
		// This clears earlier toasts so each waitForToast below sees only the message from this
		// screen.
		ShadowToast.reset();
		click(write, R.id.submitTv);
		assertEquals("标题不能为空", waitForToast());
		type(write, R.id.titleEt, "标题");
		click(write, R.id.submitTv);
		assertEquals("内容不能为空", waitForToast());
		// Neither refused submit may open the confirm dialog, so no dialog has been shown at all.
		assertNull(ShadowDialog.getLatestDialog());
		click(write, R.id.timerRB);
		// The current time text is saved so the test can check that the rejected past pick leaves
		// it unchanged.
		String now = text(write, R.id.dateTimeTv);
		pick(write, 2020, 1, 1, 8, 0);
		assertEquals("请选择将来时间", waitForToast());
		assertEquals(now, text(write, R.id.dateTimeTv));
	}
}
