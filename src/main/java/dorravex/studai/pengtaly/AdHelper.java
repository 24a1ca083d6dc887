package dorravex.studai.pengtaly;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {
    /**
     * Null until loadInterstitial runs; each load replaces the previous ad object.
     */
    static InterstitialAd interstitial = null;

    /**Show interstitial if loaded, swallowing any exceptions. */
    public static void showInterstitial() {
        try{
            // If called before any load, interstitial is null and the resulting exception is
            // swallowed, so nothing is shown.
            if(interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch(Exception ignored) {}
    }

    /**
     * Load interstitial, swallowing any exceptions.
     * @param context - context of the interstitial ad
     */
    public static void loadInterstitial(Context context) {
        try{
            // A new ad object is made per load, so an ad shown once must be reloaded before it can
            // show again.
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(context.getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        } catch(Exception ignored) {}
    }

    /**
     * Load banner ad into given AdView, swallowing any exceptions.
     * @param adView - AdView instance where we want ad to be shown.
     */
    public static void loadBanner(AdView adView) {
        try{
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        } catch(Exception ignored) { }
    }
}
