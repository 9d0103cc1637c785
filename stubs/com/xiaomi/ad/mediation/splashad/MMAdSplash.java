// Stand-in for the Xiaomi mediation ad SDK, which no registry serves: only what the app calls.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    private static final long SHOW_MILLIS = 3000;
    private final String tagId;

    public MMAdSplash(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    /** Shows a plain blue placeholder over the splash activity; a click on it is an ad click. */
    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            Activity activity = config.getSplashActivity();
            if (tagId.isEmpty() || activity == null || activity.isFinishing()) {
                listener.onError(new MMAdError(-1, "no splash ad for slot '" + tagId + "'"));
                return;
            }
            // A plain coloured view takes the place of the creative the real SDK downloads and
            // shows; it is removed after a fixed 3000 ms, and onAdSkip is never called.
            View ad = new View(activity);
            ad.setBackgroundColor(0xFF1E3C78);
            ad.setOnClickListener(v -> listener.onAdClicked());
            int match = ViewGroup.LayoutParams.MATCH_PARENT;
            activity.addContentView(ad, new ViewGroup.LayoutParams(match, match));
            listener.onAdShow();
            main.postDelayed(() -> {
                ((ViewGroup) ad.getParent()).removeView(ad);
                listener.onAdDismissed();
            }, SHOW_MILLIS);
        });
    }

    public interface SplashAdInteractionListener {
        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();
    }
}
