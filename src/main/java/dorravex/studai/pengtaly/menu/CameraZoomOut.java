package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * Callback that presses the tutorial brake sprite (scale 0.7) when its tween completes.
 */
class CameraZoomOut implements TweenCallback {
    final TapSequence parent;

    CameraZoomOut(TapSequence tapSequence) {
        this.parent = tapSequence;
    }

    @Override
    public void onEvent(int i, BaseTween<?> tween) {
        parent.parent.controller.setFrenScale(0.7f);
    }
}
