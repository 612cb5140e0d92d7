// Stand-in for the Android support library's ActivityCompat, which no registry here serves.
package android.support.v4.app;

import android.content.Context;

public class ActivityCompat {

    /**
     * Calls Context.checkSelfPermission, which needs API 23; the support library checks by pid and
     * uid on any level.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
