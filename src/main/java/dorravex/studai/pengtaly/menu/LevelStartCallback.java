package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * Runs when dialogAlpha reaches 1 and schedules its return to 0 after a two-second hold.
 */
class LevelStartCallback implements TweenCallback {
	final LevelStartListener owner;
	
	LevelStartCallback(LevelStartListener owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		// Starts two seconds after completion, so dialogAlpha stays at 1 for that time, then takes
		// one second to return to 0.
		Tween.to(owner.owner.dialogAlpha, 0, 1f).target(0).start(PengGame.tweenManager).delay(2f);
	}
}
