/*
 * Wraps the reward video, interstitial and splash ads from stub.ads behind static methods, keeping
 * all ad objects and readiness flags in static fields. Each loader builds an ad with an anonymous
 * listener that only forwards every callback to the static handler of the matching name, so state
 * changes happen in those handlers. Ready flags are set by the success or ready callbacks and
 * cleared when an ad is shown. Showing switches to the UI thread, and a finished reward video
 * switches to the GL thread to call JavaScript. initAdManager and the matching loader must run
 * before any show, readiness check or adsDestroy call, because those use the stored activity and
 * ad objects.
 */
package org.cocos2dx.javascript.adSDK;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import stub.ads.InterstitialAd;
import stub.ads.RewardVideoAd;
import stub.ads.SplashAd;

public class AdManager {

    private static final String APP_TITLE = "OPPO广告联盟";
    private static final String APP_DESC = "让天下没有难做的广告";
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Set by initAdManager and used only to post work to the UI thread (showRewardAds,
     * showInterstitial) or the GL thread (rewardVideoOnVideoPlayComplete).
     */
    private static Cocos2dxActivity activityContext;
    /**
     * True only between a successful load and the next show or failed load; showRewardAds does
     * nothing while it is false.
     */
    private static boolean isRewardVideoAdsReady = false;
    /**
     * Set only by interstitialOnAdReady and cleared after a show; nothing in this class reloads
     * the interstitial, so it stays false until loadInterstitial is called again.
     */
    private static boolean isInterstitialAdReady = false;
    private static final int FETCH_TIME_OUT = 3000;
    private static RewardVideoAd rewardVideoAd;
    private static InterstitialAd interstitialAd;

    public static void initAdManager(Cocos2dxActivity activity) {
        activityContext = activity;
    }

    //加载视频广告
    public static void loadRewardVideo(Cocos2dxActivity activity) {
        // Replaces any earlier reward ad object, so later loads, shows and destroy act on this
        // one.
        rewardVideoAd = new RewardVideoAd(activity, new RewardVideoAd.Listener() {
            @Override
            public void onAdClick(long adId) {
                rewardVideoOnAdClick(adId);
            }
            @Override
            public void onAdSuccess() {
                rewardVideoOnAdSuccess();
            }
            @Override
            public void onAdFailed(String s) {
                rewardVideoOnAdFailed(s);
            }
            @Override
            public void onVideoPlayStart() {
                rewardVideoOnVideoPlayStart();
            }
            @Override
            public void onVideoPlayError(String s) {
                rewardVideoOnVideoPlayError(s);
            }
            @Override
            public void onVideoPlayComplete() {
                rewardVideoOnVideoPlayComplete();
            }
            @Override
            public void onVideoPlayClose(long playedTime) {
                rewardVideoOnVideoPlayClose(playedTime);
            }
            @Override
            public void onLandingPageClose() {
                rewardVideoOnLandingPageClose();
            }
            @Override
            public void onLandingPageOpen() {
                rewardVideoOnLandingPageOpen();
            }
        });
        // Readiness is not known here; it arrives later through onAdSuccess.
        loadVideo();
    }

    //插屏广告是否ready
    public static boolean isInterstitialLoad() {
        return  isInterstitialAdReady;
    }

    //视频广告是否ready
    public static boolean isRewardAdsLoad() {
        if (isRewardVideoAdsReady) {
            return true;
        } else {
            // A failed check starts another load itself, so polling this method keeps retrying;
            // this call still returns false even if that load succeeds right after.
            loadVideo();
            return false;
        }
    }

    public static void showRewardAds() {


        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is read inside the runnable, at the moment it runs on the UI thread,
                // not when showRewardAds was called.
                if (isRewardVideoAdsReady) {
                    rewardVideoAd.showAd();
                    // Cleared before reloading, so further show requests are ignored until the new
                    // load reports success and sets it back to true.
                    isRewardVideoAdsReady = false;
                    loadVideo();
                }
            }
        });

    }

    public static void splashOnAdClick() {

    }


    public static void splashOnAdShow() {

    }

    public static void splashOnAdDismissed() {

    }

    public static void splashOnAdFailed(String s) {

    }

    public static void showInterstitial() {
        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInterstitialAdReady){
                    interstitialAd.showAd();
                    isInterstitialAdReady = false;
                }
            }
        });
    }

    public static void interstitialOnAdClick() {

    }


    public static void interstitialOnAdShow() {

    }

    public static void interstitialOnAdClose() {
    }

    public static void interstitialOnAdFailed(String s) {
        // Only logs; isInterstitialAdReady keeps its current value.
        Log.d("AdManager", "interstitialOnAdFailed: " + s);

    }

    public static void rewardVideoOnAdClick(long adId) {

    }

    public static void rewardVideoOnAdSuccess() {
        isRewardVideoAdsReady = true;
    }

    public static void rewardVideoOnAdFailed(String s) {
        // A failed load also clears readiness, so isRewardAdsLoad will try again on its next call.
        isRewardVideoAdsReady = false;

    }

    public static void rewardVideoOnVideoPlayStart() {

    }

    public static void rewardVideoOnVideoPlayError(String s) {

    }

    public static void rewardVideoOnVideoPlayComplete() {
        // Cocos2dxJavascriptJavaBridge.evalString is run on the GL thread, where the cocos2d-x
        // JavaScript engine runs.
        activityContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // JavaScript is told only when playback completes; closing the video early reaches
                // rewardVideoOnVideoPlayClose, which does nothing.
                Cocos2dxJavascriptJavaBridge.evalString("AdManager.rewardAdsComplete();");
            }
        });

    }

    public static void rewardVideoOnVideoPlayClose(long playedTime) {

    }

    public static void rewardVideoOnLandingPageClose() {

    }

    public static void rewardVideoOnLandingPageOpen() {

    }

    public static void interstitialOnAdReady() {
        isInterstitialAdReady = true;
    }

    public static void loadInterstitial(Cocos2dxActivity activity) {
        interstitialAd = new InterstitialAd(activity, new InterstitialAd.Listener() {
            @Override
            public void onAdClick() {
                interstitialOnAdClick();
            }
            @Override
            public void onAdShow() {
                interstitialOnAdShow();
            }
            @Override
            public void onAdClose() {
                interstitialOnAdClose();
            }
            @Override
            public void onAdFailed(String s) {
                interstitialOnAdFailed(s);
            }
            @Override
            public void onAdReady() {
                interstitialOnAdReady();
            }
        });
        // Loading starts at once; isInterstitialAdReady turns true only when onAdReady fires.
        interstitialAd.loadAd();

    }

    public static void loadSplashAd(Cocos2dxActivity activity) {
        // The splash ad object is not kept, and all four splash handlers are empty, so no state
        // here changes.
        new SplashAd(activity, new SplashAd.Listener() {
            @Override
            public void onAdClick() {
                splashOnAdClick();
            }
            @Override
            public void onAdShow() {
                splashOnAdShow();
            }
            @Override
            public void onAdDismissed() {
                splashOnAdDismissed();
            }
            @Override
            public void onAdFailed(String s) {
                splashOnAdFailed(s);
            }
        });

    }


    private static void loadVideo() {
        // Reuses the stored object, so loadRewardVideo must have created it first.
        rewardVideoAd.loadAd();

    }
    public static void adsDestroy(){
        // Releases both ad objects; both loadRewardVideo and loadInterstitial must have run.
        rewardVideoAd.destroyAd();
        interstitialAd.destroyAd();
    }
}
