package com.evladex.xz.checkin_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evladex.xz.checkin_manage.entry.TimePeriod;
import com.evladex.xz.checkin_manage.second.ForgetStep1Activity;
import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.util.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The base classes and the rules every screen rests on. */
public class CoreTest extends ServerCase {

	@Test
	public void aRefusedRequestShowsTheServersMessage() {
		login("admin", "wrong");
		assertEquals("用户名或密码错误", waitForToast());
	}

	@Test
	public void aFailedConnectionShowsTheNetworkErrorText() {
		// Stopping the server first turns the login request into a connection failure instead of a
		// refused login.
		server.stop();
		login("admin", "123456");
		assertEquals("\u7f51\u7edc\u5f02\u5e38", waitForToast());
	}

	@Test
	public void annotatedViewsAreInjectedAndClicksBound() {
		ForgetStep1Activity forget = Robolectric.buildActivity(ForgetStep1Activity.class).setup().get();
		click(forget, R.id.submitTv);
		assertEquals("请输入用户名或手机号", waitForToast());
	}

	@Test
	public void theFilledInValidTimeIsHalfAnHourBeforeTheOnTime() {
		assertEquals("08:30", DateUtils.getHalfHourLaterTime("09:00"));
		assertTrue(new TimePeriod("A", "09:00", "18:00", DateUtils.getHalfHourLaterTime("09:00")).isOnValid());
		// before 00:30 it falls on the day before, which the form's own rule refuses
		assertFalse(new TimePeriod("A", "00:10", "08:00", DateUtils.getHalfHourLaterTime("00:10")).isOnValid());
		assertEquals("", DateUtils.getHalfHourLaterTime(""));
	}

	@Test
	public void daysReadUnpaddedAndGiveTheirWeekday() {
		// The unpadded day is read leniently and printed back with zero padding.
		assertEquals("2024-05-06", DateUtils.getDateString("2024-5-6"));
		assertEquals("星期一", DateUtils.getWeekString("2024-05-06"));
		assertEquals("08:05", DateUtils.getTimeHMString("2024-05-06 08:05:30"));
	}
}
