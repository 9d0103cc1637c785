/*
 * Static state that the ad classes share, plus the entry points the game's script calls, each of
 * which hands a show request to the matching ad singleton. MainActivity.onCreate must set
 * mainActivity, native_black and mNativeInterAdContainer before these methods run, because the
 * methods use those fields directly.
 */
package demo;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * What the ad classes share, and the entry points that the game's script calls.
 */
public class AdSdkUtil {
    public static Activity mainActivity;
    // Ad slot ids: placeholders until the real ones are set.
    public static String nativeInterid = "native-inter-slot";
    public static String videoid = "reward-video-slot";
    public static String VideoInterid = "video-inter-slot";
    public static View native_black;
    public static ViewGroup mNativeInterAdContainer;
    public static boolean issetOnClickListener = true;

    public static void printStatusMsg(String msg) {
        Log.d("AdSdkUtil", msg);
    }

    /**
     * Replaces the container's params on each call, with left and top becoming margins, so (420,
     * 270, 1080, 540) puts a 1080x540 box 420 px in and 270 px down.
     */
    public static void changeNativeInterView(int left, int top, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        mNativeInterAdContainer.setLayoutParams(params);
    }

    public static void hideNativeInter() {
        native_black.setVisibility(View.GONE);
        mNativeInterAdContainer.removeAllViews();
    }

    public static void showNativeInter() {
        NativeInter.Instance().requestAd();
    }

    public static void showInciteVideo() {
        RewardVideoAd.Instance().showVideo();
    }

    public static void showInterVideo() {
        VideoInterstitialad.Instance().Show();
    }
}
