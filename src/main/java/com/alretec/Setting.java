/*
 * Settings screen whose buttons open the sport, county and club pickers, the about screen, a share
 * chooser, or a dialog that stores the news font size. The font dialog preselects its spinner from
 * the stored selected_font value and saves the chosen item's text back under the same key, which
 * ReadMore parses as its web view font size.
 */
package com.alretec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;

import com.alretec.model.ApiServices;

public class Setting  extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
	
	}
	
	public void change_sport(View v)
	{
		Intent intent=new Intent(this,ChooseSportsActivity.class);
		startActivity(intent);
	}
	public void change_county(View v)
	{
		Intent intent=new Intent(this,Country.class);
		startActivity(intent);
	}
	public void change_club(View v)
	{
		Intent intent=new Intent(this,Club.class);
		startActivity(intent);
	}
	public void changefont_fun(View v)
	{
		change_font_dailog();
	}
	public void share_fun(View v)
	{
		// Sent as plain text through the system chooser, so the user picks which app shares it.
		String message = "Hey, check out AlreTec app at:https://play.google.com/store/apps/details?id=com.alretec";
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		 share.setType("text/plain");
		 share.putExtra(Intent.EXTRA_TEXT, message);     		
		 startActivity(Intent.createChooser(share, "Share the app via"));
	}
	public void about_fun(View v)
	{
		Intent intent=new Intent(this,About.class);
		startActivity(intent);
	}
	public void back_fun(View v)
	{
		onBackPressed();
	}
	public void change_font_dailog() {
		
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.change_fontdialog);
		dialog.show();
		
		final Spinner selectfont =(Spinner)dialog.findViewById(R.id.spinner);
		String previousFont = ApiServices.getPreferences(getApplicationContext(),"selected_font");
		// Maps stored sizes 10 to 20 in steps of 2 onto spinner positions 0 to 5, e.g. "16" gives
		// 3; any other value falls back to position 0. This holds only while the spinner lists its
		// entries in that order.
		if(previousFont.equals("10"))
		{
			selectfont.setSelection(0);
		}
		else if(previousFont.equals("12"))
		{
			selectfont.setSelection(1);
		}
		else if(previousFont.equals("14"))
		{
			selectfont.setSelection(2);
		}
		else if(previousFont.equals("16"))
		{
			selectfont.setSelection(3);
		}
		else if(previousFont.equals("18"))
		{
			selectfont.setSelection(4);
		}
		else if(previousFont.equals("20"))
		{
			selectfont.setSelection(5);
		}
		else
			selectfont.setSelection(0);
		
		Button save_btn =(Button)dialog.findViewById(R.id.save);
		
		save_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores the item's text as it is, so the spinner entries must be plain numbers
				// for ReadMore's parseInt to read them.
				ApiServices.SetPreferences(getApplicationContext(), "selected_font",selectfont.getSelectedItem().toString());
				dialog.dismiss();
			}
		});
	}
	
}
