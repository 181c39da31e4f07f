/*
 * Hosts a side drawer whose expandable menu is built from a server response, and swaps fragments
 * into the content frame as the user picks entries. onCreate binds the drawer, requests the team
 * list and the advertisement image, and shows the home fragment on a fresh start. Clicking a
 * team's child row stores the team id and name in preferences and the row text in fields, which
 * displayView then passes to the fixtures fragment. displayView trims the back stack to one entry
 * before each new screen, and onBackPressed finishes the activity once one entry remains.
 */
package com.alretec;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alretec.fragment.ClubInfo;
import com.alretec.fragment.Fixture_Result_table;
import com.alretec.fragment.Home;
import com.alretec.fragment.Other_Club;
import com.alretec.model.ApiServices;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawerDemoClass extends FragmentActivity{

	private String[] mNaviArray;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	ImageView app_logo_id;
	SharedPreferences preferences;
	int flag=0;
	public ArrayList<String> fragmentHistory_detail = new ArrayList<String>();
		
	/**
	 * Set by the child click handler from team_info and read by displayView case 3; it stays 0
	 * until a team row is clicked.
	 */
	int SelectedTeamId;
	/**
	 * Text of the clicked child row, one of Fixtures, Results or Tables, passed to the fixtures
	 * fragment as team_category.
	 */
	String SelectedTeamIdCategory;
	
	ExpandableListView expListView;
	ExpandableListAdapter listAdapter;
	/**
	 * Group titles in display order: club name, "Other Club", one per team, then "Squad"; replaced
	 * on every prepareListData call.
	 */
	List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
	ArrayList<String> menu_list =new ArrayList<String>();
	
	/**
	 * Team names only, in the same order as the team groups; team_info maps each name to a
	 * one-element list holding its id.
	 */
	List<String> teamDataHeader;
	HashMap<String, List<String>> team_info;
	
	final String[] list_data = { "Other Clubs", "Senior", "Intermediate", "Junior", "\t\tFixtures", "\t\tResults","\t\tTables", "Under 21","Club Info" ,"Minor","Underage","Camogie" };
	/**
	 * Static so the static loadAdvertisement and getAdvertisement can load into it; it points at
	 * the view of the most recently created activity.
	 */
	static ImageView advertisement;

	static	ProgressDialog myDialog;
	  static	Context ctx;  
	static int width=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.demodrawer_layout);
		// Stored statically because the static advertisement methods need a context for
		// preferences and Glide.
		ctx = getApplicationContext();
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		 advertisement=(ImageView)findViewById(R.id.advertse);
		app_logo_id=(ImageView)findViewById(R.id.app_logo_id);
		// screen width
		DisplayMetrics displaymetrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		 width = displaymetrics.widthPixels;
		 menu_list.clear();
		 
		 myDialog = new ProgressDialog(getApplicationContext());
			myDialog.setMessage("Please Wait...");
			myDialog.setCancelable(false);
			
		// InitDrawer must run first: it binds expListView, which parse_menu_item's callback fills
		// and the listeners below use.
		InitDrawer();
		parse_menu_item();
		loadAdvertisement();
		
		// Only on a fresh start; after recreation the fragment manager restores the shown fragment
		// itself.
		if (savedInstanceState == null) {
			displayView(0, null);
		}
	
		expListView.setGroupIndicator(null);
		// Listview Group click listener
        expListView.setOnGroupClickListener(new OnGroupClickListener() {
 
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
            	// Group 0 (club name) shows Home and group 1 ("Other Club") shows Other_Club, then
            	// the drawer is toggled; returning true stops the list from expanding them.
            	if(groupPosition ==0)
            	{
            		displayView(groupPosition, null);
            		open_mannually(expListView);
            	}
            	else if(groupPosition ==1)
            	{
            		displayView(groupPosition, null);
            		open_mannually(expListView);
            	}
            	else if(groupPosition==listAdapter.getGroupCount()-1)
        		{
            		displayView(33, null);
        		}
            	else
            	return false;
            	
            	return true;
            }
        });
 
        
     // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new OnGroupExpandListener() {

			@Override
    		public void onGroupExpand(int groupPosition) {

	        }
        });
 
        // Listview Group collasped listener
        expListView.setOnGroupCollapseListener(new OnGroupCollapseListener() {
 
            @Override
            public void onGroupCollapse(int groupPosition) {
 
            }
        });
 
        // Listview on child click listener
        expListView.setOnChildClickListener(new OnChildClickListener() {
 
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id) {
            	// Maps the clicked group to its team by name, e.g. group 2 titled "U12" matches
            	// teamDataHeader and reads team_info["U12"] = ["57"], storing 57. With duplicate
            	// team names the first match wins, but the map holds the id written last.
            	for(int i=0;i<teamDataHeader.size();i++)
            	{
            		if(listDataHeader.get(groupPosition).equals(teamDataHeader.get(i)))
            		{
            			SelectedTeamId =Integer.parseInt(team_info.get(teamDataHeader.get(i)).get(0)); 
            			String SelectedTeamName = listDataHeader.get(groupPosition); 
            			ApiServices.SetPreferences(getApplicationContext(), "teamid", SelectedTeamId+"");
            			ApiServices.SetPreferences(getApplicationContext(), "teamname", SelectedTeamName);
            			
            			SelectedTeamIdCategory=listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
            			break;
            		}
            	}
            	
            	// Runs even when no team matched, in which case the fixtures fragment gets the
            	// previous selection's id and category.
            	displayView(3, null);
            	   open_mannually(expListView);
                return true;
            }
        });
	}
	
	
	/**
	 * Closes the drawer if it is open and returns to the home fragment.
	 */
	public void app_logo_click_fun(View v)
	{
		if(mDrawerLayout.isDrawerOpen(expListView)){
			mDrawerLayout.closeDrawer(expListView);
         }
		displayView(0, null);	
	}
	public void setting_fun(View v)
	{
		Intent intent=new Intent(this,Setting.class);
		startActivity(intent);
	}
	private void InitDrawer(){
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		expListView = (ExpandableListView) findViewById(R.id.left_drawer);
		
		mDrawerLayout.setDrawerListener(setUpDrawerToggle());
		 
	}
	/**
	 * The toggle is returned as the drawer listener and also kept in mDrawerToggle so onPostCreate
	 * and onConfigurationChanged can sync it; each open or close invalidates the options menu.
	 */
	private DrawerLayout.DrawerListener setUpDrawerToggle(){
		
		      mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_launcher,R.string.app_name,R.string.app_name)
		      {
		      	public void onDrawerClosed(View view) {
		               super.onDrawerClosed(view);
		               invalidateOptionsMenu();
		           }
		      
		      	public void onDrawerOpened(View drawerView) {
		               super.onDrawerOpened(drawerView);
		               invalidateOptionsMenu();
		           }
		  };
		  return mDrawerToggle;
	}
	 
	 @Override
	    protected void onPostCreate(Bundle savedInstanceState) {
	        super.onPostCreate(savedInstanceState);
	        // Sync the toggle state after onRestoreInstanceState has occurred.
	        mDrawerToggle.syncState();
	    }


