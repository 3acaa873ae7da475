/*
 * Drives the note list and the note detail screen under Robolectric after logging in as admin. The
 * list is built with a company id, and the test waits until both of that company's notes have
 * loaded. A click on a row must start the detail activity. The detail is then built from that
 * exact intent, so it loads whatever the list put in the extras, and its four text fields are
 * checked.
 */
package com.evladex.xz.checkin_manage.second;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.entry.Note;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Notes: the company's list, newest first, and a tapped note's detail. */
public class NoteTest extends ServerCase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theCompanysNotesListAndARowOpensItsDetail() {
		login("admin", "123456");
		NoteActivity notes = Robolectric.buildActivity(NoteActivity.class, new Intent().putExtra("companyId", "10001")).setup().get();
		ListView rows = (ListView) notes.findViewById(R.id.listView1);
		// A ListView with a header wraps its adapter in a HeaderViewListAdapter, so the count is
		// read from the wrapped adapter. The outer count would also include the header row and
		// give 3.
		waitFor(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2);
		// getItem on the outer adapter is indexed by list position, so index 1 is the first note
		// under the header.
		assertEquals("签到建议", ((Note) rows.getAdapter().getItem(1)).getTitle());
		// row 0 is the list's header, row 2 the second note
		rows.performItemClick(null, 2, 2);
		Intent next = nextStarted();
		assertEquals(NoteDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail is built from the captured intent rather than a fresh one, so it receives
		// exactly the extras the list chose to pass.
		NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, next).setup().get();
		waitFor(() -> text(detail, R.id.titleTv).equals("请假申请"));
		assertEquals("小纸条详情", text(detail, R.id.xTitleTv));
		assertEquals("5月8日上午请假半天去医院，下午正常上班。", text(detail, R.id.contextTv));
		assertEquals("来自张伟  2024-05-06 10:12:00", text(detail, R.id.timeTv));
	}
}
