/*
 * Tests the club home's drawer menu, built from the service for the chosen club. Its groups are
 * the club name, "Other Club", the team categories and "Squad". Clicking entries swaps the
 * fragment in the content frame between Home, the fixture and result table, Other_Club and
 * ClubInfo. The test also checks that the logo returns to Home, that settings starts Setting, and
 * that back first returns to Home and then finishes.
 */
package com.alretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.alretec.fragment.ClubInfo;
import com.alretec.fragment.Fixture_Result_table;
import com.alretec.fragment.Home;
import com.alretec.fragment.Other_Club;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerDemoClassTest extends AppTestSupport {

	DrawerDemoClass drawer;
	ExpandableListView menu;

	@Before
	public void chooseRiversideRovers() {
		// chooseClub writes the preferences that Country and Club would have left, so the club
		// home can be opened directly.
		chooseClub("soccer-team", "1", "10", "Riverside Rovers");
	}

	private void open() {
		drawer = openClubHome();
		menu = drawer.findViewById(R.id.left_drawer);
	}

	private List<String> groups() {
		// Reads group titles from the adapter rather than from row views, so collapsed groups are
		// included.
		ExpandableListAdapter adapter = menu.getExpandableListAdapter();
		List<String> groups = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			groups.add((String) adapter.getGroup(i));
		}
		return groups;
	}

	@Test
	public void buildsTheMenuAndOpensEachEntry() {
		open();
		// For soccer the category groups come as Senior, Junior and Under 21, and the Senior
		// group's third child is Tables.
		assertEquals(List.of("Riverside Rovers", "Other Club", "Senior", "Junior", "Under 21", "Squad"), groups());
		assertEquals("Tables", menu.getExpandableListAdapter().getChild(2, 2));
		assertTrue(shown(drawer) instanceof Home);
		ImageView advertisement = drawer.findViewById(R.id.advertse);
		waitFor(() -> advertisement.getDrawable() != null);

		// performItemClick counts flat visible rows. With only group 3 expanded, rows 0 to 3 are
		// the first four group headers and row 4 is Junior's first child, so row 5 is Junior's
		// second child, which opens the Results category.
		menu.expandGroup(3);
		menu.performItemClick(null, 5, 0);
		assertEquals("101", pref("teamid"));
		assertEquals("Junior", pref("teamname"));
		Fragment table = shown(drawer);
		assertTrue(table instanceof Fixture_Result_table);
		assertEquals("101", table.getArguments().getString("team_id"));
		assertEquals("Results", table.getArguments().getString("team_category"));

		menu.performItemClick(null, 1, 0);
		assertTrue(shown(drawer) instanceof Other_Club);
		// The last flat row is the collapsed Squad group header, which opens ClubInfo.
		menu.performItemClick(null, menu.getCount() - 1, 0);
		assertTrue(shown(drawer) instanceof ClubInfo);
		menu.performItemClick(null, 0, 0);
		assertTrue(shown(drawer) instanceof Home);
	}

	@Test
	public void hurlingTeamsKeepTheServiceOrder() {
		chooseClub("team-category", "3", "20", "Glen Rangers");
		open();
		// Hurling lists Senior before Minor, in the order the categories arrive.
		assertEquals(List.of("Glen Rangers", "Other Club", "Senior", "Minor", "Squad"), groups());
	}

	@Test
	public void logoGoesHomeSettingsOpensAndBackPopsThenFinishes() {
		open();
		menu.performItemClick(null, 1, 0);
		assertTrue(shown(drawer) instanceof Other_Club);
		drawer.findViewById(R.id.app_logo_id).performClick();
		assertTrue(shown(drawer) instanceof Home);

		drawer.setting_fun(null);
		assertEquals(Setting.class.getName(), nextStarted(drawer).getComponent().getClassName());

		menu.performItemClick(null, 1, 0);
		assertTrue(shown(drawer) instanceof Other_Club);
		// The first back press leaves Other_Club for Home without finishing; the second, with Home
		// showing, finishes the activity.
		drawer.backpressed(null);
		assertTrue(shown(drawer) instanceof Home);
		assertTrue(!drawer.isFinishing());
		drawer.backpressed(null);
		assertTrue(drawer.isFinishing());
		assertNotNull(drawer);
	}
}