/**
 * Shows the fragment passed in, or builds one for position: 0 Home, 1 Other_Club, 3 team fixtures,
 * 33 ClubInfo. Any other position with no fragment only logs an error. The back stack is trimmed
 * first and entries are named by fragment class, so a screen already on the stack is popped back
 * to rather than stacked again. The drawer is closed in every case.
 */
public void displayView(int position,Fragment newfragment){

Fragment fragment = newfragment;

clearBackStack();

// build the fragment for the position only when none was passed in
if(fragment==null){
switch (position) {
case 0:

fragment = new Home(getApplicationContext());
Bundle bundle_home = new Bundle();
// Home receives the selected club's image and id from preferences as arguments.
bundle_home.putString("image_url", ApiServices.getPreferences(getApplicationContext(),"selected_club_image"));
bundle_home.putString("club_id", ApiServices.getPreferences(getApplicationContext(),"selected_club_id"));
fragment.setArguments(bundle_home);
break;
case 3:

fragment = new Fixture_Result_table(getApplicationContext());
Bundle bundle = new Bundle();
bundle.putString("team_id", SelectedTeamId+"");
bundle.putString("team_category", SelectedTeamIdCategory);
fragment.setArguments(bundle);
break;

case 33:

	fragment = new ClubInfo(getApplicationContext());
	break;
case 1:

fragment = new Other_Club(getApplicationContext());
break;

default:
break;
}
}

if (fragment != null) 
{
String backStateName = fragment.getClass().getName();
FragmentManager manager = getFragmentManager();
// Pops back to an entry named after this fragment's class if one is on the stack; only when
// nothing was popped is the new fragment added, otherwise the new instance is discarded.
boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0); 

if (!fragmentPopped) 
{
	FragmentTransaction ft = manager.beginTransaction();
	ft.replace(R.id.content_frame, fragment);
	ft.addToBackStack(backStateName);
	ft.commit();
}


} else {
// error in creating fragment
Log.e("MainActivity", "Error in creating fragment");
}





