// Stand-in for the Cocos2d-x JS bridge; there is no JS engine behind it, so each script that
// Java hands to the game's script side is logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "JSBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
