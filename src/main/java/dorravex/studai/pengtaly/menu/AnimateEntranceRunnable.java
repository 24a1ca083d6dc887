/*
 * Slides the tip in from the left and the panel in from the right over 1.5 seconds. Each position
 * is first set off-screen, then tweened to its resting x.
 */
package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.Easing;
import dorravex.studai.pengtaly.scene.tween.Tween;

class AnimateEntranceRunnable implements Runnable {
	final MainMenuScreen owner;

	AnimateEntranceRunnable(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
    public void run() {
        // Each set call comes before its matching to call, so the slide starts from the off-screen
        // value.
        Tween.set(owner.tipPos, 0).target(-PengGame.screenWidth).start(PengGame.tweenManager);
        Tween.to(owner.tipPos, 0, 1.5f).target(PengGame.screenWidth / 4 - owner.tip.getWidth() / 2).setEase(Easing.Curve.SMOOTH).start(PengGame.tweenManager);
        Tween.set(owner.panelPos, 0).target(PengGame.screenWidth).start(PengGame.tweenManager);
        Tween.to(owner.panelPos, 0, 1.5f).target(PengGame.screenWidth / 2f).setEase(Easing.Curve.SMOOTH).start(PengGame.tweenManager);
    }
}
