/*
 * Shows one player's details. The club name, club logo and player image address come from
 * preferences, and the statistics come from a GET request built from the stored country, club,
 * team and player ids. About a second after the view is built, a mirrored copy of the loaded
 * player bitmap, fading toward the bottom, replaces the image. The response is a JSON array whose
 * first object carries "ack"; when it is "success", the later objects fill the text views. A
 * progress dialog shown for the request is dismissed on success, on failure or when the view is
 * destroyed.
 */
package com.alretec.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alretec.ConnectionDetector;
import com.alretec.R;
import com.alretec.model.ApiServices;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.image.SmartImageView;
import com.squareup.picasso.Picasso;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Single_player extends Fragment{
	
	
	TextView club_name;
	
	SmartImageView playerImage;
	Bitmap reflectedImage;	TextView playername_id;
	TextView position_id;
	TextView dob_id;
	TextView played_id;
	TextView goal_id;
	TextView point_id;
	View view;
	ImageView logo;
	
	ProgressDialog myDialog;
	Button back_btn;
	ConnectionDetector connectionDetector;
	
	Context context;
	
	/**
	 * Delay in milliseconds before the reflection is drawn. It is static and not final, so it is
	 * shared by all instances.
	 */
	static int REFLECTION_DELAY = 1000;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.player_indivi, container, false);
		
		playerImage=(SmartImageView) view.findViewById(R.id.image);
		club_name = (TextView) view.findViewById(R.id.club_name);
		logo = (ImageView) view.findViewById(R.id.club_logo);	
		
		playername_id=(TextView)view.findViewById(R.id.playername_id);
		position_id=(TextView)view.findViewById(R.id.position_id);
		dob_id=(TextView)view.findViewById(R.id.dob_id);
		played_id=(TextView)view.findViewById(R.id.played_id);
		goal_id=(TextView)view.findViewById(R.id.goal_id);
		point_id=(TextView)view.findViewById(R.id.point_id);
		back_btn = (Button) view.findViewById(R.id.back);			
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		
		
		Log.d("hello images====<path", ApiServices.getPreferences(getActivity(), "player_image"));
		
		club_name.setText(ApiServices.getPreferences(getActivity(), "selected_club_name"));
		// Picasso refuses an empty address, which a club without a logo has
		if (ApiServices.getPreferences(getActivity(), "selected_club_image").trim().length() != 0)
			Picasso.with(getActivity()).load(ApiServices.getPreferences(getActivity(), "selected_club_image")).into(logo);
		playerImage.setImageUrl(ApiServices.getPreferences(getActivity(), "player_image"));
		
		// add the reflection once the player image has had time to load
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	// If the image has not loaded as a bitmap within REFLECTION_DELAY ms, no reflection
            	// is added and there is no retry.
            	if (!(playerImage.getDrawable() instanceof BitmapDrawable)) {
            		return;
            	}
            	// For example, a 200x300 bitmap becomes a 200x600 image with the original on top
            	// and the faded mirror below.
            	Bitmap bitmap = ((BitmapDrawable) playerImage.getDrawable()).getBitmap();     		
        		reflectedImage = reflection(bitmap);
    			playerImage.setImageBitmap(reflectedImage);
            }
        }, REFLECTION_DELAY);
        
		myDialog=new ProgressDialog(getActivity());
		connectionDetector = new ConnectionDetector(getActivity());
		// Without a connection only a toast appears; the dialog is never shown and the text views
		// keep their layout values.
		if(connectionDetector.isConnectingToInternet()) {
			loadPlayerData();
		}
		else
		{
			Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// a dialog still showing would leak its window with the activity
		myDialog.dismiss();
		super.onDestroyView();
	}

	/**
	 * Flips the source vertically with preScale(1, -1) and stacks the original above the flipped
	 * copy in a new ARGB_8888 bitmap of width by twice the height. It then fades the lower half.
	 * For example, a 100x80 input gives a 100x160 result, with the reflection in rows 80 to 160.
	 */
	public static Bitmap reflection(Bitmap mainImage) {

		final int reflectionGap = 0;

		int width = mainImage.getWidth();
		int height = mainImage.getHeight();

		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);

		Bitmap reflectionImage = Bitmap.createBitmap(mainImage, 0, 0, width,
				height, matrix, false);
		
		Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height + height),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmapWithReflection);
		canvas.drawBitmap(mainImage, 0, 0, null);
		Paint defaultPaint = new Paint();
		// The band between image and reflection is reflectionGap rows tall; at 0 the flipped copy
		// starts right at row height.
		canvas.drawRect(0, height, width, height + reflectionGap, defaultPaint);	
		canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);
		
		Paint paint = new Paint();
		// A vertical gradient from the top of the reflection to the bottom of the bitmap, with
		// alpha going from 0x70 (about 44%) to 0; CLAMP holds the end colours beyond that range.
		LinearGradient shader = new LinearGradient(0, mainImage.getHeight(), 0,
				bitmapWithReflection.getHeight() + reflectionGap, 0x70ffffff,
				0x00ffffff, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		// Set the Transfer mode to be porter duff and destination in
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// Draw a rectangle using the paint with our linear gradient
		canvas.drawRect(0, height, width,
				bitmapWithReflection.getHeight() + reflectionGap, paint);
	
		return bitmapWithReflection;
	}


	/**
	 * Sends action "player" with the stored ids as query parameters and allows 70000 ms, which is
	 * 70 seconds, before timing out.
	 */
	public void loadPlayerData(){
		myDialog.show();
		RequestParams params_news = new RequestParams();
		params_news.put("action", "player");		
		params_news.put("countyname", ApiServices.getPreferences(getActivity(), "country_id_pref"));
		params_news.put("clubid", ApiServices.getPreferences(getActivity(), "selected_club_id"));
		params_news.put("teamid", ApiServices.getPreferences(getActivity(), "teamid"));
		params_news.put("playerid", ApiServices.getPreferences(getActivity(), "player_id"));
		AsyncHttpClient client = new AsyncHttpClient();		
		client.setTimeout(70000);
		client.get("http://api.example/wp-service/servicerequest.php", params_news , new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				myDialog.dismiss();
				JSONArray obj;
				try {
					// A body that is not a JSON array throws JSONException, which is only printed,
					// so the views stay unchanged.
					obj = new JSONArray(new String(responseBody));
					Log.e("array===>>>>>>>", obj.toString());
					getAllPlayerData(obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				// Failure only closes the dialog; no message is shown and the views are left as
				// they were.
				myDialog.dismiss();
			}
		});
	}
	
	/**
	 * optString gives "" for a missing key. If more than one player object follows the status,
	 * each one overwrites the views, so the last one wins. An empty array makes getJSONObject(0)
	 * throw, and that exception, like any other here, is caught and only printed.
	 */
	public void getAllPlayerData( JSONArray response){		
		try {
			// first element carries the status, the rest the player data
			if(response.getJSONObject(0).getString("ack").equals("success")){				
				for (int i = 1; i < response.length(); i++) { 
					JSONObject jobj1 = response.getJSONObject(i); 
					
					playername_id.setText(jobj1.optString("Player"));
					position_id.setText(jobj1.optString("Position"));
					dob_id.setText(jobj1.optString("Dob"));
					played_id.setText(jobj1.optString("Played"));
					goal_id.setText(jobj1.optString("Goals"));
					point_id.setText(jobj1.optString("Point"));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	 
}
