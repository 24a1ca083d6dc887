package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * Callback that releases the tutorial brake sprite (scale 1) when its tween completes.
 */
class CameraZoomReset implements TweenCallback {
    final TapSequence parent;

    CameraZoomReset(TapSequence tapSequence) {
        this.parent = tapSequence;
    }

    @Override
    public void onEvent(int i, BaseTween<?> tween) {
        parent.parent.controller.setFrenScale(1f);
    }
}
