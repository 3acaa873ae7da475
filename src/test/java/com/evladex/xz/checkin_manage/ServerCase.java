package com.evladex.xz.checkin_manage;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evladex.xz.checkin_manage.second.App;
import com.evladex.xz.checkin_manage.second.LoginActivity;
import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.stub.InterfaceServer;
import com.evladex.xz.checkin_manage.util.XConstant;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the screen tests: a fresh server stand-in, seeded from stubs/server/seed.json, that
 * XConstant.URIAPI points at, and no one logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCase {
	protected InterfaceServer server;

	@Before
	public void startServer() throws Exception {
		server = new InterfaceServer(0);
		try (Reader seed = new InputStreamReader(new FileInputStream("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
			server.seed(seed);
		}
		XConstant.URIAPI = server.url();
		App.user = null;
		App.comid = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper, where the http client answers, until done holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs every task already posted to the main looper, so answers that arrived
			// since the last pass are delivered before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				// The short real-time sleep gives the client's background threads time to deliver
				// answers between passes.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until a toast shows, and gives its text. */
	public static String waitForToast() {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	/** Logs in through the login screen, as a user does, and waits for it to finish. */
	public static LoginActivity login(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phoneEt, account);
		type(login, R.id.uidEt, password);
		click(login, R.id.login);
		// Either a stored user or any toast ends the wait, so both a successful and a refused
		// login return. A toast left over from earlier also ends it, which is why
		// ShadowToast.reset is needed before later waits.
		waitFor(() -> App.user != null || ShadowToast.getTextOfLatestToast() != null);
		return login;
	}
}
