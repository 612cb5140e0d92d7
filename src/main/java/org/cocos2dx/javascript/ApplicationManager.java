/*
 * Bridges native Android features to the Cocos2d-x JavaScript layer through static methods that
 * share one stored activity and telephony handle. initManager stores the activity, looks up the
 * telephony service and overlays the launch layout. It must run first because every other method
 * dereferences the stored activity. UI work, such as hiding the launch view or calling the SDK
 * exit, is posted to the UI thread. jsCallGetMobileInfo gathers device, memory, screen and network
 * details into JSON and posts a script call on the GL thread to hand them to JavaScript.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.gartevan.mzbubble.uc.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.cocos2dx.javascript.oppoSDK.oppoSDK;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationManager {

    /**
     * Set once by initManager and null until then, so any other method called earlier fails on
     * this reference.
     */
    private static AppActivity mActivity = null;
    private static TelephonyManager mTelephonyManager = null;
    /**
     * Overlay shown at startup, kept here so removeLaunchImage can hide it later.
     */
    private static View launchView = null;

    public static void initManager(final AppActivity appActivity) {
        mActivity = appActivity;
        mTelephonyManager = (TelephonyManager) appActivity
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Inflated with no parent and added on top of the existing content, so it covers the game
        // view until it is hidden.
        launchView = mActivity.getLayoutInflater().inflate(R.layout.launch_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mActivity.addContentView(launchView, layoutParams);
    }

    public static void removeLaunchImage(){
        // View changes must happen on the UI thread, so the hide is posted there; INVISIBLE keeps
        // the view in the hierarchy but stops it being drawn.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(launchView != null){
                    launchView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public static void onclickBack(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exit handling is left to the SDK call on the UI thread; this method closes
                // nothing itself.
                oppoSDK.exit();
            }
        });
    }

    /**
     * Asks the player to confirm quitting; the positive button kills the app's own process at
     * once, skipping normal activity teardown, and the negative button only dismisses the dialog.
     */
    public static void showQuiteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("你确定退出游戏吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        builder.show();
    }

    /**
     * Returns the manifest versionName, or an empty string if the package lookup fails.
     */
    public static String getVersionName(){
        String version = "";
        try {
            PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Reads a manifest meta-data entry by key and returns its string form, so an integer value 5
     * becomes "5"; a missing key or a failed lookup yields an empty string.
     */
    public static String getMetaData(String key){
        String value = "";

        try {
            ApplicationInfo applicationInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = applicationInfo.metaData;
            Object obj = bundle.get(key);
            if (obj != null) {
                value = obj.toString();
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void jsCallGetMobileInfo() {
        // When this check fails, only app_version is sent to JavaScript, through the reduced
        // object built in the else branch below.
        if (mActivity.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            final String brand = Build.BRAND;
            final String deviceModel = Build.MODEL;
            final String memorySize;
            // first line of /proc/meminfo holds the total memory in kB
            String memTotal = "";
            try {
                FileReader fileReader = new FileReader("/proc/meminfo");
                BufferedReader br = new BufferedReader(fileReader, 8192);
                // Takes the third space-split field of the first line and keeps its first word,
                // the number in kB. If reading fails, memTotal stays empty and Integer.valueOf
                // throws.
                String strLine = br.readLine();
                String[] strArr = strLine.split(" ", 3);
                String memInfo = strArr[2].trim();
                String[] arrMemInfo = memInfo.split(" ");
                memTotal = arrMemInfo[0];
                br.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // For a first line "MemTotal:        3882456 kB", the limited split leaves a third
            // field of spaces plus "3882456 kB", which trims and splits to "3882456"; 3882456 /
            // 1024 truncates to 3791, so memorySize is "3791MB".
            memorySize = (Integer.valueOf(memTotal)/1024) + "MB";

            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            String resolution = dm.widthPixels + "x" + dm.heightPixels;

            ConnectivityManager connMgr = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
            String typeName = "";
            String networkType = "";
            String generation = "";

            // No active network gives "NO_NETWORK"; otherwise the connection type name is joined
            // to a radio generation, so "MOBILE" on LTE becomes "MOBILE-4G".
            if (activeInfo == null)//没有任何网络
            {
                networkType = "NO_NETWORK";
            } else {
                typeName = activeInfo.getTypeName();//WIFI,MOBILE
                // The generation comes from the telephony network type even when the active
                // connection is Wi-Fi; types not listed leave it empty, giving a value such as
                // "WIFI-".
                switch (telephonyManager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        generation = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        generation = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        generation = "3G";
                        break;
                }
                networkType = typeName + "-" + generation;
            }

            String deviceID = null;
            if (mTelephonyManager != null) {
                // If this second check fails, the method returns without sending anything to
                // JavaScript, unlike the reduced path in the else branch.
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                deviceID = mTelephonyManager.getDeviceId();
            }
            // Falls back to the Wi-Fi MAC address when no device ID is available, then to an empty
            // string, so the JSON always carries a non-null id.
            if (deviceID == null) {
                deviceID = getMacAddress();
            }
            if(deviceID == null){
                deviceID = "";
            }

            // set value
            final JSONObject js = new JSONObject();
            try {
                js.putOpt("device_id", deviceID);
                js.putOpt("device_name", brand);
                js.putOpt("device_model", deviceModel);
                js.putOpt("resolution", resolution);
                js.putOpt("networking", networkType);
                js.putOpt("imei_number", deviceID);
                js.putOpt("memory_size", memorySize);
                js.putOpt("app_version", getVersionName());
                // The bridge call is queued on the GL thread, where the JavaScript engine runs;
                // the JSON text is placed inside single quotes as the argument to
                // PlatformUtils.callJSSetConfig.
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("PlatformUtils.callJSSetConfig('" + js + "');");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            final JSONObject js = new JSONObject();
            try {
                js.putOpt("app_version", getVersionName());
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("PlatformUtils.callJSSetConfig('" + js + "');");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries Wi-Fi connection info through the application context and returns null when there is
     * none, so the caller can fall back to an empty id.
     */
    private static String getMacAddress() {
        WifiManager wifi = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info == null) {
            return null;
        }
        return info.getMacAddress();
    }
}
