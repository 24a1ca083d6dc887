package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * Callback that restores the tutorial camera to zoom 1 when its tween completes.
 */
class CameraZoomReset implements TweenCallback {
    final TapSequence parent;

    CameraZoomReset(TapSequence tapSequence) {
        this.parent = tapSequence;
    }

    @Override
    public void onComplete(int i, Tween<?> tween) {
        parent.parent.controller.setZoom(1f);
    }
}
