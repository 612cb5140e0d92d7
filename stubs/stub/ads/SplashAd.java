// Stand-in for an ad network's splash ad; the ad network is not rebuilt. Made, it is shown and
// dismissed at once.
package stub.ads;

import android.app.Activity;

public class SplashAd {

    public interface Listener {
        void onAdClick();
        void onAdShow();
        void onAdDismissed();
        void onAdFailed(String error);
    }

    public SplashAd(Activity activity, Listener listener) {
        listener.onAdShow();
        listener.onAdDismissed();
    }
}
