package com.evladex.xz.checkin_manage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.second.App;
import com.evladex.xz.checkin_manage.second.WelcomeActivity;
import com.evladex.xz.checkin_manage.stub.InterfaceServer;
import com.evladex.xz.checkin_manage.util.XConstant;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test; run it as the README says): serves the server stand-in on 127.0.0.1 with
 * its seed, points XConstant.URIAPI at it and launches WelcomeActivity under Robolectric, following
 * the screens the app opens, then prints the one in front and the texts it shows. With
 * -Dlogin=name:password it first logs in through the login screen, which saves the login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		InterfaceServer server = new InterfaceServer(0);
		// The seed system property replaces the default seed file.
		try (Reader seed = new InputStreamReader(new FileInputStream(System.getProperty("seed", "stubs/server/seed.json")), StandardCharsets.UTF_8)) {
			server.seed(seed);
		}
		XConstant.URIAPI = server.url();
		String login = System.getProperty("login");
		if (login != null) {
			// The value is split at colons: the first part is the name and the second is the
			// password.
			ServerCase.login(login.split(":")[0], login.split(":")[1]);
			// This drains the activities the login started, so the first starts followed below are
			// the welcome screen's own.
			while (ServerCase.nextStarted() != null) {
			}
			// The in-memory login is cleared, so WelcomeActivity has only what the login screen
			// saved.
			App.user = null;
			App.comid = null;
		}
		Activity front = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// quiet holds the time the last new screen appeared, so each new screen restarts the
		// two-second window.
		long quiet = System.currentTimeMillis();
		while (System.currentTimeMillis() - quiet < 2000) {
			// Each pass advances 100 ms of main-looper time and sleeps 20 ms of real time, so
			// network answers can arrive.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			Intent next = ServerCase.nextStarted();
			if (next != null) {
				Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				front = Robolectric.buildActivity(screen, next).setup().get();
				quiet = System.currentTimeMillis();
			}
		}
		System.out.println("In front: " + front.getClass().getName());
		print(front.getWindow().getDecorView());
		server.stop();
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
