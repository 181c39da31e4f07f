/*
 * Adds no start-up work of its own; onCreate only calls the platform's version.
 */
package com.alretec;

public class Application extends android.app.Application{

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
