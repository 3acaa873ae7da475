/*
 * Checks that CompanyListActivity routes a tap on a company according to its sourceToCompanylist
 * extra. It passes companyId to the address book, notice and note screens. For "check" it opens
 * CustomCheckActivity for a day, asking CalendarActivity for that day first when no date extra is
 * given. Another test points XConstant.URIAPI at a throwaway NanoHTTPD server whose list data is
 * an empty string, and expects the prompt view.
 */
package com.evladex.xz.checkin_manage.second;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.canlendar.CalendarActivity;
import com.evladex.xz.checkin_manage.check.CustomCheckActivity;
import com.evladex.xz.checkin_manage.util.XConstant;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** CompanyListActivity: a row does what the sourceToCompanylist extra says. */
public class CompanyListActivityTest extends ServerCase {

	/** Opens the list and taps the second company, 10002. */
	private static CompanyListActivity tapSecond(Intent intent) {
		CompanyListActivity list = Robolectric.buildActivity(CompanyListActivity.class, intent).setup().get();
		ListView rows = list.findViewById(R.id.listview);
		// The companies load asynchronously, and two rows means that 10002 at position 1 is in
		// place before the tap.
		waitFor(() -> rows.getCount() == 2);
		rows.performItemClick(null, 1, 1);
		return list;
	}

	private static Intent source(String source) {
		return new Intent().putExtra("sourceToCompanylist", source).putExtra("name", "刘洋");
	}

	private static void assertCheckList(String day, Intent intent) {
		assertEquals(CustomCheckActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("刘洋", intent.getStringExtra("name"));
		assertEquals(day, intent.getStringExtra("time"));
		assertEquals("10002", intent.getStringExtra("firmid"));
		// A check list opened from the company list carries an empty department id.
		assertEquals("", intent.getStringExtra("departid"));
	}

	@Test
	public void aRowOpensWhatItsSourceSays() {
		login("admin", "123456");
		String[] sources = { "addressbook", "notice", "note" };
		Class<?>[] screens = { AddressBookActivity.class, NoticeActivity.class, NoteActivity.class };
		for (int i = 0; i < sources.length; i++) {
			tapSecond(source(sources[i]));
			Intent intent = nextStarted();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertEquals("10002", intent.getStringExtra("companyId"));
		}
		// a check row opens the given day's list, or asks the calendar for one first
		tapSecond(source("check").putExtra("date", "2024-05-06"));
		assertCheckList("2024-05-06", nextStarted());
		CompanyListActivity list = tapSecond(source("check"));
		IntentForResult r = shadowOf(list).getNextStartedActivityForResult();
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, r.intent).setup().get();
		((DatePicker) calendar.findViewById(R.id.timePic1)).updateDate(2024, 4, 7);
		// DatePicker months count from zero, so the 4 above is May. The calendar hands back
		// 2024-05-07, padded to two digits.
		click(calendar, R.id.sureTv);
		shadowOf(list).receiveResult(r.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
		assertCheckList("2024-05-07", nextStarted());
	}

	@Test
	public void aListItCannotReadShowsThePrompt() throws IOException {
		login("admin", "123456");
		// Port 0 lets the system choose a free port. Every request gets status 1 with data as an
		// empty string instead of a list.
		NanoHTTPD odd = new NanoHTTPD("127.0.0.1", 0) {
			@Override
			public Response serve(IHTTPSession session) {
				return newFixedLengthResponse("{\"status\":1,\"data\":\"\"}");
			}
		};
		odd.start();
		// The app reads its API address from this static field, so pointing it at the throwaway
		// server redirects the list request.
		XConstant.URIAPI = "http://127.0.0.1:" + odd.getListeningPort() + "/interface.php";
		try {
			CompanyListActivity list = Robolectric.buildActivity(CompanyListActivity.class, source("note")).setup().get();
			waitFor(() -> list.findViewById(R.id.promptTv).getVisibility() == View.VISIBLE);
		} finally {
			odd.stop();
		}
	}
}
