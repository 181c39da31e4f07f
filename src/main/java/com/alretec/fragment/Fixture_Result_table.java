/*
 * Shows one team's fixtures, results or league table in a fragment with three panels, switched by
 * three buttons. On creation the "team_category" argument picks the first load, but only when a
 * connection is detected. Each loader highlights its button, makes its panel visible, shows the
 * shared progress dialog and sends a GET with an "action" value and ids read from stored
 * preferences. The success handler parses a JSON array whose first element carries "ack", and the
 * matching parse method builds a new list, stores it in a field and attaches a fresh adapter that
 * reads that field. The table parse also carries group state in two static fields.
 */
package com.alretec.fragment;

import android.app.Fragment;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alretec.CommonUtilities;
import com.alretec.ConnectionDetector;
import com.alretec.MapLocation;
import com.alretec.R;
import com.alretec.model.ApiServices;
import com.alretec.model.FixtureModel;
import com.alretec.model.Result_model;
import com.alretec.model.TablesModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fixture_Result_table extends Fragment {
	View rootview;
	ListView listview;
	/**
	 * Rows for MyArrayAdapter. It stays null until a fixture parse succeeds, and the adapter is
	 * only created after this field is assigned.
	 */
	ArrayList<FixtureModel> fixture;
	MyArrayAdapter adpt;
	ListView result_list;
	ProgressDialog myDialog;
	SharedPreferences preferences;
	ConnectionDetector cd;
	ListView table_list;
	TablesMyArrayAdapter table_adpt;
	LinearLayout table_lay;
	LinearLayout result_lay;
	Button fixture_btn;
	Button resul_btn;
	Button table_btn;
	TextView team_name;
	String selected_team_id;
	ArrayList<Result_model> resultlist;
	/**
	 * Static, so every instance of this fragment shares these two fields; getAllTablesList resets
	 * both before it walks a response.
	 */
	static String Groupname = "";
	static int serial_number = 1;
	ArrayList<TablesModel> table;
	ResultMyArrayAdapter result_adpt;
	Context context;

	/**
	 * Stores the given context, but the code below gets its context from getActivity() instead.
	 */
	public Fixture_Result_table(Context applicationContext) {
		this.context = applicationContext;

	}

	/**
	 * The framework re-creates fragments through a public no-argument constructor, so this one
	 * must stay; context stays null on that path.
	 */
	public Fixture_Result_table() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootview = inflater.inflate(R.layout.fixture_result_table, container,
				false);

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Arguments are required: a missing bundle or a missing "team_category" makes the calls
		// below throw a NullPointerException.
		selected_team_id = this.getArguments().getString("team_id");
		team_name = (TextView) rootview.findViewById(R.id.team_name);
		// The heading comes from a stored preference, not from the arguments.
		team_name.setText(ApiServices.getPreferences(getActivity(), "teamname"));
		listview = (ListView) rootview.findViewById(R.id.list);
		table_list = (ListView) rootview.findViewById(R.id.table_list);
		result_list = (ListView) rootview.findViewById(R.id.result_list);
		table_lay = (LinearLayout) rootview.findViewById(R.id.table_lay);
		result_lay = (LinearLayout) rootview.findViewById(R.id.result);
		fixture_btn = (Button) rootview.findViewById(R.id.fixture_btn_id);
		resul_btn = (Button) rootview.findViewById(R.id.result_btn_id);
		table_btn = (Button) rootview.findViewById(R.id.table_btn_id);

		// One dialog serves all three loaders; every success and failure handler dismisses it.
		myDialog = new ProgressDialog(getActivity());
		myDialog.setMessage("Please Wait...");

		cd = new ConnectionDetector(getActivity());
		// Connectivity is checked only for this first load. A category other than "Fixtures",
		// "Results" or "Tables" sends no request and leaves the panels as the layout declares
		// them.
		if (cd.isConnectingToInternet() == true) {
			if (this.getArguments().getString("team_category")
					.equals("Fixtures")) {
				loadfixture();
			} else if (this.getArguments().getString("team_category")
					.equals("Results")) {
				showResults();
			} else if (this.getArguments().getString("team_category")
					.equals("Tables")) {
				loadTables();
			}

		} else {
			Toast.makeText(getActivity(), "No Internet Connection Available",
					Toast.LENGTH_SHORT).show();
		}
		// The button handlers call the loaders directly and do not check connectivity again.
		fixture_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadfixture();
			}
		});
		resul_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showResults();
			}
		});

		table_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadTables();
			}
		});

		return rootview;
	}

	@Override
	public void onDestroyView() {
		// a dialog still showing would leak its window with the activity
		myDialog.dismiss();
		super.onDestroyView();
	}

	/**
	 * Highlights the fixture button, greys the other two, shows only the fixture list, then
	 * requests fixtures.
	 */
	public void loadfixture() {
		fixture_btn.setBackgroundColor(Color.parseColor("#F7FE2E"));

		resul_btn.setBackgroundColor(Color.parseColor("#A4A4A4"));
		table_btn.setBackgroundColor(Color.parseColor("#A4A4A4"));
		listview.setVisibility(View.VISIBLE);
		table_lay.setVisibility(View.GONE);
		result_lay.setVisibility(View.GONE);
		myDialog.show();
		RequestParams params_news = new RequestParams();
		// If no "taxonomy" is stored it defaults to "soccer-team", which selects the
		// "fixture_club" action; any other value selects "fixtures".
		if (preferences.getString("taxonomy", "soccer-team").equals(
				"soccer-team")) {
			params_news.put("action", "fixture_club");
		} else {
			params_news.put("action", "fixtures");
		}
		params_news.put("countyname",
				ApiServices.getPreferences(getActivity(), "country_id_pref"));
		params_news.put("clubid",
				ApiServices.getPreferences(getActivity(), "selected_club_id"));
		params_news.put("teamid",
				ApiServices.getPreferences(getActivity(), "teamid"));
		AsyncHttpClient client = new AsyncHttpClient();
		// Timeout in milliseconds, so 70 seconds; the other two loaders use the same value.
		client.setTimeout(70000);
		client.get("http://api.example/wp-service/servicerequest.php", params_news,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {

						super.onSuccess(statusCode, headers, response);
						myDialog.dismiss();
						try {

							// The body is decoded with the platform default charset. A body that
							// is not a JSON array throws JSONException, which is only printed, so
							// the list keeps its earlier rows.
							JSONArray obj = new JSONArray(new String(response));
							Log.e("array===>>>fixtures", obj.toString());
							// The preference is read again here, when the response arrives, to
							// pick the parser that matches the key names of the reply.
							if (preferences.getString("taxonomy",
									"soccer-team").equals("soccer-team")) {
								getAllSoccerFixtureList(obj);
							} else {
								getAllHurlingFixtureList(obj);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] errorResponse, Throwable e) {

						// On failure only the dialog is dismissed; the list shown before the
						// request stays.
						super.onFailure(statusCode, headers, errorResponse, e);
						myDialog.dismiss();

					}

				});
	}

	/**
	 * Element 0 must be an object whose "ack" is "success"; rows are read from index 1 on. For
	 * example, [{"ack":"success"},{…},{…}] gives two fixtures. A missing "ack" throws, and the
	 * catch below leaves everything unchanged.
	 */
	public void getAllHurlingFixtureList(JSONArray response) {

		FixtureModel list;
		try {
			// The adapters read the fixture field directly, so it takes the new rows only after a
			// successful parse, and an attached adapter keeps its rows when a reload fails.
			ArrayList<FixtureModel> loaded = new ArrayList<FixtureModel>();

			JSONObject jobj = response.getJSONObject(0);
			if (jobj.getString("ack").equals("success")) {
				for (int i = 1; i < response.length(); i++) {

					list = new FixtureModel();
					JSONObject jobj1 = response.getJSONObject(i);
					// optString returns an empty string for a missing key, so every setter gets a
					// non-null value.
					list.set_date(jobj1.optString("date"));
					list.set_time(jobj1.optString("time"));
					list.set_team1(jobj1.optString("Team1"));
					list.set_team2(jobj1.optString("Team2"));
					list.set_venue(jobj1.optString("venue"));
					// Only this parse fills the place; the soccer parse never calls set_place.
					list.set_place(jobj1.optString("location"));
					list.setLatitude(jobj1.optString("latitude"));
					list.setLongitude(jobj1.optString("longitude"));
					loaded.add(list);
				}
				fixture = loaded;
				// A new adapter replaces the old one rather than notifying it, which is how the
				// list picks up the new rows.
				adpt = new MyArrayAdapter();
				listview.setAdapter(adpt);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Uses the same envelope as the hurling parse, but the date, time and teams come from keys
	 * prefixed "nextmatch_", and "location" fills the venue.
	 */
	public void getAllSoccerFixtureList(JSONArray response) {

		FixtureModel list;
		try {
			ArrayList<FixtureModel> loaded = new ArrayList<FixtureModel>();

			JSONObject jobj = response.getJSONObject(0);
			if (jobj.getString("ack").equals("success")) {
				for (int i = 1; i < response.length(); i++) {

					list = new FixtureModel();
					JSONObject jobj1 = response.getJSONObject(i);
					list.set_date(jobj1.optString("nextmatch_date"));
					list.set_time(jobj1.optString("nextmatch_time"));
					list.set_team1(jobj1.optString("nextmatch_Team1"));
					list.set_team2(jobj1.optString("nextmatch_Team2"));
					list.set_venue(jobj1.optString("location"));
					list.setLatitude(jobj1.optString("latitude"));
					list.setLongitude(jobj1.optString("longitude"));
					loaded.add(list);
				}
				fixture = loaded;
				adpt = new MyArrayAdapter();
				listview.setAdapter(adpt);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Reads the fixture field on every call, so the list only changes when a parse assigns the
	 * field and attaches a new adapter.
	 */
	class MyArrayAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fixture.size();
		}

		@Override
		public Object getItem(int position) {
			return fixture.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolderItem viewHolder;
			// On first use a row layout is inflated and its child views are cached in a holder
			// stored as the view's tag. A recycled row reuses that holder, so every field below
			// must be set on each call, or the row would keep values from an earlier position.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.fixture_adapter,
						parent, false);
				viewHolder = new ViewHolderItem();
				viewHolder.date_text = (TextView) convertView
						.findViewById(R.id.date);
				viewHolder.time_text = (TextView) convertView
						.findViewById(R.id.time);
				viewHolder.place_text = (TextView) convertView
						.findViewById(R.id.place);
				viewHolder.vs_text = (TextView) convertView.findViewById(R.id.vs);
				viewHolder.venue_text = (TextView) convertView
						.findViewById(R.id.venue);
				viewHolder.location = (ImageView) convertView
						.findViewById(R.id.location);
				convertView.setTag(viewHolder);
			} else {
				// recycle existing view if passed as parameter
				viewHolder = (ViewHolderItem) convertView.getTag();
			}
			viewHolder.date_text.setText(fixture.get(position).get_date());
			viewHolder.time_text.setText(fixture.get(position).get_time());
			viewHolder.place_text.setText(fixture.get(position).get_place());
			// For example, teams "a" and "b" show as the UppercaseFirstLetters form of each,
			// joined by " Vs ".
			viewHolder.vs_text.setText(CommonUtilities
					.UppercaseFirstLetters(fixture.get(position).get_team1())
					+ " Vs "
					+ CommonUtilities.UppercaseFirstLetters(fixture
							.get(position).get_team2()));
			viewHolder.venue_text.setText("Venue: "
					+ fixture.get(position).get_venue());
			// This check overrides the text set just above. A null venue, the text "null" or an
			// empty string shows "TBC" and hides the map icon. Visibility is set in both branches
			// because the row may be recycled.
			if (fixture.get(position).get_venue() == null
					|| fixture.get(position).get_venue().equals("null")
					|| fixture.get(position).get_venue().equals("")) {
				viewHolder.venue_text.setText("Venue: TBC");
				viewHolder.location.setVisibility(View.GONE);
			} else {
				viewHolder.location.setVisibility(View.VISIBLE);
			}
			// A new listener is set on every bind, capturing this row's final position, so a
			// recycled icon never opens an earlier row's location.
			viewHolder.location.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Coordinates are checked as text: an empty value or the text "null" in either
					// one shows a toast instead of opening the map.
					if (fixture.get(position).getLatitude().equals("")
							|| fixture.get(position).getLongitude().equals("")
							|| fixture.get(position).getLatitude()
									.equals("null")
							|| fixture.get(position).getLongitude()
									.equals("null")) {
						Toast.makeText(getActivity(), "No Location Found", Toast.LENGTH_SHORT)
								.show();
					} else {
						// The map screen receives the place name and both coordinates as string
						// extras.
						Intent intent = new Intent(getActivity(),
								MapLocation.class);
						intent.putExtra("SELECTED_LOCATION",
								fixture.get(position).get_place());
						intent.putExtra("SELECTED_LATITUDE",
								fixture.get(position).getLatitude());
						intent.putExtra("SELECTED_LONGITUDE",
								fixture.get(position).getLongitude());
						startActivity(intent);
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * Cached child views of one fixture row, kept in the row's tag.
	 */
	class ViewHolderItem {
		TextView date_text;
		TextView time_text;
		TextView place_text;
		TextView venue_text;
		TextView vs_text;
		ImageView location;
	}

	/**
	 * Reads the table field, which getAllTablesList fills with group header flags and serial
	 * numbers already worked out.
	 */
	class TablesMyArrayAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return table.size();
		}
		@Override
		public Object getItem(int position) {
			return table.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolderTablesItem viewHolder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.table_adapter, parent,
						false);
				viewHolder = new ViewHolderTablesItem();
				viewHolder.group_lay = (LinearLayout) convertView
						.findViewById(R.id.group_lay);
				viewHolder.group_name_text = (TextView) convertView
						.findViewById(R.id.group_name_text);
				viewHolder.pos_text = (TextView) convertView.findViewById(R.id.pos);
				viewHolder.team_text = (TextView) convertView
						.findViewById(R.id.team);
				viewHolder.P_text = (TextView) convertView.findViewById(R.id.p);
				viewHolder.W_text = (TextView) convertView.findViewById(R.id.w);
				viewHolder.L_text = (TextView) convertView.findViewById(R.id.l);
				viewHolder.D_text = (TextView) convertView.findViewById(R.id.d);
				viewHolder.point_text = (TextView) convertView
						.findViewById(R.id.points);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderTablesItem) convertView.getTag();
			}

			// The position shown is the serial number within the row's group, not the list
			// position.
			viewHolder.pos_text.setText(table.get(position)
					.getSerial_number());
			// The header flag is stored as the text "true" or "false". The group banner is shown
			// only on the first row of each group, though the group name is set on every row.
			if (table.get(position).getHeaderTrue().endsWith("true")) {
				viewHolder.group_lay.setVisibility(View.VISIBLE);
			} else {
				viewHolder.group_lay.setVisibility(View.GONE);
			}
			viewHolder.group_name_text.setText(table.get(position).getGroup());
			viewHolder.team_text.setText(table.get(position).get_team());
			viewHolder.P_text.setText(table.get(position).get_P());
			viewHolder.W_text.setText(table.get(position).get_W());
			viewHolder.L_text.setText(table.get(position).get_L());
			viewHolder.D_text.setText(table.get(position).get_D());
			viewHolder.point_text.setText(table.get(position).get_point());
			return convertView;
		}
	}




	/**
	 * Cached child views of one table row.
	 */
	public static class ViewHolderTablesItem {
		TextView group_name_text;
		LinearLayout group_lay;
		TextView pos_text;
		TextView team_text;
		TextView P_text;
		TextView W_text;
		TextView L_text;
		TextView D_text;
		TextView point_text;

	}
	/**
	 * Gives rows their serial numbers by comparing each row's "Group" with the group of the row
	 * before it. Groups must arrive in contiguous runs. For example, groups A, A, B give serials
	 * 1, 2, 1 and headers true, false, true. If A comes back after B, it starts at 1 again with a
	 * second header.
	 */
	public void getAllTablesList(JSONArray response) {
		TablesModel list;
		// Without this reset, the first row of a new response would continue the last group and
		// numbering of the previous load.
		Groupname = "";
		serial_number = 1;
		try {
			ArrayList<TablesModel> loaded = new ArrayList<TablesModel>();

			JSONObject jobj = response.getJSONObject(0);
			if (jobj.getString("ack").equals("success")) {
				for (int i = 1; i < response.length(); i++) {

					list = new TablesModel();
					JSONObject jobj1 = response.getJSONObject(i);
					list.set_team(jobj1.optString("Team"));
					list.set_P(jobj1.optString("P"));
					list.set_W(jobj1.optString("W"));
					list.set_D(jobj1.optString("D"));
					list.set_L(jobj1.optString("L"));
					list.set_point(jobj1.optString("Point"));
					// a new group starts a header row and restarts the numbering
					if (Groupname.equals(jobj1.optString("Group"))) {
						list.setHeaderTrue("false");
						serial_number = serial_number + 1;
					} else {
						serial_number = 1;
						list.setHeaderTrue("true");
						Groupname = jobj1.optString("Group");
					}
					list.setSerial_number(String.valueOf(serial_number));
					list.setGroup(jobj1.optString("Group"));
					loaded.add(list);
				}
				table = loaded;
				table_adpt = new TablesMyArrayAdapter();
				table_list.setAdapter(table_adpt);
				// Scrolls the reloaded table back to its first row.
				table_list.setSelection(0);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Follows the same flow as loadfixture, with action "pointtable" and no taxonomy in the
	 * request; the reply goes to getAllTablesList.
	 */
	public void loadTables() {
		fixture_btn.setBackgroundColor(Color.parseColor("#A4A4A4"));
		resul_btn.setBackgroundColor(Color.parseColor("#A4A4A4"));
		table_btn.setBackgroundColor(Color.parseColor("#F7FE2E"));
		listview.setVisibility(View.GONE);
		table_lay.setVisibility(View.VISIBLE);
		result_lay.setVisibility(View.GONE);
		myDialog.show();
		RequestParams params_news = new RequestParams();
		params_news.put("action", "pointtable");
		params_news.put("countyname",
				ApiServices.getPreferences(getActivity(), "country_id_pref"));
		params_news.put("clubid",
				ApiServices.getPreferences(getActivity(), "selected_club_id"));
		params_news.put("teamid",
				ApiServices.getPreferences(getActivity(), "teamid"));
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(70000);
		client.get("http://api.example/wp-service/servicerequest.php", params_news,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {

						super.onSuccess(statusCode, headers, response);
						myDialog.dismiss();
						try {

							JSONArray obj = new JSONArray(new String(response));
							Log.e("array===>>>fixtures", obj.toString());
							getAllTablesList(obj);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] errorResponse, Throwable e) {

						super.onFailure(statusCode, headers, errorResponse, e);
						myDialog.dismiss();

					}

				});
	}
	/**
	 * Switches the buttons and panels to results, then requests the data through loadResult.
	 */
	public void showResults() {
		fixture_btn.setBackgroundColor(Color.parseColor("#A4A4A4"));
		resul_btn.setBackgroundColor(Color.parseColor("#F7FE2E"));
		table_btn.setBackgroundColor(Color.parseColor("#A4A4A4"));
		listview.setVisibility(View.GONE);
		table_lay.setVisibility(View.GONE);
		result_lay.setVisibility(View.VISIBLE);
		loadResult();
	}

	/**
	 * Shows the dialog and fetches results; it does not change which panel is visible.
	 */
	public void loadResult() {
		myDialog.show();
		RequestParams params_news = new RequestParams();
		params_news.put("action", "result");
		params_news.put("countyname",
				ApiServices.getPreferences(getActivity(), "country_id_pref"));
		params_news.put("clubid",
				ApiServices.getPreferences(getActivity(), "selected_club_id"));
		params_news.put("teamid",
				ApiServices.getPreferences(getActivity(), "teamid"));
		// For results the taxonomy is sent to the server as a parameter, instead of choosing the
		// action or the parser on the client.
		params_news.put("taxonomy",
				preferences.getString("taxonomy", "soccer-team"));
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(70000);
		client.get("http://api.example/wp-service/servicerequest.php", params_news,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {

						super.onSuccess(statusCode, headers, response);
						myDialog.dismiss();
						try {

							JSONArray obj = new JSONArray(new String(response));
							Log.e("array===>>>fixtures", obj.toString());
							getAllResult(obj);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] errorResponse, Throwable e) {

						super.onFailure(statusCode, headers, errorResponse, e);
						myDialog.dismiss();

					}

				});
	}

	/**
	 * Uses the same envelope as the other parsers, but any later element that has an "ack" key is
	 * skipped, so only match rows reach the list.
	 */
	public void getAllResult(JSONArray response) {
		Result_model list;
		try {
			ArrayList<Result_model> loaded = new ArrayList<Result_model>();

			JSONObject jobj = response.getJSONObject(0);
			if (jobj.getString("ack").equals("success")) {
				for (int i = 1; i < response.length(); i++) {

					list = new Result_model();
					JSONObject jobj1 = response.getJSONObject(i);
					if (!jobj1.has("ack")) {
						list.set_matchdate(jobj1.optString("match_date"));
						list.set_team1name(jobj1.optString("team1_name"));
						list.set_team2name(jobj1.optString("team2_name"));
						list.set_team1score(jobj1.optString("team1_score"));
						list.set_team2score(jobj1.optString("team2_score"));
						loaded.add(list);
					}
				}
				// The field is replaced only after the whole array parses, so a failure partway
				// keeps the earlier results.
				resultlist = loaded;
				result_adpt = new ResultMyArrayAdapter();
				result_list.setAdapter(result_adpt);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Reads resultlist on every call; a new adapter is attached after each successful parse.
	 */
	class ResultMyArrayAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return resultlist.size();
		}
		@Override
		public Object getItem(int position) {
			return resultlist.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderResultItem viewHolder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.result_adapter, parent,
						false);
				viewHolder = new ViewHolderResultItem();
				viewHolder.date = (TextView) convertView.findViewById(R.id.date);
				viewHolder.team1name = (TextView) convertView
						.findViewById(R.id.first_teamname);
				viewHolder.team2name = (TextView) convertView
						.findViewById(R.id.second_teamname);
				viewHolder.team1score = (TextView) convertView
						.findViewById(R.id.first_teamscore);
				viewHolder.team2score = (TextView) convertView
						.findViewById(R.id.second_teamscore);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderResultItem) convertView.getTag();
			}
			viewHolder.date.setText("Date: " + resultlist.get(position).get_matchdate());
			viewHolder.team1name.setText(resultlist.get(position).get_team1name());
			viewHolder.team2name.setText(resultlist.get(position).get_team2name());
			String team1score = resultlist.get(position).get_team1score();
			// Each semicolon gets a line break after it, so the text "a;b" shows "a;" and "b" on
			// two lines. The same is done for both teams' scores.
			team1score = team1score.replace(";", ";\n");
			viewHolder.team1score.setText(team1score);
			String team2score = resultlist.get(position).get_team2score();
			team2score = team2score.replace(";", ";\n");
			viewHolder.team2score.setText(team2score);
			return convertView;
		}
	}

	/**
	 * Cached child views of one result row.
	 */
	class ViewHolderResultItem {
		TextView date;
		TextView team1name;
		TextView team2name;
		TextView team1score;
		TextView team2score;
	}


}
