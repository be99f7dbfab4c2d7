/*
 * Builds a FrameLayout whose only child is a 50 dp banner at the bottom, makes it the content view
 * and hands it to AdvertisingManager, then sets the logical screen size and starts the AppLovin
 * setup. After that, every lifecycle callback is logged and passed on to the matching
 * AdvertisingManager method. The static _activity, set in onCreate, is what hideBanner and
 * showRectangle read, so calling either before onCreate throws a NullPointerException.
 */
package jp.co.velsavex.Onitobi;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.co.velsavex.Advertising.AdvertisingManager;
import jp.co.velsavex.Advertising.SceneManager;

/**
 * The game's Activity: it hosts the ad overlay and forwards its lifecycle to AdvertisingManager.
 * The game draws its scenes elsewhere and reports them through SceneManager.setScene. Its own
 * banner and the rectangle ad are plain placeholders, solid colours that show where the ads go.
 */
public class Onitobi extends Activity {
	private static final String TAG = "Onitobi";
	/**
	 * Set by every onCreate to the newest instance and never cleared in onDestroy.
	 */
	private static Onitobi _activity;
	private View banner;

	/**
	 * Hides or shows the Activity's own banner.
	 */
	public static void hideBanner(boolean hide) {
		// GONE rather than INVISIBLE, so the hidden banner also gives up its space in the layout.
		_activity.banner.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	/**
	 * A placeholder for a medium-rectangle ad (300 x 250 dp).
	 */
	public static View showRectangle() {
		// Builds a new view on every call, with no parent; the caller must add it to a layout.
		View rectangle = new View(_activity);
		rectangle.setBackgroundColor(Color.rgb(0xE0, 0x60, 0x20));
		rectangle.setLayoutParams(new ViewGroup.LayoutParams(_activity.dp(300), _activity.dp(250)));
		return rectangle;
	}

	private int dp(int dp) {
		// Converts dp to pixels and truncates; at density 2.0, 300 dp gives 600 px, and at 1.5, 25
		// dp gives 37.5, which becomes 37.
		return (int) (dp * getResources().getDisplayMetrics().density);
	}

	@Override
	public void onBackPressed() {
		Log.v(TAG, "onBackPressed()");
		// super.onBackPressed is not called, so Back never finishes the Activity by itself;
		// AdvertisingManager decides what happens.
		AdvertisingManager.doOnBackPressed(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "onCreate()");
		// Set before any view is built, so the static helpers can find this instance from then on.
		_activity = this;
		FrameLayout fl = new FrameLayout(this);
		banner = new View(this);
		banner.setBackgroundColor(Color.rgb(0x20, 0x60, 0xE0));
		// The banner is added first, so it becomes child 0 of fl and lies beneath any views added
		// later.
		fl.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(50), Gravity.BOTTOM));
		setContentView(fl);
		// fl is already the content view when it is handed over, with the banner inside it.
		AdvertisingManager.doOnCreate(this, fl);
		// The game's logical screen size; the rectangles are scaled by it, so it comes first.
		SceneManager.setWindowSize(this, 640, 960);
		AdvertisingManager.doOnCreateApplovin();
	}

	@Override
	protected void onDestroy() {
		// Each callback calls super first and then forwards; onDestroy passes on the same
		// Activity.
		super.onDestroy();
		Log.v(TAG, "onDestroy()");
		AdvertisingManager.doOnDestroy(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.v(TAG, "onPause()");
		AdvertisingManager.doOnPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.v(TAG, "onRestart()");
		AdvertisingManager.doOnRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v(TAG, "onResume()");
		AdvertisingManager.doOnResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.v(TAG, "onStart()");
		AdvertisingManager.doOnStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v(TAG, "onStop()");
		AdvertisingManager.doOnStop(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.v(TAG, "onWindowFocusChanged(" + hasFocus + ")");
		AdvertisingManager.doOnWindowFocusChanged(this, hasFocus);
	}
}
