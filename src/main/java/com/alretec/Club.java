/*
 * Shows the clubs of the county chosen on the previous screen as a checkable list and registers
 * the user's picks with the web service. loadClub requests the clubs for the county id in
 * country_id_pref and the sport in taxonomy. getAllClubList turns the reply into ListModel rows
 * shown through CheckBoxAdapter, which records each tick and appends ticked positions to
 * checkedpositions in tap order. done_fun turns those positions into an id string and
 * backtick-separated records. Registerdatatoken sends the ids and, on a JSON array reply, saves
 * the picks in preferences and opens DrawerDemoClass.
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
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class Club extends Activity {
	
	ProgressDialog myDialog;
	ListView listView;
	/**
	 * Rows of the latest club reply; the positions in checkedpositions and in the adapter index
	 * into this list. It is null until a reply has been parsed.
	 */
	ArrayList<ListModel> names;
	/**
	 * County id read from preferences and sent to the server as the countyname parameter.
	 */
	String id;
	SharedPreferences preferences;
	/**
	 * Ticked positions in the order they were ticked, with no duplicates; the first entry becomes
	 * the selected club.
	 */
	private ArrayList<Integer> checkedpositions;
	private CheckBoxAdapter mCheckBoxAdapter;
	ConnectionDetector cd;
	
	/**
	 * The ticked clubs of the latest Done tap; index 0 becomes the selected club.
	 */
	ArrayList<String> importantsend_list=new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.club);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		listView = (ListView) findViewById(R.id.list);
		myDialog = new ProgressDialog(this);
		myDialog.setMessage("Please Wait...");
		myDialog.setCancelable(false);
		
		 checkedpositions = new ArrayList<Integer>();
		 
		 // Country writes this preference when a county row is tapped, just before it starts this
		 // activity.
		 id  = ApiServices.getPreferences(getApplicationContext(), "country_id_pref");
		
		 cd = new ConnectionDetector(getApplicationContext());
		 
		 // Without a connection no request is made, so names stays null and the list stays empty.
		 if(cd.isConnectingToInternet() == true) {
			 loadClub();
		 } else {
				Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
		 }
	}
	
	/**
	 * Takes a View so it can serve as a click handler, and acts like the back key.
	 */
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
	 * Builds a comma-joined id string for the server and a name`id`image`top record for each
	 * ticked club, both in tick order. For example, ticking the clubs with ids 7 and then 3 gives
	 * "7,3". With nothing ticked, only a toast is shown.
	 */
	public void done_fun(View v) 
	{
		String selectclubid="";
		 ArrayList<String> send_list=new ArrayList<String>();
		 importantsend_list.clear();
		 
		 
   	 for (int i = 0; i < checkedpositions.size(); i++)
   	 {
   		 // An empty string means this is the first pick, so no leading comma is added.
   		 if(selectclubid.equalsIgnoreCase("")) {
   			 
   			selectclubid = names.get(checkedpositions.get(i)).get_country_id();
   		 } else {
   			selectclubid = selectclubid+","+names.get(checkedpositions.get(i)).get_country_id();
   		 }
   		 
   		 // The same record goes into both lists. send_list is refilled below, while
   		 // importantsend_list keeps the top records for the success handler.
   		 send_list.add(names.get(checkedpositions.get(i)).get_country_name()+"`"+names.get(checkedpositions.get(i)).get_country_id()+"`"+names.get(checkedpositions.get(i)).get_image()+"`"+"top");
   		 importantsend_list.add(names.get(checkedpositions.get(i)).get_country_name()+"`"+names.get(checkedpositions.get(i)).get_country_id()+"`"+names.get(checkedpositions.get(i)).get_image()+"`"+"top");
		}
   	 if (checkedpositions.size()>0)
   	 {
   		// Saved as ArrayList.toString(), which wraps the records in square brackets and joins them
   		// with a comma and a space, e.g. "[A`7`a.png`top, B`3`b.png`top]".
   		ApiServices.SetPreferences(getApplicationContext(), "topSelectedClub", send_list.toString());
   		Log.d("topSelectedClub--==--", send_list.toString());
   		// send_list is then refilled with every club in the list, ticked or not, each marked
   		// bottom; this full list is what the intent carries.
   		send_list.clear();
   		for (int s = 0; s < names.size(); s++)
   	   	 {
   	   		 
   	   		 send_list.add(names.get(s).get_country_name()+"`"+names.get(s).get_country_id()+"`"+names.get(s).get_image()+"`"+"bottom");
   		}
   		 Log.d("club id is", selectclubid);
   		 for (int l = 0; l < send_list.size(); l++) 
   		 {
			Log.d("now all club=", send_list.get(l));
		}
   		 // The response handler keeps the reference to send_list and reads it only when the reply
   		 // arrives.
   		 Registerdatatoken(selectclubid, send_list);
   		
   	 }
   	 else
   	 {
   		Toast.makeText(Club.this, "No club is selected", Toast.LENGTH_SHORT).show();
   	 }
   	 
	}
		
