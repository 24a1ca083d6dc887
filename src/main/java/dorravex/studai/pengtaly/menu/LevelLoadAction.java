package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * Tween callback that hands a LoadWaitAction to the screen controller's fade-in so the level
 * switch runs through it.
 */
class LevelLoadAction implements TweenCallback {
	final LevelSelectScreen owner;
	private final int screenId;
	
	LevelLoadAction(LevelSelectScreen owner, final int screenId) {
		this.owner = owner;
		this.screenId = screenId;
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		// The controller fades to black first, so the switch runs behind the loading gear instead
		// of inside the tween update.
		PengGame.screenController.fadeIn(new LoadWaitAction(this, screenId));	
	}
}
