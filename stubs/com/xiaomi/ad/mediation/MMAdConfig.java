// Stand-in for the Xiaomi mediation ad SDK, which no registry serves: only what the app calls.
package com.xiaomi.ad.mediation;

import android.app.Activity;

public class MMAdConfig {
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public boolean supportDeeplink;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public int splashAdTimeOut;
    private Activity splashActivity;

    public void setRewardVideoActivity(Activity activity) {
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setSplashActivity(Activity activity) {
        splashActivity = activity;
    }

    public Activity getSplashActivity() {
        return splashActivity;
    }
}
