package dorravex.studai.pengtaly.scene;

import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * Callback used to hide the overlay once it has finished fading out
 */

class FadeOutCallback implements TweenCallback {
    final SplashOverlay owner;
    private final Runnable callback;

    FadeOutCallback(SplashOverlay owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // Hides the overlay before the callback runs, so a callback that starts a new fadeIn sets
        // fading back to true.
        owner.fading = false;
        // call the callback
        callback.run();
    }
}
