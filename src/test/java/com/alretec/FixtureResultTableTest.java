/*
 * Drives the team page reached from a team entry in the drawer, which has fixtures, results and
 * league-table tabs filled from the service, for both soccer and hurling clubs. The tests check
 * row text and visibility rules: a TBC venue hides the map icon, the group header shows only on a
 * group's first row, and hurling scores break at semicolons. The map icon either opens MapLocation
 * or reports that there is no location. Rotation keeps the team page, and a reload that finds
 * nothing leaves the rows already shown.
 */
package com.alretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alretec.fragment.Fixture_Result_table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FixtureResultTableTest extends AppTestSupport {

	DrawerDemoClass drawer;
	View page;

	/** Chooses the club, then a team's entry (group, child) in the drawer menu. */
	private void open(String taxonomy, String county, String clubId, int group, int child) {
		chooseClub(taxonomy, county, clubId, "Club");
		drawer = openClubHome();
		ExpandableListView menu = drawer.findViewById(R.id.left_drawer);
		menu.expandGroup(group);
		// The flat position is group + 1 + child because, when no earlier group is expanded, each
		// group before this one takes one row and this group's header takes one more. Group 2,
		// child 0 is therefore row 3.
		menu.performItemClick(null, group + 1 + child, 0);
		waitFor(() -> shown(drawer) instanceof Fixture_Result_table);
		page = shown(drawer).getView();
	}

	private ListView filled(int id) {
		ListView list = page.findViewById(id);
		// Requires a non-empty adapter before laying out rows, so a list whose rows have not
		// arrived is not checked.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return populated(list);
	}

	@Test
	public void soccerFixturesResultsAndTables() {
		open("soccer-team", "1", "10", 2, 0);
		assertEquals("Senior", text(page, R.id.team_name));
		ListView fixtures = filled(R.id.list);
		assertEquals(2, fixtures.getAdapter().getCount());
		View first = fixtures.getChildAt(0);
		assertEquals("Riverside Rovers Vs Harbour Celtic", text(first, R.id.vs));
		assertEquals("2027-01-09", text(first, R.id.date));
		assertEquals("Venue: Riverside Park", text(first, R.id.venue));
		// A named venue shows the map icon, while the TBC venue in the next row hides it.
		assertEquals(View.VISIBLE, first.findViewById(R.id.location).getVisibility());
		assertEquals("Venue: TBC", text(fixtures.getChildAt(1), R.id.venue));
		assertEquals(View.GONE, fixtures.getChildAt(1).findViewById(R.id.location).getVisibility());

		page.findViewById(R.id.result_btn_id).performClick();
		// All tabs share one page: choosing results hides the fixtures list instead of replacing
		// the page, and the fixtures button shows it again.
		assertEquals(View.GONE, fixtures.getVisibility());
		ListView results = filled(R.id.result_list);
		assertEquals("Date: 2026-11-28", text(results.getChildAt(0), R.id.date));
		assertEquals("Hillview United", text(results.getChildAt(1), R.id.second_teamname));

		page.findViewById(R.id.table_btn_id).performClick();
		ListView table = filled(R.id.table_list);
		assertEquals(4, table.getAdapter().getCount());
		// Positions restart at 1 in each group, and only a group's first row shows the header:
		// rows 0 and 2 open Group A and Group B, while rows 1 and 3 hide it.
		String[] groups = { "Group A", "", "Group B", "" };
		String[] positions = { "1", "2", "1", "2" };
		for (int i = 0; i < 4; i++) {
			View row = table.getChildAt(i);
			assertEquals(positions[i], text(row, R.id.pos));
			assertEquals(groups[i].isEmpty() ? View.GONE : View.VISIBLE, row.findViewById(R.id.group_lay).getVisibility());
		}
		assertEquals("Group B", text(table.getChildAt(2), R.id.group_name_text));
		assertEquals("15", text(table.getChildAt(2), R.id.points));

		page.findViewById(R.id.fixture_btn_id).performClick();
		assertEquals(View.VISIBLE, fixtures.getVisibility());
	}

	@Test
	public void hurlingFixturesAndScoresBrokenAtSemicolons() {
		open("team-category", "3", "20", 2, 1);
		ListView results = filled(R.id.result_list);
		// Each semicolon in a score is kept and followed by a line break, so a score with a second
		// stage after extra time shows on two lines.
		assertEquals("1-14;\n2-16 (aet)", text(results.getChildAt(0), R.id.first_teamscore));
		assertEquals("0-17;\n1-17 (aet)", text(results.getChildAt(0), R.id.second_teamscore));

		page.findViewById(R.id.fixture_btn_id).performClick();
		ListView fixtures = filled(R.id.list);
		View first = fixtures.getChildAt(0);
		assertEquals("Glen Rangers Vs St. Brendan's", text(first, R.id.vs));
		// Hurling fixture rows fill the place text as well as the venue.
		assertEquals("Thurles", text(first, R.id.place));
		assertEquals("Venue: Semple Stadium", text(first, R.id.venue));
		assertEquals("Venue: TBC", text(fixtures.getChildAt(1), R.id.venue));
	}

	@Test
	public void mapIconShowsTheVenueOnAMap() {
		open("team-category", "3", "20", 2, 0);
		ListView fixtures = filled(R.id.list);
		fixtures.getChildAt(0).findViewById(R.id.location).performClick();
		Intent map = nextStarted(drawer);
		assertEquals(MapLocation.class.getName(), map.getComponent().getClassName());

		MapLocation location = Robolectric.buildActivity(MapLocation.class, map).setup().get();
		assertEquals("Thurles", ((TextView) location.findViewById(R.id.place)).getText().toString());
		String url = shadowOf((WebView) location.findViewById(R.id.map)).getLastLoadedUrl();
		// The map address must end with the fixture's latitude and longitude joined by a comma,
		// and back_fun must finish MapLocation.
		assertTrue(url, url.endsWith("52.6811,-7.8236"));
		location.back_fun(null);
		assertTrue(location.isFinishing());
	}

	@Test
	public void aFixtureWithoutCoordinatesSaysNoLocation() {
		// Group 3, child 0 is Junior's first entry. Its first fixture has no coordinates, so
		// tapping the icon gives a toast and starts nothing.
		open("soccer-team", "1", "10", 3, 0);
		ListView fixtures = filled(R.id.list);
		fixtures.getChildAt(0).findViewById(R.id.location).performClick();

		assertEquals("No Location Found", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted(drawer));
	}

	@Test
	public void turningTheDeviceKeepsTheTeamsFixtures() {
		open("soccer-team", "1", "10", 2, 0);
		// rotateClubHome rebuilds the activity from saved state, so the team page must come back
		// with the same team name and its fixtures reloaded.
		drawer = rotateClubHome();
		assertTrue(shown(drawer) instanceof Fixture_Result_table);
		page = shown(drawer).getView();
		assertEquals("Senior", text(page, R.id.team_name));
		assertEquals("Riverside Rovers Vs Harbour Celtic", text(filled(R.id.list).getChildAt(0), R.id.vs));
	}

	@Test
	public void aReloadThatFindsNothingKeepsEachTabsRows() {
		open("soccer-team", "1", "10", 2, 0);
		ListView fixtures = filled(R.id.list);
		page.findViewById(R.id.result_btn_id).performClick();
		ListView results = filled(R.id.result_list);
		page.findViewById(R.id.table_btn_id).performClick();
		ListView table = filled(R.id.table_list);

		// A teamid with no rows in the service makes each tab's reload find nothing. The test
		// waits for each tab's dialog to close, then checks that the earlier counts of 2, 2 and 4
		// laid-out rows remain.
		pref("teamid", "999");
		for (int tab : new int[] { R.id.fixture_btn_id, R.id.result_btn_id, R.id.table_btn_id }) {
			page.findViewById(tab).performClick();
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		}
		assertEquals(2, populated(fixtures).getChildCount());
		assertEquals(2, populated(results).getChildCount());
		assertEquals(4, populated(table).getChildCount());
	}
}
