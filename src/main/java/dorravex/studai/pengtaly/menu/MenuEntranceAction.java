/*
 * Starts the level-select entrance. rightPos slides to half the screen width and leftPos to zero
 * over 1.5 s with SlideEasing, while signOffset settles to (0, 0) in 0.8 s with SettleEasing.
 */
package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.easing.SettleEasing;
import dorravex.studai.pengtaly.scene.tween.easing.SlideEasing;

class MenuEntranceAction implements Runnable {
	final LevelSelectScreen menu;
	
	MenuEntranceAction(LevelSelectScreen menu) {
		this.menu = menu;
	}
	
	@Override
	public void run() {
		Tween.to(menu.rightPos, 0, 1.5f).target(PengGame.screenWidth / 2).setEase(SlideEasing.CURVE).start(PengGame.tweenManager);
		Tween.to(menu.leftPos, 0, 1.5f).target(0).setEase(SlideEasing.CURVE).start(PengGame.tweenManager);
		Tween.to(menu.signOffset, 0, 0.8f).target(0, 0).setEase(SettleEasing.CURVE).start(PengGame.tweenManager);
	}
}
