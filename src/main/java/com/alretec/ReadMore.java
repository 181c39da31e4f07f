/*
 * Shows one news item: when opened with a data URI it reads clubid and post_id from its query and
 * fetches the item, otherwise it takes the title, HTML body and image URL from intent extras. Both
 * paths fill the same title view, web view and image view. The network path shows a progress
 * dialog until either callback dismisses it.
 */
package com.alretec;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretec.model.ApiServices;
import com.alretec.model.NewsModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadMore extends Activity {

	
	TextView newsTitle;
	WebView desc;
	ImageView image;
	ProgressDialog myDialog;
	ArrayList<NewsModel> news;	
	
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.readmore);
		
		myDialog = new ProgressDialog(this);
		myDialog.setMessage("Please Wait...");
		myDialog.setCancelable(false);
		
		
		image= (ImageView)findViewById(R.id.img);
		newsTitle=(TextView)findViewById(R.id.title);
		desc=(WebView)findViewById(R.id.desc);
		
		// A data URI is present when the activity is started from a link; otherwise the extras
		// path below is used.
		Uri data = getIntent().getData();
		
		 if(data!=null)
		 {
			
			 Log.e("Dataa", ""+data);
				
				if(data!=null)
				{
					String clubid = data.getQueryParameter("clubid");
					String post_id= data.getQueryParameter("post_id");
					
					Log.e("clubid", ""+data.getQueryParameter("clubid"));
					Log.e("post_id", ""+data.getQueryParameter("post_id"));
					
					loadNews(clubid,post_id);
				}
		   
		 }
		else
		{
			 newsTitle.setText(Html.fromHtml(getIntent().getStringExtra("news_title")));
			 // The body is URL-encoded because loadData treats its data as encoded, so characters
			 // such as # and % would break the page; URLEncoder turns spaces into +, which is then
			 // turned back into a space.
			 desc.loadData(URLEncoder.encode(getIntent().getStringExtra("news_desc")).replaceAll("\\+"," "), "text/html", Xml.Encoding.UTF_8.toString());
			 
			 //set font size webview
			 WebSettings settings = desc.getSettings();
			 settings.setDefaultTextEncodingName("utf-8");
			 // parseInt throws unless the stored value is a number string, such as the sizes
			 // Setting's font dialog saves.
			 settings.setDefaultFontSize(Integer.parseInt(ApiServices.getPreferences(getApplicationContext(),"selected_font")));
		      
			 Picasso.with(getApplicationContext())
		      .load(getIntent().getStringExtra("image_url"))
		      .into(image);	
		}
		
		}
	
	/**
	 * Sends the latestnews action for one club and post; both callbacks dismiss the dialog.
	 */
	public void loadNews(String clubid,String post_id) {
			
		myDialog.show();
		
			RequestParams params_news = new RequestParams();
			
			params_news.put("action", "latestnews");
			params_news.put("clubid", clubid);
			params_news.put("post_id", post_id);
			
			
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(70000);
			client.get("http://api.example/wp-service/servicerequest.php", params_news, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
					super.onSuccess(statusCode, headers, responseBody);
					myDialog.dismiss();
					try {
						JSONArray obj = new JSONArray(new String(responseBody));
						Log.e("array=adver", obj.toString());
							
						
						getAllLatestNewsList(obj);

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
		 * Element 0 is the status object; each later item overwrites the views, so with several
		 * items the last one is shown, while all of them are kept in news.
		 */
		public void getAllLatestNewsList(JSONArray response) {
		
			
			news = new ArrayList<NewsModel>();


			
			
			try {

				if (response.getJSONObject(0).getString("ack").equals("success")) {
				for (int i = 1; i < response.length(); i++) {

					NewsModel list = new NewsModel();
					
					JSONObject jobj1 = response.getJSONObject(i);
					list.set_news_title(jobj1.optString("News_Title"));
					list.set_news_detail(jobj1.optString("News"));
					list.set_image(jobj1.optString("imageurl"));
					
      	        Picasso.with(getApplicationContext())
					      .load(jobj1.optString("imageurl"))
					      .into(image);
					 newsTitle.setText(Html.fromHtml(jobj1.optString("News_Title")));
					 desc.loadData(URLEncoder.encode(jobj1.optString("News")).replaceAll("\\+"," "), "text/html", Xml.Encoding.UTF_8.toString());
					
					news.add(list);
					}
				
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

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
}
