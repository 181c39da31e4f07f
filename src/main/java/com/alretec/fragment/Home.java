/*
 * Shows a club home screen with four tabs (latest news, fixtures, Facebook and Twitter). Each tab
 * button recolors the news and fixture buttons, makes one tab layout visible, hides the other
 * three, and starts that tab's load. Every load sends an asynchronous GET to the same service,
 * with an "action" parameter choosing the content and the club and country ids read from stored
 * preferences. One blocking progress dialog is shown before each request and dismissed in both the
 * success and failure callbacks. Replies are JSON arrays: the first element carries an "ack" field
 * and the later elements are rows, which become list adapters or an address loaded into a WebView.
 */
package com.alretec.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alretec.CommonUtilities;
import com.alretec.ConnectionDetector;
import com.alretec.R;
import com.alretec.ReadMore;
import com.alretec.model.ApiServices;
import com.alretec.model.Home_fixture_model;
import com.alretec.model.NewsModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the views bound in onCreateView and the rows last parsed from the service. The adapters
 * read news and fixture at each call, so those lists are assigned before an adapter is attached.
 */
public class Home extends Fragment 
{

	ImageView club_logo;
	TextView club_name;

	//club news
	ArrayList<NewsModel> news;
	/**
	 * Replaced by a fresh adapter on every successful news parse.
	 */
	MyArrayAdapter adpt;
	ListView listview;
	/**
	 * Shared by all four loaders and not cancelable, so the screen stays blocked until a request
	 * callback dismisses it.
	 */
	ProgressDialog myDialog;
	View view;
	SharedPreferences preferences;

	/**
	 * Only the news and fixture loads consult it; the Facebook and Twitter loads send their
	 * requests without this check.
	 */
	ConnectionDetector cd;

	Button club_news_btn;
	Button fixture_btn;
	Button facebook_btn;
	Button twitter_btn;

	LinearLayout club_news_layout;
	RelativeLayout fixture_layout;
	RelativeLayout facebook_layout;
	RelativeLayout twitter_layout;

	//fixture
	ArrayList<Home_fixture_model> fixture;
	ListView fixture_listview;	
	FixtureMyArrayAdapter fixture_adpt;
	ImageView fixtureteam_logo;

	//facebook / twitter
	WebView facebook_webview;
	WebView twitter_webview;
	/**
	 * Set from a successful Facebook reply and cleared to empty when the reply's ack is not
	 * "success"; load_fb_view loads whatever it holds.
	 */
	String facebook_url = "";
	String twitter_url = "";
	/**
	 * Rebuilt by load_fb_view and load_twit_view; their page-finished callbacks dismiss it only if
	 * it is showing.
	 */
	ProgressDialog progressBar;

	TextView facebook_no_text;
	TextView twitter_no_text;
	Context context;

	/**
	 * Stores the given context; the lint suppression silences the warning against fragments with
	 * constructor arguments.
	 */
	@SuppressLint("ValidFragment")
	public Home(Context context) {
		this.context = context;
	}

	/**
	 * The framework uses this no-argument form when it recreates the fragment, and in that case
	 * context stays null.
	 */
	public Home() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework itself adds the returned view to the
		// container.
		view = inflater.inflate(R.layout.home_fragment, container, false);
		facebook_webview=(WebView) view.findViewById(R.id.fecebook_web);
		facebook_no_text=(TextView) view.findViewById(R.id.facebook_no_text);
		twitter_no_text=(TextView) view.findViewById(R.id.twitter_no_text);
		twitter_webview=(WebView) view.findViewById(R.id.twitter_web);

		listview = (ListView) view.findViewById(R.id.listnews);
		club_logo = (ImageView) view.findViewById(R.id.team_logo);
		club_name = (TextView) view.findViewById(R.id.club_name);
		fixtureteam_logo=(ImageView) view.findViewById(R.id.fixtureteam_logo);
		fixture_listview = (ListView) view.findViewById(R.id.fixturelistnews);

