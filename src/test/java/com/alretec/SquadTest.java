package com.alretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alretec.fragment.ClubInfo;
import com.alretec.fragment.Single_player;
import com.loopj.android.image.SmartImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SquadTest extends AppTestSupport {

	DrawerDemoClass drawer;

	@Before
	public void chooseRiversideRovers() {
		chooseClub("soccer-team", "1", "10", "Riverside Rovers");
	}

	/** Opens the squad of the chosen club from the last entry of the drawer menu. */
	private void openSquad() {
		drawer = openClubHome();
		ExpandableListView menu = drawer.findViewById(R.id.left_drawer);
		menu.performItemClick(null, menu.getCount() - 1, 0);
	}

	@Test
	public void listsThePlayersAndShowsOne() {
		openSquad();
		assertTrue(shown(drawer) instanceof ClubInfo);

		View squad = shown(drawer).getView();
		assertEquals("Riverside Rovers", text(squad, R.id.club_name));
		ListView players = populated(squad.findViewById(R.id.list));
		assertEquals(3, players.getAdapter().getCount());
		View row = players.getChildAt(1);
		assertEquals("Ciara Walsh", text(row, R.id.name_id));
		assertEquals("Forward", text(row, R.id.postion_id));
		SmartImageView face = row.findViewById(R.id.image);
		waitFor(() -> face.getDrawable() != null);

		shadowOf(players).performItemClick(1);
		assertEquals("1002", pref("player_id"));
		assertEquals("http://service.example/images/player.png", pref("player_image"));
		assertTrue(shown(drawer) instanceof Single_player);
		View player = shown(drawer).getView();
		waitFor(() -> text(player, R.id.playername_id).length() > 0);
		assertEquals("Ciara Walsh", text(player, R.id.playername_id));
		assertEquals("Riverside Rovers", text(player, R.id.club_name));
		assertEquals("Forward", text(player, R.id.position_id));
		assertEquals("2000-07-02", text(player, R.id.dob_id));
		assertEquals("11", text(player, R.id.played_id));
		assertEquals("9", text(player, R.id.goal_id));
		assertEquals("4", text(player, R.id.point_id));
		SmartImageView image = player.findViewById(R.id.image);
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == 64);

		player.findViewById(R.id.back).performClick();
		assertTrue(shown(drawer) instanceof ClubInfo);
	}

	@Test
	public void turningTheDeviceKeepsTheSquad() {
		openSquad();
		drawer = rotateClubHome();
		assertTrue(shown(drawer) instanceof ClubInfo);
		ListView players = populated(shown(drawer).getView().findViewById(R.id.list));
		assertEquals(3, players.getAdapter().getCount());
	}

	@Test
	public void aRecycledRowOfAPlayerWithoutPictureShowsNone() {
		openSquad();
		ListView players = populated(shown(drawer).getView().findViewById(R.id.list));
		View row = players.getChildAt(0);
		SmartImageView face = row.findViewById(R.id.image);
		waitFor(() -> face.getDrawable() != null);

		players.getAdapter().getView(2, row, players);
		waitFor(() -> true);
		assertEquals("Eoin Doyle", text(row, R.id.name_id));
		assertNull(face.getDrawable());
	}

	@Test
	public void aClubWithoutImageShowsItsSquadAndAPlayer() {
		pref("selected_club_image", "");
		openSquad();
		ListView players = populated(shown(drawer).getView().findViewById(R.id.list));
		shadowOf(players).performItemClick(0);
		assertTrue(shown(drawer) instanceof Single_player);
	}
}
