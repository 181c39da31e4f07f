/*
 * Covers the county list. Opened from the sport picker with soccer chosen, it lists that sport's
 * counties in capitals, with the first row in a highlight colour and the others in black. A tap
 * stores the county's name and id and starts Club. Without an active network the list shows a
 * toast and never gets an adapter.
 */
package com.alretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CountryTest extends AppTestSupport {

	@Test
	public void listsCountiesOfTheChosenSportAndOpensClub() {
		// Country is built from the intent that the sport picker fires, so it runs with the same
		// extras and preferences that a real soccer pick leaves.
		ChooseSportsActivity sports = Robolectric.buildActivity(ChooseSportsActivity.class).setup().get();
		sports.findViewById(R.id.pick_sport_soccer).performClick();
		Intent next = nextStarted(sports);
		Country country = Robolectric.buildActivity(Country.class, next).setup().get();
		ListView list = populated(country.findViewById(R.id.list));

		assertEquals(2, list.getAdapter().getCount());
		TextView first = list.getChildAt(0).findViewById(R.id.name_id);
		TextView second = list.getChildAt(1).findViewById(R.id.name_id);
		assertEquals("CORK", first.getText().toString());
		assertEquals("KERRY", second.getText().toString());
		// Pins the first row to the highlight colour and the second row to plain black.
		assertEquals(Color.parseColor("#f3d02a"), first.getCurrentTextColor());
		assertEquals(Color.BLACK, second.getCurrentTextColor());

		shadowOf(list).performItemClick(0);
		// The row shows "CORK" but the stored name is "Cork", so the displayed and stored texts
		// differ in case.
		assertEquals("Cork", pref("country_name_pref"));
		assertEquals("1", pref("country_id_pref"));
		assertEquals(Club.class.getName(), nextStarted(country).getComponent().getClassName());
	}

	@Test
	public void saysSoWithoutNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, ConnectionDetector reports no connection, and Country is
		// expected to skip its request.
		shadowOf(cm).setActiveNetworkInfo(null);
		Country country = Robolectric.buildActivity(Country.class).setup().get();
		waitFor(() -> true);

		assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) country.findViewById(R.id.list)).getAdapter());
	}
}
