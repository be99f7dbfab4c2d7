/*
 * Owns the ad overlay laid over the game view and switches its parts as the game reports scenes.
 * doOnCreate adds a full-size RelativeLayout to the given FrameLayout and builds the top banner.
 * setWindowSize records the game's logical size, attaches that banner for layout type A and resets
 * the scene. InitRectangles adds two hidden rectangle containers, and setScene shows or hides them
 * and the game banner on the UI thread. All state is static, and positions are given in game units
 * that are converted to pixels against the display metrics.
 */
package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import jp.co.velsavex.Onitobi.Onitobi;
import jp.co.velsavex.Onitobi.R;

public class SceneManager {

    /**
     * Logical game size set by setWindowSize; every scaler divides by these, so while they are
     * still 0 a nonzero offset becomes infinite and the int cast clamps it to Integer.MAX_VALUE.
     */
    private static float WINDOW_HEIGHT;
    private static float WINDOW_WIDTH;
    private static int iconSize = 57 ;
    /**
     * Defaults that the short getDynamicIcon overloads pass along: direction 1, opaque black title
     * colour, and titleVisible false and orientation 0 until assigned.
     */
    private static int icons = 1;
    private static int orientation;
    private static int titleColor = 0xff000000;
    private static boolean titleVisible;
    private static final String TAG = "SceneManager";
    private static RelativeLayout bannerBottom;
    private static RelativeLayout bannerTop;
    private static Activity _activity;
    private static RelativeLayout fullLayout;
    /**
     * Last id given to setScene, stored before any UI work is posted so that
     * AdvertisingManager.doOnBackPressed sees the new scene at once.
     */
    public static int currentScene;
    private static RelativeLayout rectangleBottom;
    private static RelativeLayout rectangleCenter;
    	

    /**
     * Needs fullLayout from doOnCreate and a window height from setWindowSize. The end container
     * sits 10 game units above the bottom and the center one 80 units below the top. Both start
     * hidden, and only setScene reveals them, in the ending and pause scenes respectively.
     */
    public static void InitRectangles() {
		rectangleBottom = getDynamicRectangleEndAd(_activity, 10);
		fullLayout.addView(rectangleBottom);

		rectangleCenter = getDynamicRectangleAd(_activity, 80);
		fullLayout.addView(rectangleCenter);

		if (rectangleBottom != null) {
			rectangleBottom.setVisibility(View.GONE);
		}
		if (rectangleCenter != null) {
			rectangleCenter.setVisibility(View.GONE);
		}
	}
    
    
    
    

    /**
     * Keeps the low 24 bits and drops alpha, so the default 0xff000000 becomes "#000000" and
     * 0x80FF8000 becomes "#FF8000".
     */
    private static String colorToHex(int c) {
        return String.format("#%06X", (0xFFFFFF & c));
    }


    protected static RelativeLayout createRectLayoutByMargins(Activity a, View view, int left, int top, int right, int bottom) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // This only logs a warning, and the conversion below still runs.
        if (top + bottom > WINDOW_HEIGHT || left + right > WINDOW_WIDTH) {
            Log.w(TAG, "Your layout is too small, probably will show unexpectedly");
        }
        // With a 320x480 game on a 1080x1920 screen, left 32 becomes 32/320*1080 = 108 px and top
        // 48 becomes 48/480*1920 = 192 px; the float fields keep the division fractional until the
        // cast truncates it.
        left = (int) ((left / WINDOW_WIDTH) * outMetrics.widthPixels);
        top = (int) ((top / WINDOW_HEIGHT) * outMetrics.heightPixels);
        right = (int) ((right / WINDOW_WIDTH) * outMetrics.widthPixels);
        bottom = (int) ((bottom / WINDOW_HEIGHT) * outMetrics.heightPixels);