		// Only loadFixtures reads this directly, for "taxonomy"; the other stored values are read
		// through ApiServices.getPreferences.
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Built once per view creation and reused by every loader and callback in this fragment.
		myDialog= new ProgressDialog(getActivity());
		myDialog.setMessage("Please Wait...");
		myDialog.setCancelable(false);
		cd=new ConnectionDetector(getActivity());

		club_news_btn=(Button) view.findViewById(R.id.clubnews_btn_id);
		fixture_btn=(Button) view.findViewById(R.id.fixture_btn_id);
		facebook_btn=(Button) view.findViewById(R.id.facebook_btn_id);
		twitter_btn=(Button) view.findViewById(R.id.twitter_btn_id);

		club_news_layout=(LinearLayout) view.findViewById(R.id.latest_news_tab_layout);
		fixture_layout=(RelativeLayout) view.findViewById(R.id.fixture_tab_layout);
		facebook_layout=(RelativeLayout) view.findViewById(R.id.facebook_tab_layout);
		twitter_layout=(RelativeLayout) view.findViewById(R.id.twitter_tab_layout);
		// Runs only after every button and tab layout is bound, because it touches them all; it
		// opens the news tab and starts the first news load.
		clubnews_btn_pressed();

		club_news_btn.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				clubnews_btn_pressed();
			}
		});
		fixture_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				fixture_btn_pressed();
			}
		});
		facebook_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				facebook_btn_pressed();
			}
		});
		twitter_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				twitter_btn_pressed();
			}
		});

		return view;
	}

	@Override
	public void onDestroyView() {
		// a dialog still showing would leak its window with the activity
		myDialog.dismiss();
		super.onDestroyView();
	}

	/**
	 * Requests action "latestnews" and, on success, parses the body as a JSON array for
	 * getAllLatestNewsList. A body that is not a JSON array throws JSONException, which is only
	 * printed, so the current list stays on screen.
	 */
	public void loadNews()
	{
		myDialog.show();

		// Picasso refuses an empty address, which a club without a logo has
		if(ApiServices.getPreferences(getActivity(),"selected_club_image").trim().length()!=0)
		{
			Picasso.with(getActivity())
			.load(ApiServices.getPreferences(getActivity(),"selected_club_image"))
			.into(club_logo);
		}

		RequestParams params_news = new RequestParams();
		params_news.put("action","latestnews");
		params_news.put("countyname", ApiServices.getPreferences(getActivity(),"country_id_pref"));
		params_news.put("clubid",ApiServices.getPreferences(getActivity(),"selected_club_id"));
		AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is in milliseconds, so a request may wait up to 70 seconds before onFailure
		// runs.
		client.setTimeout(70000);
		client.get("http://service.example/wp-service/servicerequest.php", params_news, new AsyncHttpResponseHandler() 
		{

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) 
			{
				super.onSuccess(statusCode, headers, responseBody);
				// Dismissed before parsing, so the dialog closes even when the body fails to
				// parse.
				myDialog.dismiss();

				try 
				{
					JSONArray obj = new JSONArray(new String(responseBody));
					Log.e("array===>>>>>>>", obj.toString());
					getAllLatestNewsList(obj);

				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) 
			{
				super.onFailure(statusCode, headers, responseBody, error);
				// A failed request only closes the dialog; no message is shown and the previous
				// rows remain.
				myDialog.dismiss();
			}
		});
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// Runs on every resume, whichever tab is showing, so returning to the screen reloads the
		// news list. Offline, only a toast appears.
		if(cd.isConnectingToInternet())
		{
			loadNews();
		}
		else
		{
			Toast.makeText(getActivity(),"No Internet Connection Available",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Takes rows from index 1 on, because index 0 holds the ack. For example,
	 * [{"ack":"success"},{"News_Title":"A"},{"News_Title":"B"}] yields two rows.
	 * [{"ack":"success"}] alone yields an empty list, so the ListView empties. An ack other than
	 * "success" leaves news and the adapter untouched. An empty array or a missing "ack" throws
	 * JSONException, which is caught and printed.
	 */
	public void getAllLatestNewsList(JSONArray response)
	{
		// news takes the new rows only after a successful parse, so an attached adapter keeps its
		// rows when a reload fails
		ArrayList<NewsModel> loaded = new ArrayList<NewsModel>();

		try 
		{
			// first element holds the ack status, the following ones are the news rows
			JSONObject jobj=response.getJSONObject(0);
			if(jobj.getString("ack").equals("success"))
			{
				for(int i=1; i<response.length(); i++)
				{
					NewsModel list=new NewsModel();
					JSONObject jobj1=response.getJSONObject(i);
					// optString returns an empty string for a missing key, so a row lacking a
					// field still parses rather than aborting the loop.
					list.set_news_title(jobj1.optString("News_Title"));
					list.set_news_detail(jobj1.optString("News"));
					list.set_image(jobj1.optString("imageurl"));
					loaded.add(list);
				}

				news = loaded;
				adpt = new MyArrayAdapter();
				listview.setAdapter(adpt);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Serves the outer news list at call time, so it always reflects whatever list news currently
	 * points to.
	 */
	class MyArrayAdapter extends BaseAdapter
	{

		public int getCount() 
		{
			return news.size();
		}

		public Object getItem(int position) 
		{
			return news.get(position);

		}			
		public long getItemId(int position) 
		{
			// Rows have no stable ids, so the position doubles as the id.
			return position;
		}

		/**
		 * Reuses recycled row views through a ViewHolderItem stored in the view's tag, so
		 * findViewById runs only when a row is first inflated.
		 */
		public View getView(final int position, View convertView,ViewGroup parent) 
		{
			ViewHolderItem viewHolder = null;

			if (convertView == null) 
			{
				LayoutInflater mInflater = (LayoutInflater)getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.news_adapter, parent, false);
				viewHolder = new ViewHolderItem();

				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.news_title = (TextView) convertView.findViewById(R.id.title);
				viewHolder.news_detail = (TextView) convertView.findViewById(R.id.detail);
				viewHolder.more_detail = (Button) convertView.findViewById(R.id.readmore);

				convertView.setTag(viewHolder);
			} 
			else 
			{
				viewHolder = (ViewHolderItem) convertView.getTag();
			}
			// Tags the read-more button with its row position as text, for example "3" for the
			// fourth row.
			viewHolder.more_detail.setTag(position+"");

			// Html.fromHtml renders any markup in the title and body instead of showing raw tags.
			viewHolder.news_title.setText(Html.fromHtml(news.get(position).get_news_title()));
			viewHolder.news_detail.setText(Html.fromHtml(news.get(position).get_news_detail()));

			// The text size comes from the "selected_font" preference parsed as a float. A
			// non-numeric value makes parseFloat throw NumberFormatException from getView.
			viewHolder.news_detail.setTextSize(Float.parseFloat(ApiServices.getPreferences(getActivity(), "selected_font")));

			if (news.get(position).get_image() != null  && news.get(position).get_image().trim().length()!= 0) 
			{
				// Scales the picture to 100 by 100 and crops it centrally, so thumbnails share one
				// size whatever the source dimensions.
				Picasso.with(getActivity())
				.load(news.get(position).get_image())
				.centerCrop().resize(100, 100).into(viewHolder.imageView);
			}
			else
			{
				// a recycled row may still show another news item's picture
				Picasso.with(getActivity()).cancelRequest(viewHolder.imageView);
				viewHolder.imageView.setImageDrawable(null);
			}

			// A new listener is set on every bind, replacing the recycled row's old one, so a
			// click always opens the news item at this position.
			viewHolder.more_detail.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) 
				{
					// Hands ReadMore the image address, title and full text as extras, so the
					// detail screen needs no further request.
					Intent i = new Intent(getActivity(), ReadMore.class);
					i.putExtra("image_url", news.get(position).get_image());
					i.putExtra("news_title", news.get(position).get_news_title());
					i.putExtra("news_desc", news.get(position).get_news_detail());
					startActivity(i);
				}
			});			

			return convertView;
		}



	}

	/**
	 * Cached in each news row view's tag so the four child views are looked up once per inflation.
	 */
	class ViewHolderItem 
	{
		ImageView imageView;
		TextView news_title;
		TextView news_detail;
		Button more_detail;
	}

	/**
	 * Gives the active button the highlight color and the inactive one grey, then shows only the
	 * news layout.
	 */
	public void clubnews_btn_pressed()
	{
		club_news_btn.setBackgroundColor(Color.parseColor("#F7FE2E"));
		fixture_btn.setBackgroundColor(Color.parseColor("#A4A4A4"));
		club_news_layout.setVisibility(View.VISIBLE);
		fixture_layout.setVisibility(View.GONE);
		facebook_layout.setVisibility(View.GONE);
		twitter_layout.setVisibility(View.GONE);

		// Offline, a toast is shown and the list keeps whatever rows it last had.
		if(cd.isConnectingToInternet())
		{
			loadNews();
		}
		else
		{
			Toast.makeText(getActivity(),"No Internet Connection Available",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Before loading, fills the club name and logo from preferences so the header shows even if
	 * the fixture request fails.
	 */
	public void fixture_btn_pressed()
	{
		club_news_btn.setBackgroundColor(Color.parseColor("#A4A4A4"));
		fixture_btn.setBackgroundColor(Color.parseColor("#F7FE2E"));
		club_news_layout.setVisibility(View.GONE);
		fixture_layout.setVisibility(View.VISIBLE);
		facebook_layout.setVisibility(View.GONE);
		twitter_layout.setVisibility(View.GONE);

		club_name.setText(ApiServices.getPreferences(getActivity(),"selected_club_name"));
		// Picasso refuses an empty address, which a club without a logo has
		if(ApiServices.getPreferences(getActivity(),"selected_club_image").trim().length()!=0)
		{
			Picasso.with(getActivity())
			.load(ApiServices.getPreferences(getActivity(),"selected_club_image"))
			.into(fixtureteam_logo);
		}

		if(cd.isConnectingToInternet())
		{
			loadFixtures();
		}
		else
		{
			Toast.makeText(getActivity(),"No Internet Connection Available",Toast.LENGTH_SHORT).show();
		}		
	}
	/**
	 * Both recolored buttons go grey because the Facebook and Twitter buttons are never recolored.
	 */
	public void facebook_btn_pressed()
	{
		club_news_btn.setBackgroundColor(Color.parseColor("#A4A4A4"));
		fixture_btn.setBackgroundColor(Color.parseColor("#A4A4A4"));
		club_news_layout.setVisibility(View.GONE);
		fixture_layout.setVisibility(View.GONE);
		facebook_layout.setVisibility(View.VISIBLE);
		twitter_layout.setVisibility(View.GONE);
		// Starts the request without a connectivity check; offline, only the failure callback's
		// dialog dismissal follows.
		loadFacebook();
	}
	public void twitter_btn_pressed()
	{
		club_news_btn.setBackgroundColor(Color.parseColor("#A4A4A4"));
		fixture_btn.setBackgroundColor(Color.parseColor("#A4A4A4"));
		club_news_layout.setVisibility(View.GONE);
		fixture_layout.setVisibility(View.GONE);
		facebook_layout.setVisibility(View.GONE);
		twitter_layout.setVisibility(View.VISIBLE);
		loadTwitter();
	}

	/**
	 * The action depends on the stored taxonomy, which defaults to "soccer-team". "soccer-team"
	 * sends action "clubfixture", and any other value sends "club_fixture". The taxonomy itself is
	 * also sent.
	 */
	public void loadFixtures()
	{
		myDialog.show();

		Log.e("gett heree", ""+preferences.getString("taxonomy","soccer-team"));

		RequestParams params_news = new RequestParams();

		// The same default is passed to each getString call, so a missing preference takes the
		// "clubfixture" branch.
		if(preferences.getString("taxonomy","soccer-team").equals("soccer-team"))
		{
			params_news.put("action","clubfixture");
		}
		else
		{
			params_news.put("action","club_fixture");
		}

		params_news.put("taxonomy",preferences.getString("taxonomy","soccer-team"));
		params_news.put("clubid",ApiServices.getPreferences(getActivity(),"selected_club_id"));

		Log.e("heree meters", ""+params_news);

		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(70000);
		client.get("http://service.example/wp-service/servicerequest.php", params_news, new AsyncHttpResponseHandler() 
		{

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) 
			{
				super.onSuccess(statusCode, headers, responseBody);
				myDialog.dismiss();

				try 
				{
					JSONArray obj = new JSONArray(new String(responseBody));
					Log.e("array===>>>fixtures", obj.toString());
					getAllFixtureList(obj);

				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) 
			{
				super.onFailure(statusCode, headers, responseBody, error);
				myDialog.dismiss();
			}
		});
	}

	/**
	 * Parses the same shape as the news reply: the ack is at index 0 and fixture rows follow.
	 * Fields are read with optString, so a missing key becomes an empty string and is not treated
	 * as an error.
	 */
	public void getAllFixtureList(JSONArray response)
	{
		ArrayList<Home_fixture_model> loaded = new ArrayList<Home_fixture_model>();

		try 
		{
			JSONObject jobj=response.getJSONObject(0);
			if(jobj.getString("ack").equals("success"))
			{
				for(int i=1; i<response.length(); i++)
				{
					Home_fixture_model list=new Home_fixture_model();
					JSONObject jobj1=response.getJSONObject(i);

					list.set_team(jobj1.optString("team_name"));

					list.set_lastmatch_date(jobj1.optString("lastmatch_date"));
					list.set_lastmatch_time(jobj1.optString("lastmatch_time"));
					list.set_lastmatch_team1(jobj1.optString("lastmatch_Team1"));
					list.set_lastmatch_team2(jobj1.optString("lastmatch_Team2"));

					list.set_nextmatch_date(jobj1.optString("nextmatch_date"));
					list.set_nextmatch_time(jobj1.optString("nextmatch_time"));
					list.set_nextmatch_team1(jobj1.optString("nextmatch_Team1"));
					list.set_nextmatch_team2(jobj1.optString("nextmatch_Team2"));

					loaded.add(list);

				}

				// Assigned only after the loop finishes, so a parse error midway leaves the
				// previous fixtures and adapter in place.
				fixture = loaded;
				fixture_adpt= new FixtureMyArrayAdapter();
				fixture_listview.setAdapter(fixture_adpt);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Serves the outer fixture list at call time, so a reload that assigns a new list and attaches
	 * a new adapter shows the new rows.
	 */
	class FixtureMyArrayAdapter extends BaseAdapter
	{
		public int getCount() 
		{
			return fixture.size();
		}


		public Object getItem(int position) 
		{
			return fixture.get(position);

		}

		public long getItemId(int position) 
		{
			return position;
		}

		public View getView(final int position, View convertView,ViewGroup parent) 
		{

			ViewHolderFixtureItem viewHolder = null;

			if (convertView == null) 
			{
				LayoutInflater mInflater = (LayoutInflater)getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.home_fixture_list_adapter, parent, false);

				viewHolder = new ViewHolderFixtureItem();

				viewHolder.teamname = (TextView) convertView.findViewById(R.id.team_name);
				viewHolder.lastmatch = (TextView) convertView.findViewById(R.id.last_match);
				viewHolder.nextmatch = (TextView) convertView.findViewById(R.id.next_match);
				convertView.setTag(viewHolder);
			} 
			else 
			{
				viewHolder = (ViewHolderFixtureItem) convertView.getTag();
			}
			viewHolder.teamname.setText(fixture.get(position).get_team());

			// "TBA" appears only when all four last-match fields are blank after trimming; a
			// single non-blank field switches to the formatted line.
			if(fixture.get(position).get_lastmatch_team1().trim().length() <= 0 && 
					fixture.get(position).get_lastmatch_time().trim().length() <= 0 && 
					fixture.get(position).get_lastmatch_team2().trim().length() <= 0 && 
					fixture.get(position).get_lastmatch_date().trim().length() <= 0 )
			{
				viewHolder.lastmatch.setText("TBA");
			}
			else
			{
				// Builds "team1 - team2 date" with both team names passed through
				// CommonUtilities.UppercaseFirstLetters. For example, teams "A" and "B" with date
				// "D" produce "A - B D" once formatted; the last-match time is not shown.
				viewHolder.lastmatch.setText(CommonUtilities.UppercaseFirstLetters(fixture.get(position).get_lastmatch_team1())+" - "+CommonUtilities.UppercaseFirstLetters(fixture.get(position).get_lastmatch_team2())+" "+fixture.get(position).get_lastmatch_date());
			}

			if(fixture.get(position).get_nextmatch_team1().trim().length() <= 0 && 
					fixture.get(position).get_nextmatch_time().trim().length() <= 0 && 
					fixture.get(position).get_nextmatch_team2().trim().length() <= 0 && 
					fixture.get(position).get_nextmatch_date().trim().length() <= 0 )
			{
				viewHolder.nextmatch.setText("TBA");
			}
			else
			{
				// Unlike the last-match line, this also appends " - " and the match time, for
				// example "A - B D - T".
				viewHolder.nextmatch.setText(CommonUtilities.UppercaseFirstLetters(fixture.get(position).get_nextmatch_team1())+" - "+CommonUtilities.UppercaseFirstLetters(fixture.get(position).get_nextmatch_team2())+" "+fixture.get(position).get_nextmatch_date()+" - "+fixture.get(position).get_nextmatch_time());
			}

			return convertView;
		}


	}
	/**
	 * Cached in each fixture row view's tag so the three text views are looked up once per
	 * inflation.
	 */
	class ViewHolderFixtureItem 
	{
		TextView teamname;
		TextView lastmatch;
		TextView nextmatch;
	}

	/**
	 * Requests action "facebook". On a successful ack it shows the WebView and loads the returned
	 * page; otherwise it shows the no-content text.
	 */
	public void loadFacebook()
	{
		myDialog.show();

		RequestParams params_news = new RequestParams();
		params_news.put("action","facebook");
		params_news.put("countyname", ApiServices.getPreferences(getActivity(),"country_id_pref"));
		params_news.put("clubid",ApiServices.getPreferences(getActivity(),"selected_club_id"));
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(70000);
		client.get("http://service.example/wp-service/servicerequest.php", params_news, new AsyncHttpResponseHandler() 
		{

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) 
			{
				super.onSuccess(statusCode, headers, responseBody);
				myDialog.dismiss();

				try 
				{
					JSONArray obj = new JSONArray(new String(responseBody));
					Log.e("array===>>>>>>>", obj.toString());
					JSONObject jobj=obj.getJSONObject(0);
					if(jobj.getString("ack").equals("success"))
					{
						// Each row after the ack overwrites facebook_url and calls load_fb_view,
						// so with several rows the last row's address is the one left loading.
						for(int i=1; i<obj.length(); i++)
						{
							JSONObject jobj1=obj.getJSONObject(i);
							facebook_url=jobj1.optString("facebook");
							facebook_webview.setVisibility(View.VISIBLE);
							facebook_no_text.setVisibility(View.GONE);
							load_fb_view();
						}
					}
					else
					{
						// A non-success ack hides the WebView, shows the no-content text and
						// clears the address.
						facebook_webview.setVisibility(View.GONE);
						facebook_no_text.setVisibility(View.VISIBLE);
						facebook_url="";
					}

				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) 
			{
				super.onFailure(statusCode, headers, responseBody, error);
				myDialog.dismiss();
			}
		});
	}

	/**
	 * Mirrors loadFacebook with action "twitter", the "twitter" field and the Twitter views.
	 */
	public void loadTwitter()
	{
		myDialog.show();

		RequestParams params_news = new RequestParams();
		params_news.put("action","twitter");
		params_news.put("countyname", ApiServices.getPreferences(getActivity(),"country_id_pref"));
		params_news.put("clubid",ApiServices.getPreferences(getActivity(),"selected_club_id"));
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(70000);
		client.get("http://service.example/wp-service/servicerequest.php", params_news, new AsyncHttpResponseHandler() 
		{

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) 
			{
				super.onSuccess(statusCode, headers, responseBody);
				myDialog.dismiss();

				try 
				{
					JSONArray obj = new JSONArray(new String(responseBody));
					Log.e("array===>>>>>>>", obj.toString());
					JSONObject jobj=obj.getJSONObject(0);
					if(jobj.getString("ack").equals("success"))
					{
						// Each row overwrites twitter_url and reloads, so with several rows the
						// last row's address wins.
						for(int i=1; i<obj.length(); i++)
						{
							JSONObject jobj1=obj.getJSONObject(i);
							twitter_url=jobj1.optString("twitter");
							twitter_webview.setVisibility(View.VISIBLE);
							twitter_no_text.setVisibility(View.GONE);
							load_twit_view();
						}
					}
					else
					{
						// A non-success ack hides the WebView, shows the no-content text and
						// clears twitter_url.
						twitter_webview.setVisibility(View.GONE);
						twitter_no_text.setVisibility(View.VISIBLE);
						twitter_url="";
					}

				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) 
			{
				super.onFailure(statusCode, headers, responseBody, error);
				myDialog.dismiss();
			}
		});
	}


	/**
	 * Enables JavaScript and installs a client that keeps every navigation inside the WebView. On
	 * a load error it shows both a toast and an alert with the error description.
	 */
	public void load_fb_view()
	{               		
		facebook_webview.getSettings().setJavaScriptEnabled(true);
		facebook_webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		progressBar = new ProgressDialog(getActivity());
		progressBar.setMessage("Please Wait...");
		progressBar.setCancelable(false);

		facebook_webview.setWebViewClient(new WebViewClient(){
			// Loading the address here and returning true makes the WebView handle the link
			// instead of handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				// The showing check makes the dismissal harmless when several page loads finish.
				if(progressBar.isShowing()) {
					progressBar.dismiss();

				}
			}

			public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(getActivity(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
				alertDialog.setTitle("Error");
				alertDialog.setMessage(description);
				// The button's handler does nothing more, so pressing it only closes the alert.
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();
			}
		});
		facebook_webview.loadUrl(facebook_url);
	}
	/**
	 * Overview mode and the wide viewport make the page lay out at its full width, then zoom out
	 * to fit the view.
	 */
	public void load_twit_view()
	{               		
		WebSettings ws = twitter_webview.getSettings();
		ws.setJavaScriptEnabled(true);
		twitter_webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		twitter_webview.getSettings().setJavaScriptEnabled(true);
		twitter_webview.getSettings().setLoadWithOverviewMode(true);
		twitter_webview.getSettings().setUseWideViewPort(true);


		new AlertDialog.Builder(getActivity()).create();
		progressBar = new ProgressDialog(getActivity());
		progressBar.setMessage("Please Wait...");
		progressBar.setCancelable(false);


		twitter_webview.setWebViewClient(new WebViewClient(){

			// Keeps followed links inside the WebView in the same way as the Facebook client.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				if(progressBar.isShowing()) {
					progressBar.dismiss();

				}
			}

			public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
				// a failing twitter.com itself is not loaded again, or the error would repeat forever
				if (!failingUrl.startsWith("http://twitter.com"))
					view.loadUrl("http://twitter.com");
			}
		});

		// Loads the address from the last successful reply; the client installed above handles the
		// page's later navigation.
		twitter_webview.loadUrl(twitter_url);
	}

}
