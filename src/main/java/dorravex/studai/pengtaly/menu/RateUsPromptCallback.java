package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.Gdx;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * Final step of the start chain: input is cleared in every case, and the fader is triggered only
 * when both flags are set.
 */
class RateUsPromptCallback implements TweenCallback {
	final LevelStartChainCallback owner;
	
	RateUsPromptCallback(LevelStartChainCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(int type, Tween<?> source) {
		// Both preference keys must be true; a missing key reads as false, so the fade is skipped.
		if (PengGame.preferences.getBoolean("rateUs") && PengGame.preferences.getBoolean("rateUsLater")){
			owner.owner.owner.fader.fadeOut = true;
			Gdx.input.setInputProcessor(null);
		}else{
			Gdx.input.setInputProcessor(null);
		}
	}
}
