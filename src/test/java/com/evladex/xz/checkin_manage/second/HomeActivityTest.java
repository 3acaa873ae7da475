package com.evladex.xz.checkin_manage.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.check.CustomCheckActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older home screen: its clock and its day-and-name dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void theClockTicksAndTheDayDialogOpensTheListOfAll() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView second = home.findViewById(R.id.second);
		second.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(second.getText().toString().matches("\\d\\d"));
		ServerCase.click(home, R.id.lmonth);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.timePic1)).updateDate(2024, 4, 6);
		dialog.findViewById(R.id.buttone1).performClick();
		Intent intent = ServerCase.nextStarted();
		assertEquals(CustomCheckActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("all", intent.getStringExtra("name"));
		assertEquals("2024-5-6", intent.getStringExtra("time"));
	}
}
