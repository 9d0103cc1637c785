/*
 * Runs MainActivity under Robolectric on a 1920x1080 mdpi screen and calls AdSdkUtil's entry
 * points, checking results through the log: the AdSdkUtil tag records ad events, and LayaScript
 * records each callback ExportJavaFunction.CallBackToJS would send to the game's script. The ad
 * SDK answers in tasks posted to the main looper, so tests idle it before asserting. Ad
 * singletons, slot ids and the click flag are static, so start clears the singletons by reflection
 * and restoreSettings puts the ids and flag back after every test.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wcfhx.atcr3v3.mi.R;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Starts the app, then calls AdSdkUtil's entry points as the game's script does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class AdJobsTest {
    /**
     * JUnit builds a new instance for each test, so these are the values the static ids held
     * before the test changed them.
     */
    private final String[] ids = {AdSdkUtil.nativeInterid, AdSdkUtil.videoid};
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Cleared before the activity is built, because onCreate calls Instance() and would
        // otherwise get objects left by the previous test.
        forgetAds();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the loads posted during onCreate, so each test starts with the splash shown and the
        // feed and inter video loaded.
        idle();
    }

    @After
    public void restoreSettings() {
        AdSdkUtil.nativeInterid = ids[0];
        AdSdkUtil.videoid = ids[1];
        AdSdkUtil.issetOnClickListener = true;
    }

    /** The ad singletons outlive a test, as they outlive an activity. */
    private static void forgetAds() throws Exception {
        for (Class<?> c : new Class<?>[]{NativeInter.class, RewardVideoAd.class, VideoInterstitialad.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Reset on its own, since it is a static field of RewardVideoAd and clearing instance
        // leaves it as it was.
        Field wait = RewardVideoAd.class.getDeclaredField("waitShowAd");
        wait.setAccessible(true);
        wait.set(null, false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static List<String> script() {
        return log("LayaScript");
    }

    private static long logged(String prefix) {
        // Matches by prefix, so a message only has to begin with the given text, and events logged
        // during setup are counted too.
        return log("AdSdkUtil").stream().filter(m -> m.startsWith(prefix)).count();
    }

    private static View adView() {
        return AdSdkUtil.mNativeInterAdContainer.getChildAt(0);
    }

    @Test
    public void startHandsOverTheViewsAndPreparesTheAds() {
        assertSame(activity, AdSdkUtil.mainActivity);
        assertEquals(View.GONE, AdSdkUtil.native_black.getVisibility());
        assertEquals(R.id.native_inter_container, AdSdkUtil.mNativeInterAdContainer.getId());
        assertEquals(1, logged("initAdFeed"));
        assertEquals(1, logged("全屏插屏 加载成功"));
    }

    @Test
    public void splashAdShowsReportsClicksAndErrors() {
        assertEquals(1, logged("ad_loaded"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the activity's layout and child 1 is the splash view MMAdSplash added; the
        // view is still present because its 3000 ms removal never comes due while only idling.
        content.getChildAt(1).performClick();
        assertEquals(1, logged("ad_click"));

        // Splashad is expected to take its slot from nativeInterid, so clearing it makes
        // MMAdSplash.load report onError.
        AdSdkUtil.nativeInterid = "";
        new Splashad().init();
        idle();
        assertEquals(1, logged("ad_load_error"));
    }

    @Test
    public void nativeInterShowsThePlacedAdWithItsImageUntilClicked() throws Exception {
        AdSdkUtil.showNativeInter();
        idle();
        assertEquals(View.VISIBLE, AdSdkUtil.native_black.getVisibility());
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) AdSdkUtil.mNativeInterAdContainer.getLayoutParams();
        // The ad is expected centred on the 1920x1080 screen: (1920 - 1080) / 2 = 420 from the
        // left and (1080 - 540) / 2 = 270 from the top.
        assertEquals(Arrays.asList(420, 270, 1080, 540), Arrays.asList(place.leftMargin, place.topMargin, place.width, place.height));
        assertEquals(R.id.view_ad_view, adView().getId());
        assertEquals(1, logged("ad_shown"));
        ImageView image = activity.findViewById(R.id.view_large_image);
        // The drawable arrives asynchronously, so this polls up to 200 times at 10 ms each, about
        // 2 s, idling each time so the callback that sets it can run.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(image.getDrawable());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_ad_logo).getVisibility());

        adView().performClick();
        assertEquals(1, logged("ad_click"));
        assertEquals(View.GONE, AdSdkUtil.native_black.getVisibility());
        assertEquals(0, AdSdkUtil.mNativeInterAdContainer.getChildCount());
    }

    @Test
    public void closeImageHidesTheNativeInterOnlyWhileAllowed() {
        // While the flag is false a close click must leave the ad up; hideNativeInter then clears
        // it before the second show, and a renderAd count of 2 confirms both shows rendered.
        AdSdkUtil.issetOnClickListener = false;
        AdSdkUtil.showNativeInter();
        idle();
        activity.findViewById(R.id.img_close).performClick();
        assertEquals(View.VISIBLE, AdSdkUtil.native_black.getVisibility());

        AdSdkUtil.hideNativeInter();
        AdSdkUtil.issetOnClickListener = true;
        AdSdkUtil.showNativeInter();
        idle();
        activity.findViewById(R.id.img_close).performClick();
        assertEquals(View.GONE, AdSdkUtil.native_black.getVisibility());
        assertEquals(2, logged("renderAd"));
    }

    @Test
    public void nativeInterFallsBackToTheInterstitialWhenNoneLoads() {
        // Re-running initAdFeed with no id makes the feed load fail, so showNativeInter is
        // expected to load the full-screen interstitial instead, raising that load message from 1
        // to 2 and leaving the dim view hidden.
        AdSdkUtil.nativeInterid = "";
        NativeInter.Instance().initAdFeed();
        AdSdkUtil.showNativeInter();
        idle();
        assertEquals(1, logged("nativeInter LoadError"));
        assertEquals(2, logged("全屏插屏 加载成功"));
        assertEquals(View.GONE, AdSdkUtil.native_black.getVisibility());
    }

    @Test
    public void rewardVideoLoadsShowsOnceThenPreloadsTheNext() {
        // Load and show run in posted tasks, so nothing is rewarded before idling; afterwards the
        // two loaded messages are the load for this show and the preload of the next ad.
        AdSdkUtil.showInciteVideo();
        assertEquals(0, logged("onAdReward"));
        idle();
        assertEquals(Arrays.asList("AdSdkUtil.InciteVideoeCloseCallback(1)"), script());
        assertEquals(1, logged("onAdReward"));
        assertEquals(2, logged("onRewardVideoAdLoaded OK"));

        // This show uses the preloaded ad and preloads again, which brings the count to 3.
        AdSdkUtil.showInciteVideo();
        idle();
        assertEquals(2, script().size());
        assertEquals(3, logged("onRewardVideoAdLoaded OK"));

        // This ad calls the listener synchronously with a skip and no reward, so the close
        // callback carries 0 without idling.
        RewardVideoAd.Instance().getAd().setValue(new MMRewardVideoAd() {
            private RewardVideoAdInteractionListener listener;

            @Override
            public void setInteractionListener(RewardVideoAdInteractionListener listener) {
                this.listener = listener;
            }

            @Override
            public void showAd(Activity activity) {
                listener.onAdShown(this);
                listener.onAdVideoSkipped(this);
                listener.onAdClosed(this);
            }
        });
        AdSdkUtil.showInciteVideo();
        assertEquals("AdSdkUtil.InciteVideoeCloseCallback(0)", script().get(2));
    }

    @Test
    public void interVideoShowsThePreloadedAdThenLoadsAnother() {
        // One message for each callback that MMFullScreenInterstitialAd.showAd fires: shown,
        // complete, then closed.
        List<String> oneShow = Arrays.asList("AdSdkUtil.setisInterVideoShowingcode(1)",
                "AdSdkUtil.setisInterVideoShowingcode(1)", "AdSdkUtil.setisInterVideoShowingcode(0)");
        AdSdkUtil.showInterVideo();
        idle();
        assertEquals(oneShow, script());
        assertEquals(1, logged("全屏插屏 加载成功"));

        AdSdkUtil.showInterVideo();
        idle();
        // Each show loads the next ad, so the second show adds three more messages and the load
        // count reaches 2.
        assertEquals(oneShow, script().subList(3, 6));
        assertEquals(2, logged("全屏插屏 加载成功"));
    }

    @Test
    public void loadAndShowErrorsReportZeroToTheScript() throws Exception {
        // With no video id MMAdRewardVideo.load fails, which reaches the script as an error
        // callback with 0.
        AdSdkUtil.videoid = "";
        AdSdkUtil.showInciteVideo();
        idle();
        assertEquals(Arrays.asList("AdSdkUtil.InciteVideoeErrorCallback(0)"), script());

        AdSdkUtil.videoid = ids[1];
        // With new singletons and a finishing activity, showAd has nothing to show in: the reward
        // ad calls onAdError and the interstitial onAdRenderFail, which the script sees as one
        // more error callback and a showing code of 0.
        forgetAds();
        activity.finish();
        AdSdkUtil.showInciteVideo();
        AdSdkUtil.showInterVideo();
        idle();
        assertEquals(Arrays.asList("AdSdkUtil.InciteVideoeErrorCallback(0)", "AdSdkUtil.InciteVideoeErrorCallback(0)",
                "AdSdkUtil.setisInterVideoShowingcode(0)"), script());
    }

    @Test
    public void destroyingTheActivityDestroysTheNativeAd() {
        AdSdkUtil.showNativeInter();
        idle();
        View ad = adView();
        assertTrue(ad.hasOnClickListeners());
        // onDestroy calls NativeInter.des(), which is expected to reach MMFeedAd.destroy and clear
        // the click listener that registerView set.
        controller.pause().stop().destroy();
        assertFalse(ad.hasOnClickListeners());
    }
}
