package com.alretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadMoreTest extends AppTestSupport {

	private static final Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://service.example/news?clubid=10&post_id=502"))
			.setClass(RuntimeEnvironment.getApplication(), ReadMore.class);

	@Test
	public void aLinkWithClubAndPostLoadsThatPost() {
		ReadMore readMore = Robolectric.buildActivity(ReadMore.class, link).setup().get();
		TextView title = readMore.findViewById(R.id.title);
		waitFor(() -> title.getText().length() > 0);

		assertEquals("Juniors training times", title.getText().toString());
		WebView body = readMore.findViewById(R.id.desc);
		assertTrue(shadowOf(body).getLastLoadData().data.contains("Junior training moves to Tuesday"));
		ImageView image = readMore.findViewById(R.id.img);
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void leavingBeforeThePostArrivesClosesTheDialog() {
		whileServiceIsSlow(() -> {
			ActivityController<ReadMore> readMore = Robolectric.buildActivity(ReadMore.class, link).setup();
			Dialog dialog = ShadowDialog.getLatestDialog();
			readMore.pause().stop().destroy();
			assertFalse(dialog.isShowing());
		});
	}
}
