// Stand-in for the Xiaomi mediation ad SDK, which no registry serves: only what the app calls.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    // A solid 2x2 PNG, so that the ad's image loads with no network.
    private static final String IMAGE = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGN4ViEHRAwQCgAsvgXxD+p8AgAAAABJRU5ErkJggg==";
    private final String name;
    private final MMAdConfig config;
    private final List<View> clickViews = new ArrayList<>();

    MMFeedAd(String name, MMAdConfig config) {
        this.name = name;
        this.config = config;
    }

    /**
     * Title, description, brand, icon and both types are fixed here, whereas the real SDK returns
     * the content of the ad it served.
     */
    public String getTitle() {
        return "Ad " + name;
    }

    public String getDescription() {
        return config.imageWidth + "x" + config.imageHeight + " ad of slot " + name;
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage(IMAGE));
    }

    public String getBrand() {
        return "Stand-in";
    }

    public String getCTAText() {
        return "Open";
    }

    public MMAdImage getIcon() {
        return new MMAdImage(IMAGE);
    }

    public int getPatternType() {
        return 1;
    }

    public int getInteractionType() {
        return 2;
    }

    /** Reports the ad shown; a click on a click view that is not ignored is an ad click. */
    public void registerView(Context context, ViewGroup container, View adContent, List<View> clickViews,
                             List<View> ignoreViews, FrameLayout.LayoutParams params,
                             FeedAdInteractionListener listener, Object videoListener) {
        for (View view : clickViews) {
            if (ignoreViews.contains(view)) continue;
            view.setOnClickListener(v -> listener.onAdClicked(this));
            this.clickViews.add(view);
        }
        listener.onAdShown(this);
    }

    public void destroy() {
        for (View view : clickViews) view.setOnClickListener(null);
        clickViews.clear();
    }

    @Override
    public String toString() {
        return getTitle();
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
