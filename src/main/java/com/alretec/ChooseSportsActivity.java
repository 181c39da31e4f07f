/*
 * Lets the user pick a sport and then opens the county list for it. Each button stores a taxonomy
 * string under the default shared preference key "taxonomy", which Country sends when it requests
 * counties. On creation the activity also fetches a banner list from the web service. A
 * non-cancelable progress dialog stays up until the reply arrives or fails, and the image the
 * reply names is loaded into a web view.
 */
package com.alretec;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseSportsActivity extends Activity   {
	
	Button btnSoccer, btnHurling;
	SharedPreferences preferences;
	WebView tradmark;
	ProgressDialog myDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		setContentView(R.layout.activity_choose_sports);
		
		btnSoccer = findViewById(R.id.pick_sport_soccer);
		btnHurling = findViewById(R.id.pick_sport_hurling);
		
		btnSoccer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = preferences.edit();
				// Country sends this value as its taxonomy parameter and falls back to soccer-team
				// when nothing has been stored.
				editor.putString("taxonomy", "soccer-team");
				// commit writes synchronously, so the value is saved before sendIntent starts the
				// next screen.
				editor.commit();
				sendIntent();
			}
		});
		
		btnHurling.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = preferences.edit();
				// Both buttons write the same key, so the last tap decides the sport.
				editor.putString("taxonomy", "team-category");
				editor.commit();
				sendIntent();
			}
		});
		
		/*
		 * Consumes move events so the banner web view cannot be scrolled
		 */
		
		tradmark = findViewById(R.id.tradmark);
		tradmark.setOnTouchListener(new View.OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        // Returning false for every other action lets taps and other touches reach the web
		        // view's own handling.
		        return (event.getAction() == MotionEvent.ACTION_MOVE);
		    }
		});
		
		myDialog = new ProgressDialog(this);
		myDialog.setMessage("Please Wait...");
		// Back cannot close it, so it stays up until one of the response paths calls dismiss.
		myDialog.setCancelable(false);
		
		loadAdvertisement();
	}
	
	/**
	 * Starts Country without finishing this activity, so the back key returns here.
	 */
	private void sendIntent() {
		Intent mainIntent = new Intent(this, Country.class);
		startActivity(mainIntent);
	}

	@Override
	protected void onDestroy() {
		// a dialog still showing would leak its window with this activity
		myDialog.dismiss();
		super.onDestroy();
	}
	
	
	/**
	 * Shows the dialog, then requests action=pickmyteamimage. A JSON array reply goes to
	 * getAdvertisement, which dismisses the dialog. A parse error or a failed request dismisses it
	 * here instead.
	 */
	public void loadAdvertisement() 
	{
			myDialog.show();
			RequestParams params_news = new RequestParams();
			params_news.put("action", "pickmyteamimage");
		
		AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is in milliseconds, so 70000 is 70 seconds.
		client.setTimeout(70000);
		client.get("http://service.example/wp-service/servicerequest.php", params_news, new AsyncHttpResponseHandler() {
	    @Override
	    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	        super.onSuccess(statusCode, headers, responseBody);
	     
	        try {
				JSONArray obj = new JSONArray(new String(responseBody));
				Log.e("array=adver", obj.toString());
				getAdvertisement(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				myDialog.dismiss();
			}
	        
	    }
	    
	    @Override
	    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
	    	super.onFailure(statusCode, headers, responseBody, throwable);
	    	  myDialog.dismiss();
	    }
	});
		
	}
	/**
	 * Element 0 must carry ack=success, and elements from 1 on each name an imagepath. Each pass
	 * replaces the web view's content, so with [ack, a, b] the view shows b in the end. A missing
	 * element or ack key throws, is caught and logged, and leaves the banner unchanged.
	 */
	public void getAdvertisement(JSONArray response)
	{
		myDialog.dismiss();
		 
		 try {
			if (response.getJSONObject(0).getString("ack").equals("success")) 
			{
				for (int i = 1; i < response.length(); i++) 
				{
					JSONObject jobj1 = response.getJSONObject(i);
					Log.e("image name---=", jobj1.optString("imagepath"));
					
					String imagePath=jobj1.optString("imagepath");
					// htmlEncode escapes quotes and angle brackets, so a path cannot close the src
					// attribute. The 100% size stretches the image over the whole view.
					String data = "<img src='"+TextUtils.htmlEncode(imagePath)+"' height='100%' width='100%'/>";
					tradmark.loadData(data, "text/html", null);
				}
			}
		 }
		 catch(Exception e)
		 {
				e.printStackTrace();
		}
	}



		
	}