/**
 * Sends the ids under action=fav_club together with MainActivity.regId as the device id. On
 * success it saves the full list and the first ticked club, then starts DrawerDemoClass with
 * FLAG_ACTIVITY_CLEAR_TOP. The reply is not checked beyond parsing as a JSON array. If parsing
 * fails, the error is only logged, nothing is saved and the screen stays open.
 */
public void Registerdatatoken(String selectclubid1, final ArrayList<String> send_list) 
{
	
		myDialog.show();
		RequestParams params_club = new RequestParams();
		params_club.put("action", "fav_club");
		params_club.put("devicetype", "A");
		// The value is read from a static field of MainActivity at the moment of the request.
		params_club.put("deviceid", MainActivity.regId);
		params_club.put("clubid", selectclubid1);
		
		Log.d("parara on server is", params_club.toString());
	
	AsyncHttpClient client = new AsyncHttpClient();
	client.setTimeout(70000);
	client.get("http://service.example/wp-service/servicerequest.php", params_club, new AsyncHttpResponseHandler() {
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        myDialog.dismiss();
        try {
			JSONArray obj = new JSONArray(new String(responseBody));
			
			  Intent intent=new Intent(Club.this,DrawerDemoClass.class);
			   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			   intent.putStringArrayListExtra("selected_list", send_list);
			   ApiServices.SetPreferences(getApplicationContext(), "allclublist", send_list.toString());
			   
			   // Index 0 holds the first ticked club. Splitting on the backtick gives name, id and
			   // image at 0, 1 and 2, so "Rovers`12`r.png`top" yields Rovers, 12 and r.png.
			   String[] str=importantsend_list.get(0).split("`");
			
			   ApiServices.SetPreferences(getApplicationContext(),"selected_club_name",str[0]);
			   ApiServices.SetPreferences(getApplicationContext(), "selected_club_id", str[1]);
			   // selected_club_id and topselected_club_id both receive the same id here.
			   ApiServices.SetPreferences(getApplicationContext(), "topselected_club_id", str[1]);
			   ApiServices.SetPreferences(getApplicationContext(), "selected_club_image", str[2]);
			   startActivity(intent);
			
			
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
	 * Requests action=countyclub for the stored county and sport, using soccer-team when no sport
	 * was stored. The dialog is dismissed on both outcomes before any parsing.
	 */
	public void loadClub() {
		
		myDialog.show();
		RequestParams params_club = new RequestParams();
		params_club.put("action", "countyclub");
		params_club.put("countyname", id);
		params_club.put("taxonomy", preferences.getString("taxonomy", "soccer-team"));
		
	AsyncHttpClient client = new AsyncHttpClient();
	client.setTimeout(70000);
	client.get("http://service.example/wp-service/servicerequest.php", params_club, new AsyncHttpResponseHandler() {
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        myDialog.dismiss();
        try {
        	JSONArray	obj = new JSONArray(new String(responseBody));
			getAllClubList(obj);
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
	 * Element 0 must carry ack=success, and every later element is a club. A club element whose
	 * msg is "Page Not Found" ends the loop with a toast, but clubs read before it are kept and
	 * the adapter is still set. If ack is not success, the list view keeps its previous adapter.
	 */
	public void getAllClubList(JSONArray response) 
	{
		 names = new ArrayList<ListModel>();
		 try {
			if (response.getJSONObject(0).getString("ack").equals("success")) 
			{
				for (int i = 1; i < response.length(); 
				i++) 
				{
					ListModel list = new ListModel();
					JSONObject jobj1 =response.getJSONObject(i);
					
					if (jobj1.optString("msg").equals("Page Not Found"))
					{
						Toast.makeText(getApplicationContext(), "No Club Found", Toast.LENGTH_SHORT).show();
						break;
					}
					
					list.set_country_id(jobj1.optString("countyclubid"));
					list.set_country_name(jobj1.optString("countyclub"));
					list.set_image(jobj1.optString("imageurl"));
					names.add(list);
				}
				
				mCheckBoxAdapter = new CheckBoxAdapter(this, names);
				  
				listView.setAdapter(mCheckBoxAdapter);
			}
		 }catch(Exception e) {
			 e.printStackTrace();
		 }
	
	}
	 /**
	  * Stores each row's tick in mCheckStates, keyed by position, so recycled row views show the
	  * right state, and mirrors ticks into the activity's checkedpositions. getItem returns the
	  * position itself rather than a model, and every item id is 0.
	  */
	 class CheckBoxAdapter extends ArrayAdapter implements CompoundButton.OnCheckedChangeListener {
			
			ArrayList<ListModel> nameList;
			
			LayoutInflater mInflater;
			
			private SparseBooleanArray mCheckStates;
			
			CheckBoxAdapter(Club club, ArrayList<ListModel> names) {
				super(club, 0, names);
				mCheckStates = new SparseBooleanArray(names.size());
				
				// The inflater comes from the enclosing activity's context.
				mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				nameList = names;
			}
			
			/**
			 * Shared across rows; after getView returns, these fields hold the views of the last
			 * row it built.
			 */
			RelativeLayout listarray_row;
			TextView name;
			ImageView image;
			CheckBox cb;
			
			@Override
			public int getCount() {
				return nameList.size();
			}
		 
			@Override
			public Object getItem(int position) {
				return position;
			}
		 
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				View vi = convertView;
				if (convertView == null)
					vi = mInflater.inflate(R.layout.team_list_adapter, null);
				
				listarray_row = (RelativeLayout) vi.findViewById(R.id.listarray_row_id);
				name = (TextView) vi.findViewById(R.id.name_id);
				image = (ImageView) vi.findViewById(R.id.img_id);
				
				cb = (CheckBox) vi.findViewById(R.id.check_id);
				
				// The text comes from the activity's names field; getAllClubList builds this
				// adapter from that same list.
				name.setText(names.get(position).get_country_name());


				// Even positions get yellow text on a gray background and odd positions black text
				// on yellow, so rows 0 and 1 differ and the pattern repeats.
				if(position%2==0) {
					
					name.setTextColor(Color.parseColor("#f3d02a"));
					listarray_row.setBackgroundDrawable(getResources().getDrawable(R.drawable.row_bg_gray));
				} else {
					name.setTextColor(Color.parseColor("#000000"));
					listarray_row.setBackgroundDrawable(getResources().getDrawable(R.drawable.row_bg_yellow));
				}
				
				if(names.get(position).get_image()!=null && (names.get(position).get_image().trim().length()!=0)) {
					 Picasso.with(Club.this)
					   .load(names.get(position).get_image())		            
					   .into(image);
				 } else {
					// a recycled row may still show another club's picture
					Picasso.with(Club.this).cancelRequest(image);
					image.setImageDrawable(null);
				 }
				
				// The tag is set before setChecked. On a recycled view whose listener is still
				// attached, a callback fired here then refers to the new position and only writes
				// back the state already stored for it.
				cb.setTag(position);
				cb.setChecked(mCheckStates.get(position, false));
				cb.setOnCheckedChangeListener(this);
				
				return vi;
			}
			
			public boolean isChecked(int position) {
				return mCheckStates.get(position, false);
			}
			
			/**
			 * Changes only the stored state; checkedpositions and any visible checkbox stay as
			 * they were.
			 */
			public void setChecked(int position, boolean isChecked) {
				mCheckStates.put(position, isChecked);
			}

			public void toggle(int position) {
				setChecked(position, !isChecked(position));
			}
			
			/**
			 * Adds the tagged position to checkedpositions when ticked, unless it is already
			 * there, and removes it when unticked, then records the state.
			 */
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
			{
				if (isChecked) {
					if (!checkedpositions.contains((Integer) buttonView.getTag())) {
						checkedpositions.add((Integer) buttonView.getTag());
					}
				} else 
				{
					// getTag returns an Object, so ArrayList.remove(Object) removes that value
					// rather than the element at that index. For example, with [4, 0], unticking
					// row 0 leaves [4].
					checkedpositions.remove(buttonView.getTag());
				}
				mCheckStates.put((Integer) buttonView.getTag(), isChecked);
			}

		}
}
