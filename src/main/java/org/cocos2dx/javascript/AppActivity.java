/*
 * Starts each native service in a fixed order once the engine activity has created its view, and
 * on destroy releases the game SDK and the ads before the engine's own teardown. It also answers
 * runtime permission checks for the rest of the app.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageManager;
import android.os.Bundle;

import org.cocos2dx.javascript.adSDK.AdManager;
import org.cocos2dx.javascript.oppoSDK.oppoSDK;
import org.cocos2dx.javascript.talkingData.TalkingDataAnalysis;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: the engine's game view, with the launch image, the UC SDK, analytics
 * and ads started over it.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the engine's content view exists before the managers below lay anything
        // over it.
        super.onCreate(savedInstanceState);
        ApplicationManager.initManager(this);
        oppoSDK.initSDK(this);
        TalkingDataAnalysis.initSDK(this);
        AdManager.initAdManager(this);
        AdManager.loadRewardVideo(this);
        AdManager.loadInterstitial(this);
        AdManager.loadSplashAd(this);
    }

    @Override
    protected void onDestroy() {
        // The SDK and ads are released while the activity is still alive, before super.onDestroy.
        oppoSDK.onDestroy();
        AdManager.adsDestroy();
        super.onDestroy();
    }

    /**
     * True only for PERMISSION_GRANTED; a denied permission gives false.
     */
    public boolean checkPermission(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
