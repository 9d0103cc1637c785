/*
 * Loads one self-rendered feed ad from the mediation SDK and shows it as an overlay inside
 * containers held by AdSdkUtil. initAdFeed must run before requestAd, because it inflates the ad
 * layout into mView and creates mmAdFeed, which requestAd uses. A successful load stores the ad in
 * mAd, logs its fields, sizes the overlay on the UI thread and calls renderAd. renderAd attaches
 * mView, registers the click area with the SDK and wires the close button. An empty result or a
 * load error requests VideoInterstitialad instead, and des destroys whichever ad mAd currently
 * holds.
 */
package demo;

import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.wcfhx.atcr3v3.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class NativeInter {
    /**
     * Root of the inflated native_inter_feed_ad layout; renderAd adds it to the container and
     * finds the logo, close and large image views inside it.
     */
    private View mView;

    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /**
     * Created on the first Instance call and returned unchanged afterwards, so every caller shares
     * the same mView, mAd and mmAdFeed.
     */
    private static NativeInter instance;
    public static NativeInter Instance(){
        if (instance==null) {
            instance = new NativeInter();
        }
        return instance;
    }

    private MMAdFeed mmAdFeed;

    /**
     * The view_ad_view child of mView; renderAd passes it to registerView both as the ad view and
     * as the only clickable view.
     */
    private ViewGroup mAdContent;

    public void initAdFeed(){
        // The layout is inflated with a null parent, so its root layout params are not applied
        // until renderAd adds mView to a container.
        mView = LayoutInflater.from(AdSdkUtil.mainActivity.getApplicationContext()).inflate(R.layout.native_inter_feed_ad, null, false);
        mAdContent = mView.findViewById(R.id.view_ad_view);
        mmAdFeed= new MMAdFeed(AdSdkUtil.mainActivity.getApplication(),AdSdkUtil.nativeInterid);
        // onCreate runs right after construction, before any load made through requestAd.
        mmAdFeed.onCreate();
        AdSdkUtil.printStatusMsg("initAdFeed");
    }

    /**
     * 自渲染广告标准请求流程
     */
    public void requestAd() {
        // 加载配置
        MMAdConfig adConfig = new MMAdConfig();
        // Asks for a 240 by 240 image and one ad; only ads.get(0) is used below.
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;
        //加载广告
        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                // No ads counts as a failure: error -100 is recorded and VideoInterstitialad is
                // requested instead.
                if (ads == null || ads.size() == 0) {
                    // 记录当前加载无广告
                    mAdError.setValue(new MMAdError(-100));
                    AdSdkUtil.printStatusMsg("onFeedAdLoaded LOAD_NO_AD");
                    VideoInterstitialad.Instance().requestAd();
                    return;
                }
                // The ad is stored before the UI-thread task is posted, because that task reads it
                // back through mAd.getValue() rather than from ads.
                mAd.setValue(ads.get(0));
                updateContent(ads.get(0));
                AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdSdkUtil.native_black.setVisibility(View.VISIBLE);
                        Display display = AdSdkUtil.mainActivity.getWindowManager().getDefaultDisplay();
                        Point point=new Point();
                        display.getSize(point);
                        int nWidth=point.x;
                        int nHeight=point.y;
                        AdSdkUtil.printStatusMsg("x = "+nWidth+",y = "+nHeight);
                        // The overlay is as wide as the screen height and half as tall, centred on
                        // both axes: on a 1920 by 1080 display, left = (1920 - 1080) / 2 = 420,
                        // top = (1080 - 540) / 2 = 270, width 1080 and height 540.
                        int left = (nWidth - nHeight) / 2 ;
                        int top = (nHeight - nHeight / 2) / 2;
                        int width = nHeight;
                        int height = nHeight / 2;
                        AdSdkUtil.changeNativeInterView(left,top,width,height);
                        // renderAd runs inside the same UI-thread task because it adds views and
                        // sets their visibility.
                        renderAd(mAd.getValue());
                    }
                });
                AdSdkUtil.printStatusMsg("nativeInter Loaded :" + ads.get(0));
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                // A load error also falls back to VideoInterstitialad.
                mAdError.setValue(error);
                VideoInterstitialad.Instance().requestAd();
                AdSdkUtil.printStatusMsg("nativeInter LoadError :" + error);
            }
        });
    }

    /**
     * Only builds a multi-line log message from the ad's fields and touches no views; getIcon() is
     * dereferenced directly, so the ad must carry an icon.
     */
    private void updateContent(MMFeedAd nativeData) {
        String title = nativeData.getTitle();
        String desc = nativeData.getDescription();
        String imageUrl = getImageUrl(nativeData);
        String brand = nativeData.getBrand();
        String btnText = nativeData.getCTAText();
        String iconUrl = nativeData.getIcon().getUrl();
        String assetsStyle = nativeData.getPatternType() + " " + getAdStyleName(nativeData.getPatternType());
        String interactType = getInteractType(nativeData.getInteractionType());

        // getImageUrl ends each URL with a newline, so with at least one image the brand label
        // starts on a new line; with no images it follows the image label directly.
        String msg = "广告标题:" + title + "\n" +
                "广告描述:" + desc + "\n" +
                "广告主图:" + imageUrl +
                "广告标识:" + brand + "\n" +
                "操作按钮文案:" + btnText + "\n" +
                "广告图标:" + iconUrl + "\n" +
                "广告类别:" + assetsStyle + "\n" +
                "广告类型:" + interactType + "\n";



        AdSdkUtil.printStatusMsg(msg);
    }

    /**
     * Joins the URL of every image in the list, each followed by a newline; an empty list gives an
     * empty string.
     */
    private String getImageUrl(MMFeedAd nativeData) {
        StringBuilder uris = new StringBuilder();
        for (MMAdImage uri : nativeData.getImageList()) {
            uris.append(uri.getUrl() + "\n");
        }
        return uris.toString();
    }

    /**
     * 自渲染广告手动渲染流程
     */
    private void renderAd(MMFeedAd feedAd) {
        // 手动渲染广告
        AdSdkUtil.mNativeInterAdContainer.addView(mView);
        AdSdkUtil.printStatusMsg("renderAd");
        // mAdContent is the only view that triggers the ad's click handling; the ignore list stays
        // empty and both params are wrap-content.
        List<View> clickview = new ArrayList<>();
        clickview.add(mAdContent);
        List<View> ignoreBtnView = new ArrayList<>();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Registration uses the ad held in mAd rather than the feedAd argument; when renderAd is
        // called from requestAd both are the same object.
        mAd.getValue().registerView( AdSdkUtil.mainActivity.getApplicationContext(),AdSdkUtil.mNativeInterAdContainer, mAdContent,
                clickview,
                ignoreBtnView,
                params,
                new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd ad) {
                        AdSdkUtil.printStatusMsg("ad_shown");
                    }

                    @Override
                    public void onAdClicked(MMFeedAd ad) {
                        AdSdkUtil.printStatusMsg("ad_click");
                        // A click on the ad re-enables the close image and then hides the overlay,
                        // so tapping the ad also dismisses it.
                        mView.findViewById(R.id.img_close).setEnabled(true);
                        AdSdkUtil.hideNativeInter();
                        AdSdkUtil.printStatusMsg("点击了关闭Native2");
                    }
                    @Override
                    public void onAdError(MMFeedAd ad, MMAdError error) {
                        AdSdkUtil.printStatusMsg("ad_load_error " + error.errorMessage);
                    }
                },null);

        ImageView adLogoView = mView.findViewById(R.id.view_ad_logo);
        // 关闭按钮
        ImageView closeImg = mView.findViewById(R.id.img_close);
        AdSdkUtil.printStatusMsg("issetOnClickListener" + AdSdkUtil.issetOnClickListener);
        // When issetOnClickListener is true, the close image is made clickable and hides the
        // overlay on tap. Otherwise its listener is removed and it is made unclickable, so only an
        // ad click closes the overlay.
        if (AdSdkUtil.issetOnClickListener){
            closeImg.setClickable(true);
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdSdkUtil.hideNativeInter();
                    AdSdkUtil.printStatusMsg("点击了关闭Native1");
                }
            });
        }else {
            closeImg.setOnClickListener(null);
            closeImg.setClickable(false);
        }

        ImageView largeImg = mView.findViewById(R.id.view_large_image);
        // The large image and the ad logo are made visible only when the ad has at least one
        // image; Glide loads the first image's URL into largeImg.
        if (feedAd.getImageList().size() > 0) {
            Glide.with(AdSdkUtil.mainActivity.getApplicationContext()).load(feedAd.getImageList().get(0).getUrl()).into(largeImg);
            largeImg.setVisibility(View.VISIBLE);

            adLogoView.setVisibility(View.VISIBLE);
        }else{
            AdSdkUtil.printStatusMsg("图片url为空");
        }
    }

    /**
     * Does nothing when no ad has been loaded yet.
     */
    public void des(){
        if (mAd!=null&&mAd.getValue()!=null) mAd.getValue().destroy();
    }

    /**
     * Maps the SDK pattern type to a Chinese label for logging; 1, 2 and 4 have labels, and any
     * other value keeps the default.
     */
    private String getAdStyleName(int style) {
        String styleName = "未知";
        if (style == 1) {
            styleName ="大图";
        } else if (style == 2) {
            styleName = "小图";
        } else if (style == 4) {
            styleName = "组图";
        }
        return styleName;
    }

    /**
     * Maps interaction types 0 to 4 to names; any other value gives the same "unknown" as 0.
     */
    private String getInteractType(int type){
        String interType = "unknown";
        switch (type) {
            case 0:
                interType = "unknown";
                break;
            case 1:
                interType = "download";
                break;
            case 2:
                interType = "webpage";
                break;
            case 3:
                interType = "deeplink";
                break;
            case 4:
                interType = "makecall";
                break;
        }
        return interType;
    }
}
