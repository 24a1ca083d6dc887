package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * Callback that zooms the tutorial camera back in to 0.7 when its tween completes.
 */
class CameraZoomOut implements TweenCallback {
    final TapSequence parent;

    CameraZoomOut(TapSequence tapSequence) {
        this.parent = tapSequence;
    }

    @Override
    public void onComplete(int i, Tween<?> tween) {
        parent.parent.controller.setZoom(0.7f);
    }
}
