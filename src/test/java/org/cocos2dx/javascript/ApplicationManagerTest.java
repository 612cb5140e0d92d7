/*
 * Drives ApplicationManager's static calls against an activity that start builds fresh for each
 * test, so start must run before any call. Effects are read from the view tree, the shadowed
 * dialog and process, the manifest, and the scripts that the JS bridge logs. lastConfig pulls the
 * JSON handed to the script side out of the newest bridge log line.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.gartevan.mzbubble.uc.R;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationManagerTest {

    private AppActivity activity;

    @Before
    public void start() {
        // setup() runs create, start, resume and visible, so onCreate's managers have run and the
        // view is attached, which isShown below needs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void startLaysLaunchImageOverGameView() {
        ImageView launch = activity.findViewById(R.id.launch_image);
        assertNotNull(launch.getDrawable());
        assertEquals(View.VISIBLE, launch.getVisibility());
        // isShown holds only when the view and every ancestor are visible and attached, so this
        // proves the image is laid over the game view.
        assertTrue(launch.isShown());
    }

    @Test
    public void removeLaunchImageHidesItInPlace() {
        ApplicationManager.removeLaunchImage();
        View launch = activity.findViewById(R.id.launch_image);
        assertNotNull(launch);
        // The image stays in the tree as INVISIBLE, rather than GONE or removed.
        assertEquals(View.INVISIBLE, launch.getVisibility());
    }

    @Test
    public void quitDialogKillsOnConfirmOnly() {
        ApplicationManager.showQuiteDialog();
        AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any posted dismissal before the asserts.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(cancelled.isShowing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        ApplicationManager.showQuiteDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // Only the positive button kills this process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void versionAndMetaDataComeFromManifest() {
        assertEquals("1.0", ApplicationManager.getVersionName());
        assertEquals("uc", ApplicationManager.getMetaData("channel"));
        // An absent meta-data key gives an empty string, not null.
        assertEquals("", ApplicationManager.getMetaData("absent"));
    }

    @Test
    public void mobileInfoWithPhoneStateSendsAllKeys() throws Exception {
        // Granting READ_PHONE_STATE switches jsCallGetMobileInfo to the full report.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ApplicationManager.jsCallGetMobileInfo();
        JSONObject config = lastConfig();
        // Exactly eight keys, so no extra key slips in.
        assertEquals(8, config.length());
        for (String key : new String[] {"device_id", "device_name", "device_model", "resolution",
                "networking", "imei_number", "memory_size", "app_version"}) {
            assertTrue(key, config.has(key));
        }
        // A size such as "2048MB": digits, then MB.
        assertTrue(config.getString("memory_size").matches("\\d+MB"));
        assertEquals(config.getString("device_id"), config.getString("imei_number"));
    }

    @Test
    public void mobileInfoWithoutPhoneStateSendsVersionOnly() throws Exception {
        ApplicationManager.jsCallGetMobileInfo();
        JSONObject config = lastConfig();
        // Without the permission, only the version is sent.
        assertEquals(1, config.length());
        assertEquals("1.0", config.getString("app_version"));
    }

    @Test
    public void bootTimeFollowsElapsedRealtime() {
        long before = TimerNativeHelper.getSystemBootTime();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertEquals(SystemClock.elapsedRealtime(), TimerNativeHelper.getSystemBootTime());
        // The boot time is elapsedRealtime in milliseconds, so advancing 5 seconds raises it by
        // exactly 5000.
        assertEquals(before + 5000, TimerNativeHelper.getSystemBootTime());
    }

    private static JSONObject lastConfig() throws Exception {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        String script = logs.get(logs.size() - 1).msg;
        assertTrue(script, script.startsWith("PlatformUtils.callJSSetConfig('") && script.endsWith("');"));
        // Takes the text between the first and the last single quote, so
        // "PlatformUtils.callJSSetConfig('{\"app_version\":\"1.0\"}');" yields
        // {"app_version":"1.0"}.
        return new JSONObject(script.substring(script.indexOf('\'') + 1, script.lastIndexOf('\'')));
    }
}
