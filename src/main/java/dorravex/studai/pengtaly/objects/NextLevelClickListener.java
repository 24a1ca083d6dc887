/*
 * Handles the next-level button: if the following level can be unlocked, slides the menu out and
 * starts the level transition; otherwise it replays the win sound and flashes the dialog.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.SoundManager;
import dorravex.studai.pengtaly.scene.tween.Tween;

class NextLevelClickListener extends ClickListener {

	final PauseMenu screen;

	NextLevelClickListener(PauseMenu pauseMenu) {
		this.screen = pauseMenu;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {

		// The index checked is levelNumber + 1, which NextLevelCompleteRunnable adds only after the
		// transition.
		if (StarManager.canUnlock(PengGame.levelNumber + 1)) {
			screen.slideOut(new NextLevelRunnable(this));
		} else {
			// Stopping first makes the sound restart from the beginning.
			SoundManager.winSound.stop();
			if (!SoundManager.muted) SoundManager.winSound.play();
			
			// Killing the running dialogAlpha tweens keeps repeated clicks from stacking fades;
			// the new one waits 1 second, then rises to 1 over 1 second.
			PengGame.tweenManager.killTarget(screen.dialogAlpha);
			Tween.to(screen.dialogAlpha, 0, 1.0f).target(1)
				.delay(1.0f)
				.start(PengGame.tweenManager).setCallback(new NextLevelFadeCallback(this));
		}
		
	}
}
