/*
 * Loads and shows one full-screen interstitial video ad through the mediation ad SDK, and reports
 * to the game's JavaScript whether an ad is on screen. Instance lazily creates a single shared
 * object. Its constructor reads AdSdkUtil.mainActivity, so that activity must be set before the
 * first call. init must run once before anything else, because it calls onCreate and then starts
 * the first load. Show plays the cached ad; if none is cached, it marks a pending show and loads
 * one, and the load listener then calls Show again once the ad arrives.
 */
package demo;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import layaair.game.browser.ExportJavaFunction;

public class VideoInterstitialad {
    /**
     * Shared instance, created on the first call to Instance and returned by every later call.
     */
    private static VideoInterstitialad instance;
    private MMAdFullScreenInterstitial mAdFullScreenInterstitial;
    /**
     * Holds the loaded ad until it is shown. onAdShown sets it back to null, so the next Show
     * loads a fresh ad.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();
    /**
     * Records the last load failure, including the -100 error set when a load reports success but
     * delivers no ad.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /**
     * True while a Show call is waiting for a load to finish. It is cleared only when Show finds a
     * cached ad.
     */
    private boolean waitShowAd=false;
    public static VideoInterstitialad Instance(){
        if(instance==null){
            instance=new VideoInterstitialad();
        }
        return instance;
    }
    public VideoInterstitialad() {
           mAdFullScreenInterstitial = new MMAdFullScreenInterstitial(AdSdkUtil.mainActivity.getApplication(), AdSdkUtil.VideoInterid);
    }
    public void init(){
        mAdFullScreenInterstitial.onCreate();
        // onCreate comes before the first load, so the SDK object is set up before it is used.
        requestAd();
    }
    public void requestAd() {
        // Both the image size and the rendered template size are portrait 1080 by 1920.
        MMAdConfig mmAdConfig = new MMAdConfig();
        //是否支持相应的 deeplink 唤醒，针对打开三方应用的广告，设置
        mmAdConfig.supportDeeplink = true;
        //广告的宽、高
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        //模板渲染的宽高
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        //设置插屏广告 Activity
        mmAdConfig.setInsertActivity(AdSdkUtil.mainActivity);
        // The load result comes back later in mFullScreenInterstitialAdListener, not as a return
        // value.
        mAdFullScreenInterstitial.load(mmAdConfig, mFullScreenInterstitialAdListener);
    }

    public void Show(){
        if(mAd.getValue()!=null){
            waitShowAd = false;
            // The listener is attached before showAd, so the shown and closed events reach it.
            mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                    // Clearing the cached ad here stops a later Show from replaying an ad that was
                    // already displayed.
                    mAd.setValue(null);
                    AdSdkUtil.printStatusMsg("全屏插屏 ad_shown");
                    // CallBackToJS runs on the UI thread. "1" means an ad is showing; close, skip
                    // and render failure send "0".
                    AdSdkUtil.mainActivity.runOnUiThread(new Runnable(){
                        public void run(){
                            ExportJavaFunction.CallBackToJS(AdSdkUtil.class,"setisInterVideoShowingcode", "1");
                        }});
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    AdSdkUtil.printStatusMsg("全屏插屏 ad_click");

                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    AdSdkUtil.printStatusMsg("全屏插屏 ad_video_complete");
                    AdSdkUtil.mainActivity.runOnUiThread(new Runnable(){
                        public void run(){
                            ExportJavaFunction.CallBackToJS(AdSdkUtil.class,"setisInterVideoShowingcode", "1");
                        }});
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    AdSdkUtil.printStatusMsg("全屏插屏 ad_close");
                    AdSdkUtil.mainActivity.runOnUiThread(new Runnable(){
                        public void run(){
                            ExportJavaFunction.CallBackToJS(AdSdkUtil.class,"setisInterVideoShowingcode", "0");
                        }});
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    AdSdkUtil.printStatusMsg("全屏插屏 ad_skip");
                    AdSdkUtil.mainActivity.runOnUiThread(new Runnable(){
                        public void run(){
                            ExportJavaFunction.CallBackToJS(AdSdkUtil.class,"setisInterVideoShowingcode", "0");
                        }});
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String message) {
                    AdSdkUtil.printStatusMsg(code+"全屏插屏 ad_show_error"+ message);
                    AdSdkUtil.mainActivity.runOnUiThread(new Runnable(){
                        public void run(){
                            ExportJavaFunction.CallBackToJS(AdSdkUtil.class,"setisInterVideoShowingcode", "0");
                        }});
                }
            });
            mAd.getValue().showAd(AdSdkUtil.mainActivity);
        }else {
            // With no ad cached, the flag makes the load listener show the ad as soon as it
            // arrives.
            waitShowAd = true;
            Instance().requestAd();
        }

    }

    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            // A null ad is recorded as an error and not shown. waitShowAd stays true, so the next
            // successful load still shows.
            if (mmFullScreenInterstitialAd == null) {
                mAdError.setValue(new MMAdError(-100));
            } else {
                mAd.setValue(mmFullScreenInterstitialAd);
                if(waitShowAd) {
                    Show();
                }
            }
            // This message is logged even when the ad was null.
            AdSdkUtil.printStatusMsg("全屏插屏 加载成功");

        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                mAdError.setValue(mmAdError);
            AdSdkUtil.printStatusMsg("全屏插屏 error"+ mmAdError);
        }
    };
}
