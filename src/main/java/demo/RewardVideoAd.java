/*
 * Loads and shows a rewarded video through the mediation SDK and reports the outcome to the game's
 * JavaScript side through ExportJavaFunction.CallBackToJS. One shared instance, built on the main
 * activity's Application, keeps the loaded ad in mAd. showVideo shows that ad if one is present;
 * otherwise it sets the static waitShowAd flag and starts a load, and the load listener shows the
 * ad as soon as it arrives. Showing clears mAd, closing preloads the next ad and sends the close
 * callback, and load or playback errors send the error callback with "0".
 */
package demo;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import layaair.game.browser.ExportJavaFunction;

public class RewardVideoAd extends AndroidViewModel {

    /**
     * Set when showVideo finds no ad and starts a load, and cleared only when showVideo actually
     * shows one. A load error therefore leaves it set, and the next successful load, such as the
     * preload after a close, shows at once.
     */
    private static boolean waitShowAd=false;
    private static RewardVideoAd instance;
    /**
     * Creates the single instance lazily; AdSdkUtil.mainActivity must already be set, because the
     * constructor uses its Application.
     */
    public static RewardVideoAd Instance(){
        if (instance==null) instance=new RewardVideoAd(AdSdkUtil.mainActivity.getApplication());
        return instance;
    }

    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();

    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    private MMAdRewardVideo mAdRewardVideo;

    public MutableLiveData<MMRewardVideoAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    public RewardVideoAd(Application application) {
        super(application);
        // The SDK object is created and its onCreate called once per instance, before requestAd
        // can load anything.
        mAdRewardVideo = new MMAdRewardVideo(getApplication(), AdSdkUtil.videoid);
        mAdRewardVideo.onCreate();
    }

    public void requestAd() {
        //加载配置
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth  = 1080;
        adConfig.viewWidth   = 1080;
        adConfig.viewHeight  = 1920;
        // The reward amount and name, the user id and the activity that hosts the video go to the
        // SDK with the load request.
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId      = "test1234";



        adConfig.setRewardVideoActivity(AdSdkUtil.mainActivity);
        mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
    }

    /**
     * 激励视频关键广告事件和方法调用流程
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
            // A null ad is reported as a load error (-100), and waitShowAd stays set.
            if (ad != null) {
                AdSdkUtil.printStatusMsg("onRewardVideoAdLoaded OK");
                // The ad is cached before the waitShowAd check because showVideo reads it back
                // from getAd().
                mAd.setValue(ad);
                if (waitShowAd){
                    showVideo();
                }

            } else {
                AdSdkUtil.printStatusMsg("onRewardVideoAdLoaded " + " LOAD_NO_AD");
                onRewardVideoAdLoadError(new MMAdError(-100));
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            AdSdkUtil.printStatusMsg("onRewardVideoAdLoadError " + error);
            mAdError.setValue(error);
            AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI thread, the error callback carries "0" as its only
                    // argument.
                    ExportJavaFunction.CallBackToJS(AdSdkUtil.class,"InciteVideoeErrorCallback","0");
                }
            });

        }
    };

    public void showVideo() {
        if (getAd().getValue()!=null){
            waitShowAd=false;
            // A new listener is attached for every show, so rewarded starts false each time and
            // cannot carry over from an earlier video.
            getAd().getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                private boolean rewarded=false;

                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    // Clearing the cache once playback starts means the next showVideo loads a
                    // fresh ad instead of reusing this one.
                    getAd().setValue(null);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd ad) {
                    AdSdkUtil.printStatusMsg("onvideoAdClicked");
                }

                @Override
                public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                    AdSdkUtil.printStatusMsg("onAdError");
                    AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ExportJavaFunction.CallBackToJS(AdSdkUtil.class,"InciteVideoeErrorCallback","0");
                        }
                    });
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    AdSdkUtil.printStatusMsg("onAdVideoComplete");
                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {

                    AdSdkUtil.printStatusMsg("onAdClosed");
                    // The next ad is requested as soon as this one closes, so a later showVideo
                    // can show it without waiting for a load.
                    Instance().requestAd();
                    AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Closing reports "1" only once onAdReward fired, else "0".
                            ExportJavaFunction.CallBackToJS(AdSdkUtil.class,"InciteVideoeCloseCallback",rewarded?"1":"0");
                        }
                    });
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    AdSdkUtil.printStatusMsg("onAdReward");
                    rewarded=true;
                }






                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    AdSdkUtil.printStatusMsg("onAdVideoSkipped");
                }
            });
            getAd().getValue().showAd(AdSdkUtil.mainActivity);
        }else {
            // With no ad cached, the flag tells onRewardVideoAdLoaded to show the ad once it
            // arrives.
            waitShowAd=true;
            Instance().requestAd();
        }

    }

}
