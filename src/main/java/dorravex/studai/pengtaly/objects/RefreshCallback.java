package dorravex.studai.pengtaly.objects;

import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * Tween callback that only calls the menu's animateIce method.
 */
class RefreshCallback implements TweenCallback {

	final PauseMenu screen;

	RefreshCallback(PauseMenu pauseMenu) {
		screen=pauseMenu;
	}

	@Override
	public void onEvent(int action, BaseTween<?> tween) {
		screen.animateIce();
		
	}

}
