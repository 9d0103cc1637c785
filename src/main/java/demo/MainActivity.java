/*
 * Sets up the ads when the activity starts: it publishes itself and its two ad views through
 * AdSdkUtil's static fields, then prepares the native feed and the inter video and starts the
 * splash ad, and onDestroy releases the native ad.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

import com.wcfhx.atcr3v3.mi.R;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdSdkUtil.mainActivity = this;
        AdSdkUtil.native_black = findViewById(R.id.native_black);
        AdSdkUtil.mNativeInterAdContainer = findViewById(R.id.native_inter_container);
        NativeInter.Instance().initAdFeed();
        VideoInterstitialad.Instance().init();
        new Splashad().init();
    }

    @Override
    protected void onDestroy() {
        NativeInter.Instance().des();
        super.onDestroy();
    }
}
