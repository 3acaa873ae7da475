/*
 * Calls PhpService's synchronous methods against the test server and checks the parsed entity
 * objects they return. Login calls cover name and password, phone number with a multi-company
 * user, and staff login. Data calls cover one day's check-in rows and access points by name. A MAC
 * change is verified by a raw POST that reads the access point back without going through
 * PhpService. The last test stops the server to show that every method gives null when the request
 * itself fails.
 */
package com.evladex.xz.checkin_manage.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.entry.MacResultChange;
import com.evladex.xz.checkin_manage.entry.MacResultQuery;
import com.evladex.xz.checkin_manage.entry.UserDate;
import com.evladex.xz.checkin_manage.entry.UserState;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** PhpService's blocking calls against the server stand-in. */
public class PhpServiceTest extends ServerCase {

	@Test
	public void loginGivesTheUserOrTheRefusal() {
		UserState state = PhpService.login("admin", "123456");
		assertTrue(state.isSuccess());
		assertEquals("13800000001", state.getData().getUsertel());
		// A refusal still returns a state object with isSuccess false and the server's message.
		// This is different from the null of a failed request at 532.
		UserState refused = PhpService.login("admin", "wrong");
		assertFalse(refused.isSuccess());
		assertEquals("用户名或密码错误", refused.getErrmsg());
	}

	@Test
	public void loginsByPhoneGivesAMultiCompanyUser() {
		UserState state = PhpService.logins("13800000002", "123456");
		assertEquals("manager", state.getData().getUsername());
		// This account belongs to two companies, which is why recovery and login for it go through
		// company selection.
		assertTrue(state.getData().isMultiCom());
		assertEquals(2, state.getData().getComlist().size());
	}

	@Test
	public void loginForSecondChecksAStaffMember() {
		UserState state = PhpService.loginForSecond("张伟", "111111", "13911110001");
		assertEquals("张伟", state.getData().getUsername());
		assertEquals("10001", state.getData().getFirmid());
	}

	@Test
	public void getCheckInDataGivesTheDaysRows() {
		// The arguments are company id, the value "1", the filter "all" and the day; the company
		// has two check-in rows that day.
		UserDate day = PhpService.getCheckInData("10001", "1", "all", "2024-05-06");
		assertEquals(2, day.getData().size());
		assertEquals("李娜", day.getData().get(1).getName());
	}

	@Test
	public void getAPAddressGivesTheAccessPointsOfThatName() {
		MacResultQuery result = PhpService.getAPAddress("admin", "123456", "XC-Lab");
		assertEquals(1, result.getData().size());
		assertEquals("302", result.getData().get(0).getAp_id());
		assertEquals("五楼实验室", result.getData().get(0).getAp_location());
	}

	@Test
	public void changeMacRecordStoresTheMac() throws Exception {
		MacResultChange result = PhpService.changeMacRecord("admin", "123456", "301", "AABBCCDDEEFF");
		assertTrue(result.isSuccess());
		// A plain HttpURLConnection POST with the getapinfo method reads the stored record back
		// without depending on PhpService's own parsing.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write("method=getapinfo&username=admin&password=123456&ap_name=XC-Office".getBytes(StandardCharsets.UTF_8));
		}
		String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(body, body.contains("\"ap_mac\":\"AABBCCDDEEFF\""));
	}

	@Test
	public void aFailedRequestGivesNull() {
		// With the server stopped every call fails at the connection, and each method returns null
		// rather than throwing.
		server.stop();
		assertNull(PhpService.login("admin", "123456"));
		assertNull(PhpService.logins("admin", "123456"));
		assertNull(PhpService.loginForSecond("张伟", "111111", "13911110001"));
		assertNull(PhpService.getCheckInData("10001", "1", "all", "2024-05-06"));
		assertNull(PhpService.getAPAddress("admin", "123456", "XC-Office"));
		assertNull(PhpService.changeMacRecord("admin", "123456", "301", "AABBCCDDEEFF"));
	}
}
