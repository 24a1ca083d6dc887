package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.Timeline;
import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;
import dorravex.studai.pengtaly.PengGame;

//kamera zooming tween'i kodu
class TapSequence implements TweenCallback {
    final TutorialScreen parent;

    TapSequence(TutorialScreen tutorialScreen) {
        this.parent = tutorialScreen;
    }

    @Override
    public void onEvent(int i, BaseTween<?> tween) {


        // Presses the brake (scale 0.7) before the loop starts, so the first step of the sequence
        // begins from the pressed brake.
        parent.controller.setFrenScale(0.7f);
        // Loops forever (repeat -1): a snap to one target that releases the brake (scale 1) after
        // half a second, then a one-second move to a lower target that presses it again (0.7).
        Timeline.createSequence()
                .push(Tween.set(TutorialScreen.pointerPosition, 0).target(parent.controller.frenSprite().getX() + parent.controller.frenSprite().getWidth() / 2, parent.controller.frenSprite().getY() + parent.controller.frenSprite().getHeight() / 1.4f).delay(0.5f)
                        .setCallback(new CameraZoomReset(this))
                )
                .push(Tween.to(TutorialScreen.pointerPosition, 0, 1).target(parent.controller.frenSprite().getX() + parent.controller.frenSprite().getWidth() / 2, parent.controller.frenSprite().getY() + parent.controller.frenSprite().getHeight() / 1.2f).setCallback(new CameraZoomOut(this)))


                .repeat(-1, 0f).start(PengGame.tweenManager);

    }
}