mDrawerLayout.closeDrawer(expListView);
}


/**
 * Pops one entry at a time, recursing, until at most one remains, so the first screen added stays
 * as the base; e.g. with 3 entries it pops twice.
 */
private void clearBackStack() {
FragmentManager manager = getFragmentManager();
if (manager.getBackStackEntryCount() > 1) {
getFragmentManager().popBackStackImmediate();
clearBackStack();
}
}
/**
 * Adds a fragment on top without trimming, under an unnamed back stack entry, so it can never be
 * the target of displayView's pop by class name.
 */
public void addnewfragment(Fragment fragment, String fragmentname){
	   FragmentManager manager = getFragmentManager();
       FragmentTransaction fragmentTransaction = manager.beginTransaction();
       fragmentTransaction.replace(R.id.content_frame, fragment, fragmentname);
       fragmentTransaction.addToBackStack(null);
       fragmentTransaction.commit();
}


/**
 * Unlike displayView, this always adds a new entry with no pop to an existing one, and trims first
 * only when clear is true; clear must not be null, since comparing it with true unboxes it.
 */
public void changefragment(Fragment fragment,Boolean clear){
	if(clear==true)
		clearBackStack();
		
	if (fragment != null) 
		{
		String backStateName = fragment.getClass().getName();
		FragmentManager manager = getFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.content_frame, fragment);
		ft.addToBackStack(backStateName);
		ft.commit();
		}


	else {
	// error in creating fragment
	Log.e("MainActivity", "Error in creating fragment");
	}
}

@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
	


/**
 * Toggles the left drawer; the View argument is not used.
 */
public void open_mannually(View v){
	 if (!mDrawerLayout.isDrawerOpen(expListView)) {
         mDrawerLayout.openDrawer(Gravity.LEFT);
     } else {
         mDrawerLayout.closeDrawer(expListView);
     }
}




/**
 * With more than one entry the top is popped; with one or none the activity finishes, so the base
 * screen is never popped to an empty frame.
 */
