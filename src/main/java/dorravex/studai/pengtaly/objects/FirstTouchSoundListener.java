/*
 * Plays the click sound on touch down unless sound is muted; the stored menu reference is not read
 * by the handler.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.scene.SoundManager;

class FirstTouchSoundListener extends ClickListener {

	final PauseMenu screen;
	FirstTouchSoundListener(PauseMenu pauseMenu) {
		screen = pauseMenu;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		
		//click
		if (!SoundManager.muted) SoundManager.clickSound.play();
		// Returning true claims the touch for this listener.
		return true;
		
	}
}
