/*
 * Checks the older HomeActivity screen. Its seconds view is rewritten by a main-looper timer that
 * stops once the screen is destroyed. Its day dialog opens CustomCheckActivity for the chosen date
 * and name filter. query drives the dialog and reads the name column back through CheckListTest's
 * list helpers, so that one call covers a filtered search and one with an empty name.
 */
package com.evladex.xz.checkin_manage.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.check.CheckListTest;
import com.evladex.xz.checkin_manage.check.CustomCheckActivity;
import com.evladex.xz.checkin_manage.view.xlistview.XListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The older home screen: its clock and its day-and-name dialog. */
public class HomeActivityTest extends ServerCase {

	/** Picks the day and name in the dialog and gives the names of the list that opens. */
	private static String query(HomeActivity home, String name) {
		click(home, R.id.lmonth);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.timePic1)).updateDate(2024, 4, 6);
		((EditText) dialog.findViewById(R.id.edittext)).setText(name);
		// The date is passed as "2024-5-6", without zero padding, built from the zero-based month
		// 4 above.
		dialog.findViewById(R.id.buttone1).performClick();
		Intent intent = nextStarted();
		assertEquals(CustomCheckActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2024-5-6", intent.getStringExtra("time"));
		XListView l = CheckListTest.list(Robolectric.buildActivity(CustomCheckActivity.class, intent).setup().get(), 0);
		StringBuilder names = new StringBuilder();
		// Reading starts at position 1 and passes over position 0 of the XListView adapter.
		// CheckListTest.rows gives the count of rows to read.
		for (int i = 1; i <= CheckListTest.rows(l); i++) {
			names.append(CheckListTest.text(l.getAdapter().getView(i, null, l), R.id.nameTv)).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void theClockTicksAndTheDayDialogListsTheCompanysRows() {
		login("admin", "123456");
		App.comid = "10001";
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = c.get();
		TextView second = home.findViewById(R.id.second);
		// Clearing the view first means that only a tick during the one idle second can put two
		// digits back.
		second.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(second.getText().toString().matches("\\d\\d"));
		assertEquals("李娜", query(home, "李娜"));
		// An empty name does not filter, so all four of company 10001's rows are listed.
		assertEquals("张伟 李娜 王芳 陈静", query(home, ""));
		// a closed screen's clock stops
		c.destroy();
		second.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("", second.getText().toString());
	}
}