        RelativeLayout layout = new RelativeLayout(a);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);

        RelativeLayout bottomLayout = new RelativeLayout(a);
        // The inner container gets exactly the space left between the four pixel margins, and the
        // caller's view is placed inside it.
        ViewGroup.MarginLayoutParams params2 = new RelativeLayout.LayoutParams(outMetrics.widthPixels - left - right, outMetrics.heightPixels - top - bottom);
        params2.setMargins(left, top, right, bottom);
        layout.addView(bottomLayout, params2);
        bottomLayout.addView(view);
        return layout;
    }

    /**
     * Works like the margins variant, but takes an origin and size in game units and derives the
     * right and bottom margins from the logical window size.
     */
    protected static RelativeLayout createRectLayoutBySize(Activity a, View view, int left, int top, int width, int height) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        if (left + width > WINDOW_WIDTH || top + height > WINDOW_HEIGHT) {
            Log.w(TAG, "Your layout is too big, out of bounds, probably will show unexpectedly");
        }
        int leftMargin = (int) ((left / WINDOW_WIDTH) * outMetrics.widthPixels);
        int topMargin = (int) ((top / WINDOW_HEIGHT) * outMetrics.heightPixels);
        // With a 320-wide game on a 1080 px screen, left 40 and width 240 leave 40 units on the
        // right, so right is 135 px and the inner width is 1080-135-135 = 810 px.
        int right = (int) (((WINDOW_WIDTH - width - left) / WINDOW_WIDTH) * outMetrics.widthPixels);
        int bottom = (int) (((WINDOW_HEIGHT - height - top) / WINDOW_HEIGHT) * outMetrics.heightPixels);

        RelativeLayout layout = new RelativeLayout(a);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);

        RelativeLayout bottomLayout = new RelativeLayout(a);
        ViewGroup.MarginLayoutParams params2 = new RelativeLayout.LayoutParams(outMetrics.widthPixels - leftMargin - right, outMetrics.heightPixels - topMargin - bottom);
        params2.setMargins(leftMargin, topMargin, right, bottom);
        layout.addView(bottomLayout, params2);
        bottomLayout.addView(view);
        return layout;
    }

    public static void doOnCreate(Activity a, FrameLayout fl) {
        _activity = a;
        Log.v(TAG, "onCreate");
        // The overlay fills the FrameLayout and is added as its newest child, so it is drawn above
        // the children added before it.
        fullLayout = new RelativeLayout(a);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        fullLayout.setLayoutParams(params);
        fullLayout.setContentDescription("advertisingLayout");
        fl.addView(fullLayout);
        // The banner is only built here; setWindowSize attaches it to fullLayout.
        bannerTop = BannerManager.getView(a);

    }

    public static void doOnWindowFocusChanged(Activity a, boolean hasFocus) {
    }

    /**
     * Each shorter overload fills its missing arguments from the static defaults and delegates to
     * the seven-argument form.
     */
    protected static View getDynamicIcon(Activity a, String splName, String type) {
        return getDynamicIcon(a, splName, type, icons, titleVisible, titleColor, orientation);
    }

    protected static View getDynamicIcon(Activity a, String splName, String type, int direction) {
        return getDynamicIcon(a, splName, type, direction, titleVisible, titleColor, orientation);
    }

    protected static View getDynamicIcon(Activity a, String splName, String type, int direction, boolean isTitle) {
        return getDynamicIcon(a, splName, type, direction, isTitle, titleColor, orientation);
    }

    protected static View getDynamicIcon(Activity a, String splName, String type, int direction, boolean isTitle, int color) {
        return getDynamicIcon(a, splName, type, direction, isTitle, color, orientation);
    }

    protected static View getDynamicIcon(Activity a, String splName, String type, int direction, boolean isTitle, int color, int orientation) {
        CheckSplSpfJson.doOnCreate(a);
        String rectType = CheckSplSpfJson.getValueSpl(splName);
        if (rectType.equalsIgnoreCase(CheckSplSpfJson.NO_VALUE)) {
            return null;
        }
        else {
            return null;
        }
    }

    /**
     * Loads the settings if needed, then returns an empty full-width container centered
     * horizontally, whose top margin is topOffset converted to pixels; for example, 80 of 480
     * units on a 1920 px screen gives 320 px.
     */
    protected static RelativeLayout getDynamicRectangleAd(Activity a, int topOffset) {
        CheckSplSpfJson.doOnCreate(a);
        String rectType = CheckSplSpfJson.getRectangleType();
        Log.d("myFive", rectType);
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        topOffset = (int) ((topOffset / WINDOW_HEIGHT) * outMetrics.heightPixels);
        RelativeLayout bl = new RelativeLayout(a);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topOffset;
        bl.setGravity(Gravity.CENTER_HORIZONTAL);
        bl.setLayoutParams(layoutParams);
        return bl;
    }

    /**
     * This is the bottom-aligned counterpart: the offset becomes a bottom margin (10 of 480 units
     * on 1920 px gives 40 px), and the view from Onitobi.showRectangle is placed inside when it is
     * created.
     */
    protected static RelativeLayout getDynamicRectangleEndAd(Activity a, int bottomOffset) {
        CheckSplSpfJson.doOnCreate(a);
        CheckSplSpfJson.getRectangleEndType();
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        bottomOffset = (int) ((bottomOffset / WINDOW_HEIGHT) * outMetrics.heightPixels);
        RelativeLayout bl = new RelativeLayout(a);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = bottomOffset;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bl.setGravity(Gravity.CENTER_HORIZONTAL);
        bl.setLayoutParams(layoutParams);
        bl.addView(Onitobi.showRectangle());
        return bl;
    }

    
    
    
    // オンライン判定用
    private static boolean isOnline(Activity a) {
		
		ConnectivityManager cm = (ConnectivityManager)a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null) {
			int type = netInfo.getType();
			
			// Only mobile and Wi-Fi connections count as online; no active network or any other
			// transport type returns false.
			if(type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI) {
				
				Log.d("myTag", "NetworkInfo:"+netInfo.getTypeName());
				return true;
			} else {
				return false;
			}
			
		} else {
			return false;
		}
		
	}
    
    
    
 
    private static void setNativeBannerVisible(Activity a, int scene) {
        a.getResources().getString(R.string.Layout_Type).equals("A");
    }
   

    public static void setNativeBannerVisible(Activity a) {
        if (a == null) {
            return;
        }
        a.getResources().getString(R.string.Layout_Type).equals("A");
    }
    
    
    
    

    /**
     * Always records the scene first, then posts the visibility change to the UI thread, because
     * views may only be touched from the thread that created them.
     */
    public static void setScene(Activity a, int scene) {
        Log.v(TAG, "setScene:" + scene);
        currentScene = scene;

        // Title, in-game, help, select and any unmatched id (CLEAR included) hide both rectangles
        // and call Onitobi.hideBanner(false). Only the ending shows the bottom rectangle, with
        // hideBanner(true), and only pause shows the center one.
        if (SceneState.SCENE_TITLE.matchesScene(scene)) {

            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null checks cover calls made before InitRectangles has created the
                    // containers.
                    if (rectangleBottom != null) {
                        rectangleBottom.setVisibility(View.GONE);
                    }
                    if (rectangleCenter != null) {
                        rectangleCenter.setVisibility(View.GONE);
                    }

                    Onitobi.hideBanner(false);
                }
            });
        } else if (SceneState.SCENE_ENDING.matchesScene(scene)) {

            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rectangleBottom != null) {
                        rectangleBottom.setVisibility(View.VISIBLE);
                    }
                    if (rectangleCenter != null) {
                        rectangleCenter.setVisibility(View.GONE);
                    }
                    Onitobi.hideBanner(true);
                }
            });

        } else if (SceneState.SCENE_INGAME.matchesScene(scene)) {

            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rectangleBottom != null) {
                        rectangleBottom.setVisibility(View.GONE);
                    }
                    if (rectangleCenter != null) {
                        rectangleCenter.setVisibility(View.GONE);
                    }
                    Onitobi.hideBanner(false);

                }
            });
        }
            else if(SceneState.SCENE_HELP.matchesScene(scene)){
			
			a.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (rectangleBottom != null) {
						rectangleBottom.setVisibility(View.GONE);
					}
					if (rectangleCenter != null) {
						rectangleCenter.setVisibility(View.GONE);
					}

					Onitobi.hideBanner(false);
				}
			});
        }else if (SceneState.SCENE_PAUSE.matchesScene(scene))	{
			
			a.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (rectangleBottom != null) {
						rectangleBottom.setVisibility(View.GONE);
					}
					if (rectangleCenter != null) {
						rectangleCenter.setVisibility(View.VISIBLE);
					}
					Onitobi.hideBanner(false);
				}
			});
				
		}else if(SceneState.SCENE_SELECT.matchesScene(scene)){
			
			a.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (rectangleBottom != null) {
						rectangleBottom.setVisibility(View.GONE);
					}
					if (rectangleCenter != null) {
						rectangleCenter.setVisibility(View.GONE);
					}
					Onitobi.hideBanner(false);
				}
			   
				
			});
			
		}else {
                        a.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (rectangleBottom != null) {
                                    rectangleBottom.setVisibility(View.GONE);
                                }
                                if (rectangleCenter != null) {
                                    rectangleCenter.setVisibility(View.GONE);
                                }
                                Onitobi.hideBanner(false);
                            }
                        });
                    }
			}
        
        

    

    /**
     * Stores the logical size that every game-unit conversion divides by, so it has to run before
     * InitRectangles and before any layout helper is used.
     */
    public static void setWindowSize(final Activity a, float width, float height) {
        Log.v(TAG, "setWindowSize " + width + "x" + height);
        WINDOW_WIDTH = width;
        WINDOW_HEIGHT = height;

        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only layout type A gets the top banner, and the add is posted to the UI thread
                // like every other view change.
                if (a.getResources().getString(R.string.Layout_Type).equals("A")) {
                    fullLayout.addView(bannerTop);
                }

            }
        });

        // CLEAR (99) matches no branch in setScene, so it takes the fallback that hides both
        // rectangles.
        setScene(a, SceneState.CLEAR.getSceneId());
    }

    /**
     * Scene ids exchanged with the game as plain ints; AdvertisingManager also switches on 1 and 2
     * directly, so renumbering these changes which scenes show its exit dialog.
     */
    enum SceneState {

        SCENE_INGAME(0),
        SCENE_TITLE(1),
        SCENE_ENDING(2),
        SCENE_HELP(3),
        SCENE_PAUSE(4),
        SCENE_SELECT(5),
        CLEAR(99);

        private int sceneId;

        private SceneState(int id) {
            this.sceneId = id;
        }

        int getSceneId() {
            return sceneId;
        }

        boolean matchesScene(int n) {
            if (sceneId == n) {
                return true;
            } else {
                return false;
            }
        }
    }

}
