package dorravex.studai.pengtaly.scene;

import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * Callback used after the overlay has finished fading in
 */
class FadeInCallback implements TweenCallback {

    /**
     * Kept for symmetry with FadeOutCallback; fade-in leaves the overlay's state unchanged.
     */
    final SplashOverlay owner;
    private final Runnable callback;

    FadeInCallback(SplashOverlay owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * The callback is run without a null check, so fadeIn needs a non-null Runnable.
     */
    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // call the callback
        callback.run();
    }
}
