// Stand-in for an ad network's reward video; the ad network is not rebuilt. It fills at once and
// plays through at once; once destroyed it calls nothing.
package stub.ads;

import android.app.Activity;

public class RewardVideoAd {

    public interface Listener {
        void onAdClick(long adId);
        void onAdSuccess();
        void onAdFailed(String error);
        void onVideoPlayStart();
        void onVideoPlayError(String error);
        void onVideoPlayComplete();
        void onVideoPlayClose(long playedTime);
        void onLandingPageClose();
        void onLandingPageOpen();
    }

    private Listener listener;

    public RewardVideoAd(Activity activity, Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdSuccess();
        }
    }

    public void showAd() {
        if (listener != null) {
            listener.onVideoPlayStart();
            listener.onVideoPlayComplete();
            listener.onVideoPlayClose(0);
        }
    }

    public void destroyAd() {
        listener = null;
    }
}
