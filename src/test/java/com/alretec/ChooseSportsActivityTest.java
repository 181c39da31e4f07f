/*
 * Checks the sport picker: its banner web view receives page data that holds the banner image
 * address from the service, and each sport button stores its taxonomy and starts Country. An
 * answer that is not JSON still dismisses the progress dialog.
 */
package com.alretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseSportsActivityTest extends AppTestSupport {

	@Test
	public void launcherShowsBannerAndStoresChosenSport() {
		// A launcher intent aimed at the activity by class name, the same intent a home-screen
		// launch sends.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.alretec", "com.alretec.ChooseSportsActivity");
		ChooseSportsActivity activity = Robolectric.buildActivity(ChooseSportsActivity.class, launch).setup().get();
		WebView banner = activity.findViewById(R.id.tradmark);
		// The banner loads only after the service answers, so the test runs the looper until load
		// data appears.
		waitFor(() -> shadowOf(banner).getLastLoadData() != null);
		assertTrue(shadowOf(banner).getLastLoadData().data.contains("http://service.example/images/banner.png"));

		activity.findViewById(R.id.pick_sport_soccer).performClick();
		assertEquals("soccer-team", pref("taxonomy"));
		assertEquals(Country.class.getName(), nextStarted(activity).getComponent().getClassName());

		// nextStarted pops each intent as it reads it, so this check sees only the intent from the
		// hurling click.
		activity.findViewById(R.id.pick_sport_hurling).performClick();
		assertEquals("team-category", pref("taxonomy"));
		assertEquals(Country.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void aBannerAnswerThatIsNotJsonClosesTheDialog() {
		// The only thing checked is that the dialog closes: with the error page as the answer, the
		// test times out if the dialog stays up.
		whileServiceFails(() -> {
			Robolectric.buildActivity(ChooseSportsActivity.class).setup();
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		});
	}
}
