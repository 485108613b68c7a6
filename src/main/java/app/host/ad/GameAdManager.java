package app.host.ad;

import androidx.fragment.app.FragmentActivity;

import app.core.ad.callback.AdCallback;
import app.sandbox.api.ad.request.AdRequest;
import host.core.ad.context.AdContext;

import org.json.JSONObject;

/**
 * The ads of one running game: the runtime creates it through the host's GameAdProvider, with the
 * AdHost that gives the game's activity and ad context, and calls it for each ad API and activity
 * event.
 */
public abstract class GameAdManager {
    /** The running game as its ads see it (given by the runtime). */
    public interface AdHost {
        FragmentActivity getActivity();

        AdContext getAppContext();

        void onVideoShow();

        void onVideoDestroy();
    }

    public final AdHost adHost;

    public GameAdManager(AdHost adHost) {
        this.adHost = adHost;
    }

    public abstract void createBannerAd(AdRequest request, AdCallback callback);

    public abstract void operateBannerAd(AdRequest request, AdCallback callback);

    public abstract void operateInterstitialAd(AdRequest request, AdCallback callback);

    public abstract void createVideoAd(AdRequest request, AdCallback callback);

    public abstract void operateVideoAd(AdRequest request, AdCallback callback);

    public abstract void showFallbackVideoAd(AdRequest request, AdCallback callback);

    public abstract void reportAdResult(int statusCode, String message, JSONObject result, String reportId, AdCallback callback);

    public abstract boolean isShowVideoFragment();

    public abstract boolean onBackPressed();

    public abstract void onCreateActivity();

    public abstract void onDestroyActivity();

    public abstract void onPauseActivity();

    public abstract void onResumeActivity();

    public abstract void setRootViewRenderComplete();
}
