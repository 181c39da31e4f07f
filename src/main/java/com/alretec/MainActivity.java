package com.alretec;

/**
 * Stand-in: push registration is not served here, so the registration id that Club sends as
 * deviceid stays empty.
 */
public class MainActivity {

	public static String regId = "";
}
