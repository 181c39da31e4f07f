/*
 * Keeps the context passed to its constructor and does nothing else.
 */
package com.alretec;

import android.content.Context;

public class JSONParser {

	Context context;

	public JSONParser(Context context) {
		this.context = context;
	}
}
