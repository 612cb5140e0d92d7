/*
 * Tests oppoSDK: init at start, pay answers to the script side, exit through the back button, and
 * release on destroy. UCGameSdk here calls each registered receiver's @Subscribe methods
 * synchronously, so results can be read from the logs right after each call.
 */
package org.cocos2dx.javascript.oppoSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import cn.uc.gamesdk.UCGameSdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ApplicationManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class oppoSDKTest {

    private ActivityController<AppActivity> controller;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void startInitialisesSdk() {
        // Exactly one init success, so setup initialises the SDK once.
        assertEquals(1, ShadowLog.getLogsForTag("UC SDK").stream()
                .filter(item -> item.msg.startsWith("onInitSucc")).count());
    }

    @Test
    public void payAnswersUnpaidUnlessTestSetsPaid() {
        oppoSDK.pay(600, "gems", "ex1", "gem_pack");
        // Billing answers unpaid by default, and the callback carries the last pay argument as the
        // product.
        assertEquals("StoreDataHandler.oppoPayCallBack(false,'gem_pack')", lastScript());
        UCGameSdk.setPaying(true);
        try {
            oppoSDK.pay(600, "gems", "ex2", "gem_pack2");
        } finally {
            // The paying flag is static on the shared SDK, so it is reset even when pay throws, to
            // keep later tests unpaid.
            UCGameSdk.setPaying(false);
        }
        assertEquals("StoreDataHandler.oppoPayCallBack(true,'gem_pack2')", lastScript());
    }

    @Test
    public void backExitsThroughSdk() {
        ApplicationManager.onclickBack();
        assertTrue(controller.get().isFinishing());
        // The exit confirmation comes at once, so back both finishes the activity and kills the
        // process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void destroyUnregistersReceiver() {
        controller.destroy();
        oppoSDK.pay(600, "gems", "ex3", "gem_pack");
        oppoSDK.exit();
        // Destroy unregisters the receiver, so neither pay nor exit reaches it: no script is
        // logged and nothing is killed.
        assertTrue(ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).isEmpty());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static String lastScript() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        return logs.get(logs.size() - 1).msg;
    }
}
