package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.Gdx;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * Final step of the start chain: input is cleared in every case, and the rate-us dialog is shown
 * only when both flags are set.
 */
class RateUsPromptCallback implements TweenCallback {
	final LevelStartChainCallback owner;
	
	RateUsPromptCallback(LevelStartChainCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		// Both preference keys must be true; a missing key reads as false, so the dialog is skipped.
		if (PengGame.preferences.getBoolean("rateUs") && PengGame.preferences.getBoolean("rateUsLater")){
			owner.owner.owner.rateUsDialog.showing = true;
			Gdx.input.setInputProcessor(null);
		}else{
			Gdx.input.setInputProcessor(null);
		}
	}
}
