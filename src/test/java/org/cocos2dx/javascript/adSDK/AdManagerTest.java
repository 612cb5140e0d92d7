/*
 * Checks AdManager's reward, interstitial and destroy paths against an activity whose setup has
 * already loaded each ad. Rewards are counted by the completion scripts that the JS bridge logs.
 * The controller is kept so that a test can destroy the activity.
 */
package org.cocos2dx.javascript.adSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private ActivityController<AppActivity> controller;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void rewardVideoCompletesAndNextLoads() {
        assertTrue(AdManager.isRewardAdsLoad());
        AdManager.showRewardAds();
        // The video plays through during the show call, so exactly one completion script is
        // logged.
        assertEquals(1, completions());
        // Reported loaded again right after showing, so a new load has followed.
        assertTrue(AdManager.isRewardAdsLoad());
    }

    @Test
    public void interstitialNotReadyAfterShowing() {
        assertTrue(AdManager.isInterstitialLoad());
        AdManager.showInterstitial();
        // No reload follows an interstitial, so it reports not ready.
        assertFalse(AdManager.isInterstitialLoad());
    }

    @Test
    public void destroyedAdsPlayNothing() {
        controller.destroy();
        AdManager.showRewardAds();
        // Once destroyed, showing logs no completion.
        assertEquals(0, completions());
    }

    private static long completions() {
        // Counts exact matches only.
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream()
                .filter(item -> item.msg.equals("AdManager.rewardAdsComplete();")).count();
    }
}
