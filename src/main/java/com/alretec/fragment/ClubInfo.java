/*
 * Shows the selected club's name and logo, then fetches and lists that club's players. The club,
 * country and player choices all travel through ApiServices preferences. onCreateView reads the
 * club values and starts loadPlayerList when a connection is detected. The response reaches
 * getAllPlayerList, which fills the players list and installs a new MyArrayAdapter. Tapping a row
 * opens a Single_player fragment and stores that player's id and image under "player_id" and
 * "player_image".
 */
package com.alretec.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alretec.ConnectionDetector;
import com.alretec.DrawerDemoClass;
import com.alretec.R;
import com.alretec.model.ApiServices;
import com.alretec.model.PlayerListModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.image.SmartImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint flags fragments with a constructor that takes arguments; the system recreates this one
 * through its public no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class ClubInfo extends Fragment {

	Context context;
	View view;
	TextView club_name;
	ImageView logo;
	ListView listview;
	ProgressDialog myDialog;
	ConnectionDetector cd;
	/**
	 * Rebuilt as a new list on each parsed response; the adapter reads it through the outer class,
	 * so it holds the rows currently shown.
	 */
	ArrayList<PlayerListModel> players;
	MyArrayAdapter adpt;

	/**
	 * Only this constructor sets context; when the system recreates the fragment it uses the
	 * no-argument one, which leaves context null.
	 */
	public ClubInfo(Context applicationContext) {
		this.context = applicationContext;
	}

	public ClubInfo() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.clubinfo, container, false);
		club_name = (TextView) view.findViewById(R.id.club_name);
		logo = (ImageView) view.findViewById(R.id.team_logo);
		club_name.setText(ApiServices.getPreferences(getActivity(),
				"selected_club_name"));
		// Picasso refuses an empty address, which a club without a logo has.
		if (ApiServices.getPreferences(getActivity(), "selected_club_image")
				.trim().length() != 0) {
			Picasso.with(getActivity())
					.load(ApiServices.getPreferences(getActivity(),
							"selected_club_image")).into(logo);
		}

		listview = (ListView) view.findViewById(R.id.list);
		myDialog = new ProgressDialog(getActivity());
		cd = new ConnectionDetector(getActivity());
		// With no connection nothing is requested, so no adapter is set and the list stays empty.
		if (cd.isConnectingToInternet()) {
			loadPlayerList();
		} else {
			Toast.makeText(getActivity(), "No Internet Connection Available",
					Toast.LENGTH_SHORT).show();
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {

				((DrawerDemoClass) getActivity()).addnewfragment(
						new Single_player(), "single_player");

				// Rows exist only after getAllPlayerList has set adpt, so a tapped position always
				// indexes into players.
				PlayerListModel data = (PlayerListModel) adpt.getItem(position);

				ApiServices.SetPreferences(getActivity(), "player_id",
						data.get_player_id());
				ApiServices.SetPreferences(getActivity(), "player_image",
						data.get_player_image());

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

	public void loadPlayerList() {
		// Shown before the request starts; the success and failure callbacks each dismiss it, and
		// so does onDestroyView if the view goes first.
		myDialog.show();
		RequestParams params_news = new RequestParams();
		params_news.put("action", "playerlist");
		params_news.put("countyname", ApiServices.getPreferences(getActivity(),
				"country_id_pref"));
		params_news.put("clubid", ApiServices.getPreferences(getActivity(),
				"selected_club_id"));

		AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is in milliseconds, so 70000 allows 70 seconds per request.
		client.setTimeout(70000);
		client.get("http://service.example/wp-service/servicerequest.php", params_news,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
						myDialog.dismiss();

						JSONArray obj;
						try {
							// The body is decoded with the platform default charset. A body that
							// is not a JSON array ends in the catch, and the list keeps whatever
							// it showed before.
							obj = new JSONArray(new String(responseBody));
							Log.e("array===>>>>>>>", obj.toString());
							getAllPlayerList(obj);

						} catch (JSONException e) {

							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody,
								error);
						myDialog.dismiss();
					}

				});

	}

	/**
	 * For a three-element response whose first object has ack "success", the loop reads indices 1
	 * and 2 and yields two players. Any other ack still empties players but keeps the old adapter,
	 * which holds no copy of the list. An empty array throws on index 0 and is caught below.
	 */
	public void getAllPlayerList(JSONArray response) {
		players = new ArrayList<PlayerListModel>();
		try {

			// The first element carries the status; players follow from index 1
			if (response.getJSONObject(0).getString("ack").equals("success")) {

				for (int i = 1; i < response.length(); i++) {
					final PlayerListModel list = new PlayerListModel();
					JSONObject jobj1 = response.getJSONObject(i);
					// optString puts an empty string in place of a missing key, so an absent image
					// address reaches getView as blank rather than null.
					list.set_player_name(jobj1.optString("Player"));
					list.set_player_id(jobj1.optString("Player_id"));
					list.set_player_position(jobj1.optString("Position"));
					list.set_player_image(jobj1.optString("imageurl"));
					players.add(list);
				}

				// A fresh adapter on every successful response, so the ListView rebuilds from the
				// new list.
				adpt = new MyArrayAdapter();
				listview.setAdapter(adpt);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	class MyArrayAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return players.size();
		}

		@Override
		public Object getItem(int position) {
			return players.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id, since the players carry no numeric key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolderItem viewHolder;
			// A new row is inflated only when there is no recycled view to reuse. Its three child
			// views are cached in a ViewHolderItem stored as the tag, so reuse skips the
			// findViewById lookups.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.playerlist_adapter,
						parent, false);
				viewHolder = new ViewHolderItem();
				viewHolder.imageView = (SmartImageView) convertView
						.findViewById(R.id.image);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.name_id);
				viewHolder.position = (TextView) convertView
						.findViewById(R.id.postion_id);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderItem) convertView.getTag();
			}

			viewHolder.name.setText(players.get(position).get_player_name());
			viewHolder.position.setText(players.get(position)
					.get_player_position());
			// A null or blank URL clears the image that a recycled row may still show.
			if (players.get(position).get_player_image() != null
					&& players.get(position).get_player_image().trim().length() != 0) {
				viewHolder.imageView.setImageUrl(players.get(position)
						.get_player_image());
			} else {
				Picasso.with(getActivity()).cancelRequest(viewHolder.imageView);
				viewHolder.imageView.setImageDrawable(null);
			}

			return convertView;
		}

	}

	/**
	 * Holds one row's child views so getView can fill a recycled row directly.
	 */
	class ViewHolderItem {
		SmartImageView imageView;
		TextView name;
		TextView position;

	}

}
