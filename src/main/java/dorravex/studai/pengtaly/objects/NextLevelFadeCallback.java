/*
 * Fades the dialog back out once it has faded in: dialogAlpha tweens to 0 over a 1-second duration
 * played at speed 2.0, with no delay.
 */
package dorravex.studai.pengtaly.objects;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

class NextLevelFadeCallback implements TweenCallback {

	final NextLevelClickListener listener;
	NextLevelFadeCallback(NextLevelClickListener nextLevelClickListener) {
		this.listener = nextLevelClickListener;
	}
	
	@Override
	public void onEvent(int action, BaseTween<?> tween) {
		
		Tween.to(listener.screen.dialogAlpha, 0, 1.0f).target(0).
			delay(0.0f).start(PengGame.tweenManager).setSpeed(2.0f);
		
	}
}
