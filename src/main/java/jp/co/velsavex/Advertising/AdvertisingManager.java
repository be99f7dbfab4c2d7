/*
 * Routes the host activity's lifecycle callbacks to the ad helpers and asks for confirmation
 * before a back press closes the app. doOnCreate must run first: it stores the activity and builds
 * the ad layer through SceneManager, and doOnCreateApplovin later reuses that stored activity to
 * start AppLovinHelper and attach the rectangle containers. Pause, resume and destroy are
 * forwarded to AppLovinHelper, while start, stop and restart only log.
 */
package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.Locale;

import jp.co.velsavex.Advertising.Providers.AppLovinHelper;

public class AdvertisingManager {
	/**
	 * Holds null until doOnCreate stores the activity, which doOnCreateApplovin later hands to
	 * AppLovinHelper.
	 */
	private static Activity _activity;
	private static String TAG = "Advertising";

	public static void doOnBackPressed(Activity a) {
		Log.v(TAG, "doOnBackPressed()");
		// Scene ids follow SceneManager.SceneState, where 1 is the title and 2 the ending, so only
		// those scenes ask before quitting; in every other scene the press is ignored here.
		switch (SceneManager.currentScene) {
		case 1:
		case 2:
			showExitDialog(a);
			break;
		case 3:
		case 4:
		default:
			break;
		}
	}

	public static void doOnCreate(Activity a, FrameLayout fl) {
		Log.v(TAG, "doOnCreate()");
		_activity = a;
		SceneManager.doOnCreate(a, fl);
		SplashAdManager.doOnCreate(a);
	}

	public static void doOnCreateApplovin() {
		AppLovinHelper.doOnCreate(_activity);
		SceneManager.InitRectangles();

	}

	public static void doOnDestroy(Activity a) {
		Log.v(TAG, "doOnDestroy()");
		AppLovinHelper.doOnDestroy();
	}

	public static void doOnPause(Activity a) {
		Log.v(TAG, "doOnPause()");
		AppLovinHelper.doOnPause();
	}

	public static void doOnRestart(Activity a) {
		Log.v(TAG, "doOnRestart()");
	}

	public static void doOnResume(Activity a) {
		Log.v(TAG, "doOnResume()");
		AppLovinHelper.doOnResume();
	}

	public static void doOnStart(Activity a) {
		Log.v(TAG, "doOnStart()");
	}

	public static void doOnStop(Activity a) {
		Log.v(TAG, "doOnStop()");
	}

	public static void doOnWindowFocusChanged(Activity a, boolean hasFocus) {
		SceneManager.doOnWindowFocusChanged(a, hasFocus);
	}

	private static void showExitDialog(final Activity activity) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

		// Equality with Locale.JAPAN needs both language ja and country JP, so a plain ja locale
		// or another region gets the English dialog.
		boolean isJapanese = Locale.getDefault().equals(Locale.JAPAN);

		if (isJapanese) {
			alertDialogBuilder.setTitle("終了");
			alertDialogBuilder.setMessage("アプリを終了しますか？");
			alertDialogBuilder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.finish();
				}
			});
			// The negative listeners do nothing, so that button only closes the dialog and leaves
			// the activity running.
			alertDialogBuilder.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Nothing
				}
			});
		}
		else {
			alertDialogBuilder.setTitle("Exit Application");
			alertDialogBuilder.setMessage("Are you sure?");
			alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.finish();
				}
			});
			alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Nothing
				}
			});
		}
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
