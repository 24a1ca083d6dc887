package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * Fades dialogAlpha back to 0 after two seconds, then hands off to RateUsPromptCallback once that
 * slide ends.
 */
class LevelStartChainCallback implements TweenCallback {
	final LevelStartWithHideListener owner;
	
	LevelStartChainCallback(LevelStartWithHideListener owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		// The chained callback only fires after the delay and the one-second return have both
		// finished.
		Tween.to(owner.owner.dialogAlpha, 0, 1f).target(0).start(PengGame.tweenManager).delay(2f).setCallback(new RateUsPromptCallback(this));
	}
}
