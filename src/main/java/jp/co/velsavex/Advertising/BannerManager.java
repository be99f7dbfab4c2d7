/*
 * Builds the empty banner container that SceneManager keeps as its top banner, and on
 * Japanese-language devices also loads the remote ad settings while doing so.
 */
package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class BannerManager {

	private static final String TAG = "BannerManager";
	private static final String ADGENERATION = "AG";
	private static final String ADSTIR = "S";

	public static void doOncreate(Activity a, FrameLayout fl) {
		Log.v(TAG, "doOnCreate()");
	}

	public static RelativeLayout getView(Activity a) {
		RelativeLayout bannerLayout = new RelativeLayout(a);
		bannerLayout.setContentDescription("bannerLayout");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		if (isJapaneseLanguage(a)) {
			CheckSplSpfJson.doOnCreate(a);
			CheckSplSpfJson.getBannerType();
		}
		return bannerLayout;
	}

	public static boolean isJapaneseLanguage(Activity a) {
		// Only the language is compared, so any ja locale qualifies whatever its country, unlike
		// the ja_JP check in AdvertisingManager.
		String lang = a.getResources().getConfiguration().locale.getLanguage();
		if (lang.equals("ja")) {
			Log.d(TAG, "日本語");
			return true;
		}
		return false;
	}

}
