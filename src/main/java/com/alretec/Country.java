/*
 * Lists the counties for the sport stored under taxonomy and, when a row is tapped, records the
 * chosen county and opens Club. onCreate stores a font size of 16. If a connection is reported,
 * loadCounty requests the list, and getAllCountyList fills names and installs MyArrayAdapter,
 * which draws rows through a view holder. A tapped row's id and name go to the country_id_pref and
 * country_name_pref preferences, and Club reads the id from there for its own request.
 */
package com.alretec;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alretec.model.ApiServices;
import com.alretec.model.ListModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Country extends Activity 
{
	ConnectionDetector cd; 
	MyArrayAdapter adpt;
	JSONParser parser;
	ProgressDialog myDialog;
	/**
	 * Null until the first reply is parsed; the adapter reads this field directly on every call.
	 */
	ArrayList<ListModel> names;
	ListView listView;
	
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.country);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		listView = (ListView) findViewById(R.id.list);

		myDialog = new ProgressDialog(this);
		// Cancelable is left at the dialog default, so unlike the other screens the back key can
		// close it while the request runs.
		myDialog.setMessage("Please Wait...");
		parser = new JSONParser(getApplicationContext());
		// Written on every creation, so any earlier selected_font value is replaced with 16.
		ApiServices.SetPreferences(getApplicationContext(), "selected_font", "16");
		
		
		cd = new ConnectionDetector (getApplicationContext());
		
		if ( cd.isConnectingToInternet () == true ) {
			loadCounty();
		} else {
			Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
		}
		
		// Clicks arrive only for existing rows, and rows exist only once adpt has been set.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// getItem returns the ListModel itself, so this cast holds.
				ListModel listmodel = (ListModel) adpt.getItem(position);
				
				Intent intent = new Intent(getApplicationContext(), Club.class);
				// The id also travels as the ID extra, but Club reads the county from the
				// preference written just below.
				intent.putExtra("ID", listmodel.get_country_id());
				ApiServices.SetPreferences(getApplicationContext(), "country_name_pref", listmodel.get_country_name());
				ApiServices.SetPreferences(getApplicationContext(), "country_id_pref", listmodel.get_country_id());
				
				startActivity(intent);
			}
		});
	}
	
	public void back_fun(View v)
	{
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// a dialog still showing would leak its window with this activity
		myDialog.dismiss();
		super.onDestroy();
	}
	
	/**
	 * Requests action=county for the stored sport, or soccer-team if none was stored. The dialog
	 * is dismissed on both outcomes, and a reply that is not a JSON array is only logged.
	 */
	public void loadCounty() {
		
		myDialog.show();
		RequestParams params_pr = new RequestParams();
		params_pr.put("action", "county");
		params_pr.put("taxonomy", preferences.getString("taxonomy", "soccer-team"));

		
	AsyncHttpClient client = new AsyncHttpClient();
	client.setTimeout(70000);
	client.get("http://service.example/wp-service/servicerequest.php", params_pr, new AsyncHttpResponseHandler() {
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        myDialog.dismiss();

        try {
			JSONArray	obj = new JSONArray(new String(responseBody));
			getAllCountyList(obj);
		} catch (JSONException e) {
			e.printStackTrace();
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
	 * Element 0 must carry ack=success, and each later element is a county with countyid,
	 * countyname and imageurl; optString gives an empty string for a missing key. Any exception is
	 * logged and the list view keeps its previous adapter.
	 */
	public void getAllCountyList(JSONArray response) {
		
		 names = new ArrayList<ListModel>();
		 try {
			if (response.getJSONObject(0).getString("ack").equals("success")) 
			{
				for (int i = 1; i < response.length(); i++) 
				{
					ListModel list = new ListModel();
					JSONObject jobj1 =response.getJSONObject(i);
					list.set_country_id(jobj1.optString("countyid"));
					list.set_country_name(jobj1.optString("countyname"));
					list.set_image(jobj1.optString("imageurl"));
					names.add(list);
				}
				Log.d("onpost execute=", "execute");
				
				adpt = new MyArrayAdapter ();
				listView.setAdapter(adpt);
			}
		 }catch(Exception e) {
			 e.printStackTrace();
		 }
	}
	
	/**
	 * Reads the activity's names field on every call, so it always shows whatever list that field
	 * holds.
	 */
	class MyArrayAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return names.size();
		}

		@Override
		public Object getItem(int index) {
			return names.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolderItem viewHolder;
			
			// Only a new row is inflated and given a holder; a recycled row reuses the holder
			// stored in its tag, which avoids repeated findViewById lookups.
			if ( convertView == null ) {
				
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.country_list_adapter, parent, false);

				viewHolder = new ViewHolderItem () ;
				viewHolder.listarray_row = (RelativeLayout) convertView.findViewById(R.id.listarray_row_id); 
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img_id);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name_id);
				
				convertView.setTag(viewHolder);
			}
			else {

				viewHolder = (ViewHolderItem) convertView.getTag();
			}

			// Even rows get yellow text on gray and odd rows black text on yellow, so row 0 is
			// gray and row 1 is yellow.
			if(position%2==0) {
				
				viewHolder.name.setTextColor(Color.parseColor("#f3d02a"));
				viewHolder.listarray_row.setBackgroundDrawable(getResources().getDrawable(R.drawable.row_bg_gray));
			} else {
				viewHolder.name.setTextColor(Color.parseColor("#000000"));
				viewHolder.listarray_row.setBackgroundDrawable(getResources().getDrawable(R.drawable.row_bg_yellow));
			}
			// toUpperCase uses the device's default locale.
			viewHolder.name.setText(names.get(position).get_country_name().toUpperCase());
			
			if(names.get(position).get_image()!=null && (names.get(position).get_image().trim().length()!=0)) {
			 Picasso.with(Country.this)
			   .load(names.get(position).get_image())		            
			   .into(viewHolder.imageView);
			} else {
				// a recycled row may still show another county's picture
				Picasso.with(Country.this).cancelRequest(viewHolder.imageView);
				viewHolder.imageView.setImageDrawable(null);
			}
			return convertView;
		}
	}
	
	/**
	 * Holds one row's views and is stored as that row view's tag.
	 */
	class ViewHolderItem
	{
		RelativeLayout listarray_row;
		TextView name;
		ImageView imageView;
	}
}
