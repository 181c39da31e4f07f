package com.alretec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alretec.model.ApiServices;

import java.io.IOException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import clubservice.ClubService;

/**
 * Starts the stand-in service of stubs/ once (the hosts file of the test JVM sends the app's
 * service.example and api.example to it), and waits for the app's answers on the main looper.
 */
@Config(shadows = ShadowAsyncHttpResponseHandler.class)
public abstract class AppTestSupport {

	private static boolean started;
	private static HttpServer service;
	private static ActivityController<DrawerDemoClass> clubHome;

	@BeforeClass
	public static void startService() throws IOException {
		if (!started) {
			try {
				service = ClubService.start(Paths.get("stubs/service/data.tsv"), 80);
			} catch (BindException alreadyRunning) {
				// started by an earlier test class in this JVM
			}
			started = true;
		}
	}

	/** Lets the requests of this test end on the main looper before the next test begins. */
	@After
	public void finishRequests() throws InterruptedException {
		Thread.sleep(100);
		waitFor(() -> ShadowAsyncHttpResponseHandler.unfinished.get() == 0);
		ShadowAsyncHttpResponseHandler.answered.clear();
	}

	/**
	 * Runs the main looper, moving the clock on as time passes (Picasso delivers in delayed
	 * batches), until the condition holds, for ten seconds at most.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the steps while the service answers each request with an error page, as a failing server does. */
	public static void whileServiceFails(Runnable steps) {
		answerErrorPages(steps, new CountDownLatch(0));
	}

	/** Runs the steps while the service holds back its answers, which come only once the steps end. */
	public static void whileServiceIsSlow(Runnable steps) {
		answerErrorPages(steps, new CountDownLatch(1));
	}

	private static void answerErrorPages(Runnable steps, CountDownLatch stepsEnded) {
		service.createContext("/wp-service/", exchange -> {
			try {
				stepsEnded.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			byte[] page = "<html><body>Internal error</body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		try {
			steps.run();
		} finally {
			stepsEnded.countDown();
			service.removeContext("/wp-service/");
		}
	}

	public static void pref(String key, String value) {
		ApiServices.SetPreferences(RuntimeEnvironment.getApplication(), key, value);
	}

	public static String pref(String key) {
		return ApiServices.getPreferences(RuntimeEnvironment.getApplication(), key);
	}

	/** Stores what Country and Club store when a user picks the county and ticks that club. */
	public static void chooseClub(String taxonomy, String countyId, String clubId, String clubName) {
		String image = "http://service.example/images/club.png";
		pref("taxonomy", taxonomy);
		pref("country_id_pref", countyId);
		pref("selected_font", "16");
		pref("selected_club_name", clubName);
		pref("selected_club_id", clubId);
		pref("topselected_club_id", clubId);
		pref("selected_club_image", image);
		pref("topSelectedClub", "[" + clubName + "`" + clubId + "`" + image + "`top]");
		pref("allclublist", "[Riverside Rovers`10`" + image + "`bottom, Hillview United`11`" + image
				+ "`bottom, Harbour Celtic`12`" + image + "`bottom]");
	}

	/** Opens the club home and waits for its drawer menu. */
	public static DrawerDemoClass openClubHome() {
		clubHome = Robolectric.buildActivity(DrawerDemoClass.class).setup();
		DrawerDemoClass drawer = clubHome.get();
		ExpandableListView menu = drawer.findViewById(R.id.left_drawer);
		waitFor(() -> menu.getExpandableListAdapter() != null);
		return drawer;
	}

	/** Turns the device: the club home that openClubHome opened is made again from its saved state. */
	public static DrawerDemoClass rotateClubHome() {
		return clubHome.recreate().get();
	}

	/** The fragment that the club home shows, once the main looper has run. */
	public static Fragment shown(DrawerDemoClass drawer) {
		waitFor(() -> true);
		return drawer.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Waits for the list's adapter, then lays out its rows. */
	public static ListView populated(ListView list) {
		waitFor(() -> list.getAdapter() != null);
		list.requestLayout();
		shadowOf(list).populateItems();
		return list;
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits for the activity to start another one, and returns that one's intent. */
	public static Intent waitForStarted(Activity activity) {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = nextStarted(activity)) != null);
		return started[0];
	}
}
