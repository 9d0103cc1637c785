/*
 * Sets up and loads a splash ad on the main activity as soon as init is called; the load request
 * carries the listener, whose callbacks only log errors, shows and clicks.
 */
package demo;

import android.view.LayoutInflater;
import android.view.View;

import com.wcfhx.atcr3v3.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * 开屏广告参考
 */
public class Splashad {
    private MMAdSplash mAdSplash;

    private View mView;

    public void init(){
        mView = LayoutInflater.from(AdSdkUtil.mainActivity.getApplicationContext())
                .inflate(R.layout.fragment_feed_ad, null, false);
        // The splash loader is built with the activity itself and AdSdkUtil.nativeInterid, and its
        // onCreate must run before requestAd loads.
        mAdSplash = new MMAdSplash(AdSdkUtil.mainActivity, AdSdkUtil.nativeInterid);
        mAdSplash.onCreate();
        requestAd();
    }

    /**
     * 开屏广告标准流程
     */
    private void requestAd() {
        // 加载配置
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth  = 1080;
        adConfig.viewWidth   = 1080;
        adConfig.viewHeight  = 1920;
        // splashAdTimeOut is set to 1000, alongside the same 1080 by 1920 sizes the reward video
        // request uses.
        adConfig.splashAdTimeOut=1000;

        adConfig.setSplashActivity(AdSdkUtil.mainActivity);

        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onError(MMAdError error) {
                AdSdkUtil.printStatusMsg("ad_load_error " + error.errorMessage);
            }

            @Override
            public void onAdShow() {
                AdSdkUtil.printStatusMsg("ad_loaded");
            }

            @Override
            public void onAdClicked() {
                AdSdkUtil.printStatusMsg("ad_click");
            }

            // Dismiss and skip are left empty, so nothing here reacts when the splash ends.
            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdSkip() {

            }
        });


    }
}
