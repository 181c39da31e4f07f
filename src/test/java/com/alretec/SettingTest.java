package com.alretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestSupport {

	private static String started(Setting setting) {
		return nextStarted(setting).getComponent().getClassName();
	}

	@Test
	public void opensEachScreenChangesTheFontAndShares() {
		pref("selected_font", "18");
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();

		setting.change_sport(null);
		assertEquals(ChooseSportsActivity.class.getName(), started(setting));
		setting.change_county(null);
		assertEquals(Country.class.getName(), started(setting));
		setting.change_club(null);
		assertEquals(Club.class.getName(), started(setting));

		setting.changefont_fun(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		Spinner sizes = dialog.findViewById(R.id.spinner);
		assertEquals("18", sizes.getSelectedItem().toString());
		sizes.setSelection(1);
		dialog.findViewById(R.id.save).performClick();
		assertEquals("12", pref("selected_font"));
		assertTrue(!dialog.isShowing());

		setting.share_fun(null);
		Intent chooser = nextStarted(setting);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.alretec"));

		setting.about_fun(null);
		Intent about = nextStarted(setting);
		About page = Robolectric.buildActivity(About.class, about).setup().get();
		ViewGroup content = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("AlreTec", ((TextView) content.getChildAt(1)).getText().toString());
		assertTrue(((TextView) content.getChildAt(2)).getText().toString().contains("fixtures, results, league tables"));

		setting.back_fun(null);
		assertTrue(setting.isFinishing());
	}
}
