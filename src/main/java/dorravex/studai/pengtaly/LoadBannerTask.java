package dorravex.studai.pengtaly;

import com.google.android.gms.ads.AdView;

/**
 * A task for loading the banner on UI thread.
 */
class LoadBannerTask implements Runnable {
    final PengAndroidLauncher launcher;

    LoadBannerTask(PengAndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        try {
            // findViewById returns null if the current layout has no adView; loadBanner then
            // swallows the failure.
            AdHelper.loadBanner((AdView) launcher.findViewById(R.id.adView));
        } catch (Exception ignored) {
        }
    }
}