@Override
	public void onBackPressed() 
	{
		FragmentManager fm = getFragmentManager();
		Log.e("count value", "Value : "+fm.getBackStackEntryCount());
		
		if (fm.getBackStackEntryCount() > 1) 
		{
			fm.popBackStack();					
			// popBackStack is asynchronous, so this count can still show the value from before the
			// pop.
			Log.e("count value", "Value : "+fm.getBackStackEntryCount());
		} 
		else 
		{
			Log.i("MainActivity", "nothing on backstack, calling super");
			finish();
		}			
	}
	
	public void backpressed(View v)
	{
		onBackPressed();
	}
	
	public void backpressed_withoutview()
	{
		onBackPressed();
	}
	/**
	 * Asks for the club's teams, choosing the action by the taxonomy preference (clubteamlevel for
	 * the default soccer-team, clubteam otherwise), with county and club ids from preferences. On
	 * a failed request or an unparseable body no adapter is set, so the drawer list stays empty.
	 */
	public void parse_menu_item()
	{
		RequestParams params_news = new RequestParams();
		
		if(preferences.getString("taxonomy", "soccer-team").equals("soccer-team"))
			params_news.put("action", "clubteamlevel");
		else
			params_news.put("action", "clubteam");
				
		params_news.put("countyname", ApiServices.getPreferences(getApplicationContext(),"country_id_pref"));
		
		params_news.put("clubid", ApiServices.getPreferences(getApplicationContext(),"selected_club_id"));
		
		AsyncHttpClient client = new AsyncHttpClient();
		// Timeout in milliseconds, i.e. 70 seconds.
		client.setTimeout(70000);
		
		client.get("http://api.example/wp-service/servicerequest.php", params_news, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				try {
					JSONArray obj = new JSONArray(new String(responseBody));
					Log.e("menu array===>>>>>>>", obj.toString());
					prepareListData(obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
			}
		});
		
	}
	
	/**
	 * Rebuilds all four collections and a new adapter. Element 0 of the array is a status object
	 * and teams start at index 1. Only team groups get the Fixtures/Results/Tables children; the
	 * club, "Other Club" and "Squad" groups get empty lists.
	 */
	private void prepareListData(JSONArray obj_array) 
	 {
		
		listDataHeader = new ArrayList<String>();
		teamDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		team_info = new HashMap<String, List<String>>();
		
		listDataHeader.add(ApiServices.getPreferences(getApplicationContext(),"selected_club_name").trim());
		listDataHeader.add("Other Club");
		
		listDataChild.put(listDataHeader.get(0), new ArrayList<String>());
		listDataChild.put(listDataHeader.get(1), new ArrayList<String>());	
		  
		 List<String> expend_item = new ArrayList<String>();
		 expend_item.add("Fixtures");
		 expend_item.add("Results");
		 expend_item.add("Tables");    
		 
		 try {
			 // If the status is not success, or the array is empty and getJSONObject throws, only
			 // the fixed groups are built.
			 if(obj_array.getJSONObject(0).optString("ack").equals("success"))
				{
				 if(preferences.getString("taxonomy", "soccer-team").equals("soccer-team"))
					{
				 // Teams are read in reverse here: with 4 elements i runs 3, 2, 1 and length-i-1
				 // gives 0, 1, 2, always the name just added.
				 for(int i=obj_array.length()-1;i>=1;i--)
					{
					JSONObject obj = obj_array.getJSONObject(i);
					Log.e("parse item==:",obj.optString("Teamname") );
					listDataHeader.add(obj.optString("Teamname"));
					
					teamDataHeader.add(obj.optString("Teamname"));
					
					 List<String> team_item = new ArrayList<String>();
					 Log.e("Teamid item==:",obj.optString("Teamid") );
					 team_item.add(obj.optString("Teamid"));
					 team_info.put(teamDataHeader.get(obj_array.length()-i-1), team_item);  
					}
					}
				 else
					{
					 for(int i=1;i<obj_array.length();i++)
						{
						JSONObject obj = obj_array.getJSONObject(i);
						Log.e("parse item==:",obj.optString("Teamname") );
						listDataHeader.add(obj.optString("Teamname"));
						
						teamDataHeader.add(obj.optString("Teamname"));
						
						 List<String> team_item = new ArrayList<String>();
						 Log.e("Teamid item==:",obj.optString("Teamid") );
						 team_item.add(obj.optString("Teamid"));
						 // i-1 is the index of the name just added, since names start at array
						 // index 1.
						 team_info.put(teamDataHeader.get(i-1), team_item);  
						}
					}
				
				} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 
		 // Starts at 2 to skip the club and "Other Club" groups; every team shares the same child
		 // list instance. It runs before "Squad" is added so that group keeps an empty list.
		 for(int j=2;j<listDataHeader.size();j++)
			 listDataChild.put(listDataHeader.get(j), expend_item);
		 
		 // Added last so the group click handler can recognise it as getGroupCount()-1.
		 listDataHeader.add("Squad");
		 listDataChild.put(listDataHeader.get(listDataHeader.size()-1), new ArrayList<String>());
	     
		 
		 listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
		 
		 // setting list adapter
		 expListView.setAdapter(listAdapter);
		 
	 }
	 
	 /**
	  * Static and reads ctx and advertisement, so it must run after onCreate has set them; it
	  * fetches the images for the selected club.
	  */
	 public static void loadAdvertisement() {
		 
			RequestParams params_news = new RequestParams();
			
			
			params_news.put("action", "bottamimage");
	     	params_news.put("clubid", ApiServices.getPreferences(ctx,"selected_club_id"));
			
		
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(70000);
			client.get("http://api.example/wp-service/servicerequest.php", params_news, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
					super.onSuccess(statusCode, headers, responseBody);
					try {
						JSONArray obj = new JSONArray(new String(responseBody));
						Log.e("array=adver", obj.toString());
							
						
						getAdvertisement(obj);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				
				@Override
				public void onFailure(int statusCode,
						Header[] headers, byte[] responseBody, Throwable error) {
					super.onFailure(statusCode, headers, responseBody, error);
					myDialog.dismiss();
				}
			});
			
		}
		
		
		/**
		 * Element 0 is the status object; each later item is loaded into the same view, and since
		 * Glide cancels the earlier request on that view, the last image path is the one shown.
		 * Any exception, such as a missing ack field, is caught and only printed.
		 */
		public static  void getAdvertisement(JSONArray response) {
		
			
			
			
			try {

				if (response.getJSONObject(0).getString("ack").equals("success")) {
				for (int i = 1; i < response.length(); i++) {

					
					JSONObject jobj1 = response.getJSONObject(i);
					Log.e("image name---=", jobj1.optString("imagepath"));
					
					
					Glide.with(ctx)
		            .load(jobj1.optString("imagepath"))
		            .into(advertisement);
					}
				
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}


}
