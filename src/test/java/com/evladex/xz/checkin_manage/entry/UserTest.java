/*
 * Checks how a User's role string maps to its display label, its manager and system-manager flags
 * and the id that getRoleId returns. Every user gets the same user id "1" and cdid "201", so the
 * role id checks show which field each role reads: role "3" gives the user id, roles "1" and "2"
 * give the cdid, and a null role gives null.
 */
package com.evladex.xz.checkin_manage.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User's role rules. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

	/**
	 * Builds a User with only the role varying; the user id and cdid are set to different values
	 * so the source of getRoleId can be told apart.
	 */
	private static User user(String role) {
		User u = new User();
		u.setRole(role);
		u.setUserid("1");
		u.setCdid("201");
		return u;
	}

	@Test
	public void rolesGiveTheirLabelRightsAndId() {
		assertEquals("部门管理员", user("1").getIdentifyText());
		assertEquals("公司管理员", user("2").getIdentifyText());
		assertEquals("系统管理员", user("3").getIdentifyText());
		// A null role and an unknown role such as "4" fall back to the same label and get neither
		// right.
		assertEquals("你谁啊", user(null).getIdentifyText());
		assertEquals("你谁啊", user("4").getIdentifyText());
		assertFalse(user("1").isManager());
		assertTrue(user("2").isManager());
		assertTrue(user("3").isManager());
		assertFalse(user(null).isManager());
		assertFalse(user("2").isSystemManage());
		assertTrue(user("3").isSystemManage());
		assertFalse(user(null).isSystemManage());
		assertEquals("1", user("3").getRoleId());
		assertEquals("201", user("2").getRoleId());
		assertEquals("201", user("1").getRoleId());
		assertNull(user(null).getRoleId());
	}
}
