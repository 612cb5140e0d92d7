/*
 * Starts TalkingData analytics with the device id as the account and "uc" as the channel, and
 * forwards game events whose parameters arrive as a JSON object string.
 */
package org.cocos2dx.javascript.talkingData;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkingDataAnalysis {

    private static String APPID = "YOUR_TALKINGDATA_APP_ID";
    private static Cocos2dxActivity mContext;

    public static void initSDK(Cocos2dxActivity activity) {
        mContext = activity;

        // The account is set from the device id before TalkingDataGA.init.
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(mContext));
        TalkingDataGA.init(mContext, APPID, "uc");
    }
    public static void onEvent(String eventTag, String parameters) {
        try {
            // For '{"level":3}' the loop builds a map with level = 3; invalid JSON only prints a
            // stack trace and no event is sent.
            JSONObject json = new JSONObject(parameters);
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String>keys = json.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                map.put(key, value);
            }
            TalkingDataGA.onEvent(eventTag, map);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
