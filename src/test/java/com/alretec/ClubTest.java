/*
 * Exercises the club picker for soccer in county 1. The list shows that county's clubs. Ticking
 * some clubs and pressing done posts them to the service's favourites, together with the device
 * type and registration id. It also saves the ticked clubs, the remaining clubs and the first
 * ticked club as the selected club. Done with nothing ticked only shows a toast, and a county
 * without clubs gives an empty list and a toast.
 */
package com.alretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import clubservice.ClubService;

@RunWith(RobolectricTestRunner.class)
public class ClubTest extends AppTestSupport {

	Club club;
	ListView list;

	/**
	 * Club reads the sport and the county from preferences, so both must be stored before the
	 * activity is built.
	 */
	@Before
	public void chooseSoccerInCork() {
		pref("taxonomy", "soccer-team");
		pref("country_id_pref", "1");
	}

	private void openClub() {
		club = Robolectric.buildActivity(Club.class).setup().get();
		list = populated(club.findViewById(R.id.list));
	}

	/**
	 * Works on laid-out child rows, so populated must have laid the list out before a row is
	 * ticked.
	 */
	private void tick(int row, boolean checked) {
		((CheckBox) list.getChildAt(row).findViewById(R.id.check_id)).setChecked(checked);
	}

	@Test
	public void registersTickedClubsAndOpensTheClubHome() {
		openClub();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Harbour Celtic", text(list.getChildAt(2), R.id.name_id));
		// favourites collects one map per registration across the whole test run, so this test's
		// entry is the one at the size taken before done.
		int before = ClubService.favourites.size();

		tick(2, true);
		tick(0, true);
		club.done_fun(null);
		Intent home = waitForStarted(club);

		assertEquals(DrawerDemoClass.class.getName(), home.getComponent().getClassName());
		Map<String, String> sent = ClubService.favourites.get(before);
		assertEquals("A", sent.get("devicetype"));
		assertEquals(MainActivity.regId, sent.get("deviceid"));
		// Ids are sent in the order they were ticked, not row order: row 2 (id 12) was ticked
		// before row 0 (id 10), which gives "12,10". The first ticked club becomes the selected
		// one.
		assertEquals("12,10", sent.get("clubid"));
		String image = "http://service.example/images/club.png";
		// Each ticked club is stored as name, id and image joined by backquotes and tagged top;
		// unticked clubs stay in allclublist tagged bottom.
		assertEquals("[Harbour Celtic`12`" + image + "`top, Riverside Rovers`10`" + image + "`top]", pref("topSelectedClub"));
		assertTrue(pref("allclublist").contains("Hillview United`11`" + image + "`bottom"));
		assertEquals("Harbour Celtic", pref("selected_club_name"));
		assertEquals("12", pref("selected_club_id"));
		assertEquals("12", pref("topselected_club_id"));
		assertEquals(image, pref("selected_club_image"));
	}

	@Test
	public void aSecondDoneSelectsTheFirstOfTheClubsNowTicked() {
		openClub();
		tick(2, true);
		club.done_fun(null);
		waitForStarted(club);

		// Unticking Harbour Celtic and ticking Hillview United means the second done must replace
		// the selected club rather than keep the first.
		tick(2, false);
		tick(1, true);
		club.done_fun(null);
		waitForStarted(club);
		assertEquals("Hillview United", pref("selected_club_name"));
		assertEquals("11", pref("selected_club_id"));
	}

	@Test
	public void doneWithNothingTickedSendsNothing() {
		openClub();
		int before = ClubService.favourites.size();
		club.done_fun(null);
		// An always-true condition simply runs the main looper once, so the toast gets posted.
		waitFor(() -> true);

		assertEquals("No club is selected", ShadowToast.getTextOfLatestToast());
		assertEquals(before, ClubService.favourites.size());
	}

	@Test
	public void aCountyWithoutClubsSaysSo() {
		pref("country_id_pref", "2");
		openClub();

		assertEquals("No Club Found", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
	}
}
