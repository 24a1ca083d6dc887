package dorravex.studai.pengtaly;

/**
 * A task that displays an interstitial on UI thread.
 */
class ShowInterstitialTask implements Runnable {
    final PengAndroidLauncher launcher;

    ShowInterstitialTask(PengAndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        try {
            // Showing an interstitial must happen on the UI thread, which is why this runs as a
            // posted task.
            AdHelper.showInterstitial();
        } catch (Exception ignored) {
        }
    }
}
