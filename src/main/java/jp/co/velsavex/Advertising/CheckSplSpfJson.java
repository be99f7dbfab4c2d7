/*
 * Fetches one JSON document of ad settings from a URL built out of string resources and keeps it
 * in a static field for the rest of the process. Every getter reads one key from that cached
 * object through getValue. getValue turns a missing object, a missing key or any other exception
 * into the string "0", so callers compare against NO_VALUE rather than handle null.
 */
package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.util.Log;

import jp.co.velsavex.Net.Utils.SimpleHttpRequestHelper;
import jp.co.velsavex.Onitobi.R;

import org.json.JSONObject;

public class CheckSplSpfJson {
	private static JSONObject rootObjSpl = null;
	private static final String TAG = "CheckSplSpfJson";

	/**
	 * Sentinel for absent settings; SceneManager.getDynamicIcon tests for it with
	 * equalsIgnoreCase.
	 */
	public static final String NO_VALUE = "0";

	public static void doOnCreate(Activity activity) {
		// The fetch runs at most once per successful load; if it leaves the field null, the next
		// call tries again.
		if (rootObjSpl == null) {
			// Fms_url is joined to the app id with no separator, so it must already end with
			// whatever the path needs; only the app id and the spl id get a slash between them.
			String url = activity.getResources().getString(R.string.Fms_url) + activity.getResources().getString(R.string.SplSpf_APP_ID) + "/"
					+ activity.getResources().getString(R.string.SplSpf_SPL_ID);
			rootObjSpl = SimpleHttpRequestHelper.getJSONObject(url);
		}
		else {
			Log.i(TAG, "Already did");
		}
	}

	public static String getAdSplashFrequency() {
		return getValue(rootObjSpl, "splashFrequency");
	}

	public static String getBannerType() {
		return getValue(rootObjSpl, "bannerType");
	}

	public static String getEndingIconType() {
		return getValue(rootObjSpl, "endingIconType");
	}

	public static String getEndingIconType2() {
		return getValue(rootObjSpl, "endingIconType2");
	}

	public static String getIngameIconType() {
		return getValue(rootObjSpl, "ingameIconType");
	}

	public static String getNewsType() {
		return getValue(rootObjSpl, "newsType");
	}

	public static String getRectangleEndType() {
		return getValue(rootObjSpl, "rectangleTypeEnd");
	}

	public static String getRectangleType() {
		return getValue(rootObjSpl, "rectangleType");
	}

	public static String getSelectIconType() {
		return getValue(rootObjSpl, "selectIconType");
	}

	public static String getSplashType() {
		return getValue(rootObjSpl, "splashType");
	}

	public static String getSplashTypeExit() {
		return getValue(rootObjSpl, "splashTypeExit");
	}

	public static String getSplashTypeRank() {
		return getValue(rootObjSpl, "splashTypeRank");
	}

	public static String getSplashTypeWall() {
		return getValue(rootObjSpl, "splashTypeWall");
	}

	public static String getTitleIconType() {
		return getValue(rootObjSpl, "titleIconType");
	}

	public static String getValue(final JSONObject jsob, String key) {
		String result = NO_VALUE;
		if (jsob == null) {
			return NO_VALUE;
		}

		try {
			result = jsob.getString(key);
			Log.d(TAG, key + ":" + result);
		}
		catch (Exception e) {
			Log.e(TAG, "JSONException:" + e.toString());
		}

		return result;
	}

	public static String getValueSpl(final String key) {
		return getValue(rootObjSpl, key);
	}

	public static String getVideoType() {
		return getValue(rootObjSpl, "videoType");
	}

	public static String getWallType() {
		return getValue(rootObjSpl, "wallType");
	}
}
