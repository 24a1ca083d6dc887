package dorravex.studai.pengtaly.scene.tween;

/**
 * Called by the engine when a tween or timeline has completed.
 */
public interface TweenCallback {
    /**
     * type is BaseTween.COMPLETE; source is the tween or timeline that ended.
     */
    void onEvent(int type, BaseTween<?> source);
}
