/*
 * Plays the click sound when a touch goes down, skipped while muted; the menu reference kept by
 * the constructor is not used here.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.scene.SoundManager;

class MenuTouchSoundListener extends ClickListener {

	final PauseMenu screen;
	MenuTouchSoundListener(PauseMenu pauseMenu) {
		screen = pauseMenu;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		
		//play click sound (like every other button press)
		if (!SoundManager.muted) SoundManager.clickSound.play();
		// Returning true claims the touch for this listener.
		return true;
	}
}
