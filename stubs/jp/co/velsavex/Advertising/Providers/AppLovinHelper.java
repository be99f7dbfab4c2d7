/*
 * Each method ignores its argument and writes one verbose log line.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the AppLovin ad SDK, which can't be had here. It loads and shows no ads and only
 * logs each call.
 */
public class AppLovinHelper {
	private static final String TAG = "AppLovinHelper";

	public static void doOnCreate(Activity a) {
		Log.v(TAG, "doOnCreate() (stand-in)");
	}

	public static void doOnDestroy() {
		Log.v(TAG, "doOnDestroy() (stand-in)");
	}

	public static void doOnPause() {
		Log.v(TAG, "doOnPause() (stand-in)");
	}

	public static void doOnResume() {
		Log.v(TAG, "doOnResume() (stand-in)");
	}
}
