package com.alretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alretec.fragment.Home;
import com.alretec.fragment.Other_Club;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherClubTest extends AppTestSupport {

	DrawerDemoClass drawer;
	ExpandableListView menu;

	private ListView openOtherClub(int id) {
		menu.performItemClick(null, 1, 0);
		ListView list = shown(drawer).getView().findViewById(id);
		shadowOf(list).populateItems();
		return list;
	}

	private static String name(ListView list, int row) {
		return text(list.getChildAt(row), R.id.name_id).trim();
	}

	@Test
	public void aTappedClubBecomesTheSelectedOne() {
		chooseClub("soccer-team", "1", "10", "Riverside Rovers");
		pref("topSelectedClub", "[Riverside Rovers`10`http://service.example/images/club.png`top, "
				+ "Harbour Celtic`12`http://service.example/images/club.png`top]");
		drawer = openClubHome();
		menu = drawer.findViewById(R.id.left_drawer);

		ListView all = openOtherClub(R.id.bootom_listview);
		assertEquals(3, all.getAdapter().getCount());
		assertEquals("Hillview United", name(all, 1));
		shadowOf(all).performItemClick(1);
		assertEquals("Hillview United", pref("selected_club_name").trim());
		assertEquals("11", pref("selected_club_id"));
		assertEquals("http://service.example/images/club.png", pref("selected_club_image"));
		waitFor(() -> "Hillview United".equals(menu.getExpandableListAdapter().getGroup(0)));
		assertEquals("Senior", menu.getExpandableListAdapter().getGroup(2));
		assertTrue(shown(drawer) instanceof Home);

		ListView top = openOtherClub(R.id.top_listview);
		assertEquals(2, top.getAdapter().getCount());
		assertEquals("Harbour Celtic", name(top, 1));
		shadowOf(top).performItemClick(1);
		assertEquals("12", pref("selected_club_id"));
		waitFor(() -> "Harbour Celtic".equals(menu.getExpandableListAdapter().getGroup(0)));
		assertEquals(3, menu.getExpandableListAdapter().getGroupCount());
		assertTrue(shown(drawer) instanceof Home);
	}

	@Test
	public void turningTheDeviceKeepsTheOtherClubs() {
		chooseClub("soccer-team", "1", "10", "Riverside Rovers");
		drawer = openClubHome();
		menu = drawer.findViewById(R.id.left_drawer);
		menu.performItemClick(null, 1, 0);
		drawer = rotateClubHome();
		assertTrue(shown(drawer) instanceof Other_Club);
		ListView all = populated(shown(drawer).getView().findViewById(R.id.bootom_listview));
		assertEquals("Hillview United", name(all, 1));
	}
}
