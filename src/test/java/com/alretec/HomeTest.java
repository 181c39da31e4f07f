/*
 * Tests the Home fragment that the club home shows. News rows use the chosen font size, and read
 * more opens ReadMore with the post. The fixtures tab lists each team's last and next match. The
 * Facebook and Twitter tabs load the club's pages or show a none text. Rotation, an empty news
 * reload, a failing Twitter page and a club without an image must each leave Home working.
 */
package com.alretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alretec.fragment.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

	DrawerDemoClass drawer;
	View home;

	@Before
	public void chooseRiversideRovers() {
		chooseClub("soccer-team", "1", "10", "Riverside Rovers");
		// chooseClub stores a font of 16, so overwriting it with 20 shows that the rows really
		// read this preference.
		pref("selected_font", "20");
	}

	private void open() {
		drawer = openClubHome();
		home = shown(drawer).getView();
		assertTrue(shown(drawer) instanceof Home);
	}

	@Test
	public void listsTheClubNewsAndReadMoreShowsThePost() {
		open();
		ListView news = populated(home.findViewById(R.id.listnews));
		assertEquals(2, news.getAdapter().getCount());
		View row = news.getChildAt(0);
		assertEquals("Seniors win the derby", text(row, R.id.title));
		assertEquals("The senior team beat Hillview United 2-1 at Riverside Park.", text(row, R.id.detail).trim());
		// The expected size is 20 sp converted to pixels with the device's display metrics, so the
		// font preference is applied in sp units.
		float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, drawer.getResources().getDisplayMetrics());
		assertEquals(size, ((TextView) row.findViewById(R.id.detail)).getTextSize(), 0.01);

		row.findViewById(R.id.readmore).performClick();
		Intent intent = nextStarted(drawer);
		assertEquals(ReadMore.class.getName(), intent.getComponent().getClassName());
		ReadMore readMore = Robolectric.buildActivity(ReadMore.class, intent).setup().get();
		assertEquals("Seniors win the derby", ((TextView) readMore.findViewById(R.id.title)).getText().toString());
		WebView body = readMore.findViewById(R.id.desc);
		// ReadMore loads the post body as page data with its markup percent-encoded, so the check
		// looks for the encoded bold tags around "senior". The web view's default font size also
		// follows the preference.
		assertTrue(shadowOf(body).getLastLoadData().data.contains("%3Cb%3Esenior%3C%2Fb%3E team beat"));
		assertEquals(20, body.getSettings().getDefaultFontSize());
		ImageView image = readMore.findViewById(R.id.img);
		// The image arrives through Picasso's delayed delivery, so the test waits on the looper
		// instead of checking at once.
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void fixturesTabShowsEachTeamsLastAndNextMatch() {
		open();
		home.findViewById(R.id.fixture_btn_id).performClick();
		ListView fixtures = populated(home.findViewById(R.id.fixturelistnews));

		// The fixtures tab shows its own layout and hides the news layout, and the club name heads
		// the tab.
		assertEquals(View.VISIBLE, home.findViewById(R.id.fixture_tab_layout).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.latest_news_tab_layout).getVisibility());
		assertEquals("Riverside Rovers", text(home, R.id.club_name));
		// A team without matches shows TBA for both last and next match. A team with matches shows
		// both sides and the date for the last one, and the next one adds the kick-off time after
		// another dash.
		View underAge = fixtures.getChildAt(0);
		assertEquals("Under 21", text(underAge, R.id.team_name));
		assertEquals("TBA", text(underAge, R.id.last_match));
		assertEquals("TBA", text(underAge, R.id.next_match));
		View senior = fixtures.getChildAt(2);
		assertEquals("Riverside Rovers - Hillview United 2026-12-05", text(senior, R.id.last_match));
		assertEquals("Riverside Rovers - Harbour Celtic 2027-01-09 - 14:30", text(senior, R.id.next_match));
		ImageView logo = home.findViewById(R.id.fixtureteam_logo);
		waitFor(() -> logo.getDrawable() != null);
	}

	@Test
	public void socialTabsLoadTheClubsPages() {
		open();
		// Each social tab loads the club's page address from the service. Choosing Twitter hides
		// the Facebook layout, so only one social tab shows at a time.
		home.findViewById(R.id.facebook_btn_id).performClick();
		WebView facebook = home.findViewById(R.id.fecebook_web);
		waitFor(() -> shadowOf(facebook).getLastLoadedUrl() != null);
		assertEquals("https://www.facebook.com/riversiderovers", shadowOf(facebook).getLastLoadedUrl());
		assertEquals(View.VISIBLE, home.findViewById(R.id.facebook_tab_layout).getVisibility());

		home.findViewById(R.id.twitter_btn_id).performClick();
		WebView twitter = home.findViewById(R.id.twitter_web);
		waitFor(() -> shadowOf(twitter).getLastLoadedUrl() != null);
		assertEquals("https://twitter.com/riversiderovers", shadowOf(twitter).getLastLoadedUrl());
		assertEquals(View.GONE, home.findViewById(R.id.facebook_tab_layout).getVisibility());
	}

	@Test
	public void aClubWithoutSocialPagesShowsTheNoneText() {
		// Hillview United has no social pages, so each tab hides its web view and shows its none
		// text instead.
		chooseClub("soccer-team", "1", "11", "Hillview United");
		open();
		home.findViewById(R.id.facebook_btn_id).performClick();
		waitFor(() -> home.findViewById(R.id.facebook_no_text).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, home.findViewById(R.id.fecebook_web).getVisibility());

		home.findViewById(R.id.twitter_btn_id).performClick();
		waitFor(() -> home.findViewById(R.id.twitter_no_text).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, home.findViewById(R.id.twitter_web).getVisibility());
	}

	@Test
	public void turningTheDeviceKeepsTheClubHome() {
		open();
		drawer = rotateClubHome();
		assertTrue(shown(drawer) instanceof Home);
		ListView news = populated(shown(drawer).getView().findViewById(R.id.listnews));
		assertEquals("Seniors win the derby", text(news.getChildAt(0), R.id.title));
	}

	@Test
	public void aNewsReloadThatFindsNothingKeepsTheNews() throws InterruptedException {
		open();
		ListView news = populated(home.findViewById(R.id.listnews));
		// The first news load is allowed to finish before switching to club 12. That club's reload
		// finds nothing, and the Riverside Rovers rows must still be shown afterwards.
		finishRequests();
		pref("selected_club_id", "12");
		home.findViewById(R.id.clubnews_btn_id).performClick();
		finishRequests();
		assertEquals("Seniors win the derby", text(populated(news).getChildAt(0), R.id.title));
	}

	@Test
	public void aFailingTwitterPageFallsBackToTwitterOnce() {
		open();
		home.findViewById(R.id.twitter_btn_id).performClick();
		WebView twitter = home.findViewById(R.id.twitter_web);
		waitFor(() -> shadowOf(twitter).getLastLoadedUrl() != null);
		WebViewClient client = shadowOf(twitter).getWebViewClient();

		// The client falls back in two steps. A failure on another address reloads the club's
		// secure Twitter page. A failure on that page loads the plain Twitter home instead, so the
		// fallback happens only once rather than retrying the same page.
		client.onReceivedError(twitter, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "http://twitter.com/");
		assertEquals("https://twitter.com/riversiderovers", shadowOf(twitter).getLastLoadedUrl());
		client.onReceivedError(twitter, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://twitter.com/riversiderovers");
		assertEquals("http://twitter.com", shadowOf(twitter).getLastLoadedUrl());
	}

	@Test
	public void aClubWithoutImageOpensItsHomeAndFixtures() {
		// An empty club image must not stop Home or its fixtures tab from opening, and the club
		// name must still show.
		pref("selected_club_image", "");
		open();
		home.findViewById(R.id.fixture_btn_id).performClick();
		assertEquals("Riverside Rovers", text(home, R.id.club_name));
	}
}
