package dorravex.studai.pengtaly.objects;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * First stage of the fade; when its tween ends it starts a 0.3 second tween of panelPos.
 */
class FadeOutCallback implements TweenCallback {

	private final Runnable onFinished;
	final PauseMenu screen;
	FadeOutCallback(PauseMenu screen, Runnable onFinished) {

		this.screen = screen;
		this.onFinished = onFinished;
	}
	
	@Override
	public void onEvent(int action, BaseTween<?> tween) {
		
		// panelPos moves to screenWidth, 0 over 0.3 seconds, and ShowMenuCallback runs at the
		// end.
		Tween.to(screen.panelPos, 0, 0.3f)
				
				.target(PengGame.screenWidth, 0)
				.start(PengGame.tweenManager)
			.setCallback(new ShowMenuCallback(this, onFinished));
	}

}
