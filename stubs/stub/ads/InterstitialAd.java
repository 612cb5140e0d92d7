// Stand-in for an ad network's interstitial; the ad network is not rebuilt. It fills at once and
// is shown and closed at once; once destroyed it calls nothing.
package stub.ads;

import android.app.Activity;

public class InterstitialAd {

    public interface Listener {
        void onAdClick();
        void onAdShow();
        void onAdClose();
        void onAdFailed(String error);
        void onAdReady();
    }

    private Listener listener;

    public InterstitialAd(Activity activity, Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    public void showAd() {
        if (listener != null) {
            listener.onAdShow();
            listener.onAdClose();
        }
    }

    public void destroyAd() {
        listener = null;
    }
}
