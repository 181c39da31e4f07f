/*
 * Wraps the default SharedPreferences for string values. A key that was never set reads as an
 * empty string, and writes use commit, so a read right after a write sees the new value.
 */
package com.alretec.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's string settings in the default SharedPreferences.
 */
public class ApiServices {

	public static String getPreferences(Context context, String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString(key, "");
	}

	public static void SetPreferences(Context context, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(key, value);
		editor.commit();
	}
}
