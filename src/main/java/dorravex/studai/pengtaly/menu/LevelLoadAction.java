package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * Tween callback that queues a LoadWaitAction on the screen controller so the level switch runs
 * through it.
 */
class LevelLoadAction implements TweenCallback {
	final LevelSelectScreen owner;
	private final int levelIndex;
	
	LevelLoadAction(LevelSelectScreen owner, final int levelIndex) {
		this.owner = owner;
		this.levelIndex = levelIndex;
	}
	
	@Override
	public void onComplete(int type, Tween<?> source) {
		// Posting defers the switch until the controller processes its queue, instead of running
		// inside the tween update.
		PengGame.screenController.post(new LoadWaitAction(this, levelIndex));	
	}
}
