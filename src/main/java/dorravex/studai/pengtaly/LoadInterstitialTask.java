package dorravex.studai.pengtaly;

/**
 * A task for loading an interstitial ad on UI thread.
 */
class LoadInterstitialTask implements Runnable {
    final PengAndroidLauncher launcher;

    LoadInterstitialTask(PengAndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        try {
            // The launcher is passed as the Context the ad is created with.
            AdHelper.loadInterstitial(launcher);
        } catch (Exception ignored) {
        }
    }
}
