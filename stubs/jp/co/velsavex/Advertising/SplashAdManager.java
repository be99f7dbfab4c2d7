/*
 * Ignores its Activity and logs one line.
 */
package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the splash ad service, which can't be had here. It shows no ad and only logs the
 * call.
 */
public class SplashAdManager {
	private static final String TAG = "SplashAdManager";

	public static void doOnCreate(Activity a) {
		Log.v(TAG, "doOnCreate() (stand-in: no splash ad)");
	}
}
