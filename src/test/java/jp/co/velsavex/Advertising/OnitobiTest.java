/*
 * Drives Onitobi through Robolectric and checks several things: the overlay that
 * AdvertisingManager builds, the lifecycle calls logged under the tag Advertising, which views
 * each scene shows, the exit dialog on Back, and the scaling of logical units to pixels. setUp
 * locates the overlay by its content description and takes the Activity's own banner from child 0
 * of the overlay's parent.
 */
package jp.co.velsavex.Advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.velsavex.Onitobi.Onitobi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OnitobiTest {
	private ActivityController<Onitobi> controller;
	private Onitobi activity;
	private ViewGroup overlay;
	private View banner;

	@Before
	public void setUp() {
		// setup runs create, start and resume, so every test begins with a resumed Activity.
		controller = Robolectric.buildActivity(Onitobi.class).setup();
		activity = controller.get();
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, "advertisingLayout", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		overlay = (ViewGroup) found.get(0);
		// Onitobi adds its banner to the FrameLayout first, so it is child 0 next to the overlay.
		banner = ((ViewGroup) overlay.getParent()).getChildAt(0);
	}

	@Test
	public void startBuildsTheOverlay() {
		// The expected children are the banner layout, a hidden bottom slot holding one view, and
		// a hidden center slot.
		assertEquals(3, overlay.getChildCount());
		assertEquals("bannerLayout", overlay.getChildAt(0).getContentDescription());
		assertEquals(View.GONE, overlay.getChildAt(1).getVisibility());
		assertEquals(1, ((ViewGroup) overlay.getChildAt(1)).getChildCount());
		assertEquals(View.GONE, overlay.getChildAt(2).getVisibility());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void lifecycleReachesAdvertisingManager() {
		// The log then begins with the create, start and resume calls made by setup, followed by
		// the calls from this chain.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Advertising")) {
			calls.add(item.msg);
		}
		assertEquals(Arrays.asList("doOnCreate()", "doOnStart()", "doOnResume()", "doOnPause()", "doOnStop()", "doOnRestart()",
				"doOnStart()", "doOnResume()", "doOnPause()", "doOnStop()", "doOnDestroy()"), calls);
	}


	/** Visibility of the bottom slot, the center slot and the Activity's banner. */
	private List<Integer> shown() {
		return Arrays.asList(overlay.getChildAt(1).getVisibility(), overlay.getChildAt(2).getVisibility(), banner.getVisibility());
	}

	@Test
	public void scenesShowTheirSlotAndTheBanner() {
		// Scene 2 shows only the bottom slot, scene 4 shows the center slot with the banner, and
		// scene 1 shows only the banner.
		SceneManager.setScene(activity, 2);
		assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), shown());
		SceneManager.setScene(activity, 4);
		assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE), shown());
		SceneManager.setScene(activity, 1);
		assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), shown());
	}

	private AlertDialog pressBack() {
		activity.onBackPressed();
		// Returns null when no dialog has been shown.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs the work the click posted to the main looper, such as dismiss or finish, before the
		// test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksBeforeExitOnlyInTitleAndEnding() {
		SceneManager.setScene(activity, 0);
		// In scene 0, Back shows no dialog; in scene 1 it asks, and only the positive button
		// finishes the Activity.
		assertNull(pressBack());
		SceneManager.setScene(activity, 1);
		AlertDialog dialog = pressBack();
		assertEquals("Exit Application", shadowOf(dialog).getTitle());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		click(pressBack(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void exitDialogIsJapaneseInJapan() {
		// The ja-rJP qualifiers select the Japanese strings for the dialog's title and its
		// negative button.
		SceneManager.setScene(activity, 2);
		AlertDialog dialog = pressBack();
		assertEquals("終了", shadowOf(dialog).getTitle());
		assertEquals("いいえ", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp-mdpi")
	public void layoutsScaleLogicalUnitsToPixels() {
		// 108 is 64 scaled by 1080/640, the screen width in pixels at mdpi over the logical width
		// of 640 set in onCreate.
		View view = SceneManager.createRectLayoutByMargins(activity, new View(activity), 64, 0, 0, 0);
		assertEquals(108, ((ViewGroup.MarginLayoutParams) ((ViewGroup) view).getChildAt(0).getLayoutParams()).leftMargin);
		view = SceneManager.createRectLayoutBySize(activity, new View(activity), 40, 0, 560, 960);
		// Right margin = 640 - 40 - 560 = 40 logical units; 40 × 1.6875 = 67.5, which truncates to
		// 67.
		assertEquals(67, ((ViewGroup.MarginLayoutParams) ((ViewGroup) view).getChildAt(0).getLayoutParams()).rightMargin);
		assertEquals(160, ((ViewGroup.MarginLayoutParams) overlay.getChildAt(2).getLayoutParams()).topMargin);
	}
}
