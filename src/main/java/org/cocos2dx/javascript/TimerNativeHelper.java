/*
 * Reports milliseconds since device boot, counting deep sleep, for timing.
 */
package org.cocos2dx.javascript;

import android.os.SystemClock;

public class TimerNativeHelper {
    public static long getSystemBootTime() {
        return SystemClock.elapsedRealtime();
    }
}
