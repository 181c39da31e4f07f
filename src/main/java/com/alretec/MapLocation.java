/*
 * Shows a venue name and a map page centred on its coordinates, both taken from the launching
 * intent's extras; back_fun behaves like the system back key.
 */
package com.alretec;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows a fixture's venue on a map page, from the place, latitude and longitude in the extras.
 */
public class MapLocation extends Activity {

	WebView map;
	TextView place;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maplocation);

		place = (TextView) findViewById(R.id.place);
		map = (WebView) findViewById(R.id.map);

		place.setText(getIntent().getStringExtra("SELECTED_LOCATION"));
		// JavaScript is enabled for the map page, and the plain WebViewClient keeps followed links
		// loading inside this view.
		map.getSettings().setJavaScriptEnabled(true);
		map.setWebViewClient(new WebViewClient());
		// The latitude and longitude are joined by a comma, so the extras "52.6811" and "-7.8236"
		// give a query ending in "52.6811,-7.8236".
		map.loadUrl("https://maps.google.com/maps?q=" + getIntent().getStringExtra("SELECTED_LATITUDE")
				+ "," + getIntent().getStringExtra("SELECTED_LONGITUDE"));
	}

	public void back_fun(View v)
	{
		onBackPressed();
	}
}
