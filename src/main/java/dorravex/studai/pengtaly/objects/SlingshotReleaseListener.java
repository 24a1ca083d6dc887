/*
 * Tween callback that clears the controller's settling flag when the release tween of the flick
 * angle finishes, so draw goes back to rotating the body by the aim.
 */
package dorravex.studai.pengtaly.objects;

import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

class SlingshotReleaseListener implements TweenCallback {
    final SlingshotController slingshot;

    SlingshotReleaseListener(SlingshotController slingshot) {
        this.slingshot = slingshot;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        slingshot.settling = false;
    }
}
