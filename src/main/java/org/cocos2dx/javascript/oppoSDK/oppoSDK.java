/*
 * Connects game payments and exit to UCGameSdk. initSDK stores the activity, registers
 * eventReceiver and starts the SDK with a fixed game id in portrait mode. pay records the item id
 * in a static field and starts payment on the UI thread; the payment success or failure events
 * then report back to JavaScript on the GL thread using that stored id. exit asks the SDK to exit,
 * and its exit event finishes the activity and kills the process. onDestroy unregisters the
 * receiver.
 */
package org.cocos2dx.javascript.oppoSDK;

import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class oppoSDK {

    private static Cocos2dxActivity activityContext;
    private static String TAG = "UC SDK";
    /**
     * Item of the most recent pay call; the payment events do not carry it, so they read it from
     * here, and a new pay call before the previous result overwrites it.
     */
    private static String Current_ITEM_ID;
    private static int   gameid     = 1065743;

    public static void initSDK(final  Cocos2dxActivity _activityContext) {
        activityContext = _activityContext;
        // The receiver is registered before initSdk runs, so it is already in place for the init
        // events.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        GameParamInfo gpi = new GameParamInfo();
        gpi.setGameId(gameid);
        gpi.setOrientation(UCOrientation.PORTRAIT);
        SDKParams params = new SDKParams();
        params.put("gameParams",gpi);

        try {
            UCGameSdk.defaultSdk().initSdk(activityContext, params);
        } catch (AliLackActivityException e) {
            // On failure only a stack trace is printed and initSDK returns normally.
            e.printStackTrace();
        }
    }
    public static void onDestroy() {
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }
    private static  SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        //初始化成功	回调本函数
        //初始化失败	回调本函数
        //支付成功			回调本函数
        //支付失败			回调本函数
        //SDK退出			回调本函数
        @Subscribe(event = 1)
        private void onInitSucc(){
            Log.d(TAG, "onInitSucc: ");
        }
        @Subscribe(event = 2)
        private void onInitFailed(int paramInt, Object...paramVarArgs){
            Log.d(TAG, "onInitFailed: ");
        }

        @Subscribe(event = 7)
        private void onPaySucc(Bundle paramBundle){
            Log.i(TAG, "此处为支付成功回调:( callback data = " + paramBundle.getString("response"));
            paramBundle.putString("result", "00");
            activityContext.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // With itemID "gem_10" this evaluates
                    // StoreDataHandler.oppoPayCallBack(true,'gem_10').
                    Cocos2dxJavascriptJavaBridge.evalString("StoreDataHandler.oppoPayCallBack(true,'"+Current_ITEM_ID+"')");
                }
            });
        }

        @Subscribe(event = 8)
        private void onPayFailed(String data){
            activityContext.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Same call as the success case, with false as the first argument.
                    Cocos2dxJavascriptJavaBridge.evalString("StoreDataHandler.oppoPayCallBack(false,'"+Current_ITEM_ID+"')");
                }
            });
        }

        @Subscribe(event = 15)
        private void onExit(String string){
            Log.i(TAG, "退出游戏，此时可以结束游戏进程");
            activityContext.finish();
            // The activity is finished first, then the process is killed, so nothing after this
            // handler runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    };

    public static void pay(final int amount,final String name,final String exchangeID,final String itemID){

        // Stored before the runnable is posted, so it is set by the time the SDK reports a result.
        Current_ITEM_ID = itemID;
        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKParams sdkParams = new SDKParams();
                sdkParams.put("app_name", "萌战泡泡龙");
                sdkParams.put("product_name",name);
                // Integer division, so an amount of 1200 is sent as 12.
                sdkParams.put("order_amount", amount/100);
                // The item id is also handed to the SDK as attach_info with the order.
                sdkParams.put("attach_info" ,itemID);
                try {
                    UCGameSdk.defaultSdk().pay(activityContext,sdkParams);
                } catch (IllegalArgumentException e) {

                    // Each exception is only logged; no callback reaches JavaScript in these
                    // cases.
                    Log.d(TAG, "run: "+e.getMessage());
                } catch (AliNotInitException e) {
                    Log.d(TAG, "run: ");
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    public static void exit(){
        try {
            // The shutdown itself happens in onExit when the SDK sends event 15.
            UCGameSdk.defaultSdk().exit(activityContext,null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }

    }
}
