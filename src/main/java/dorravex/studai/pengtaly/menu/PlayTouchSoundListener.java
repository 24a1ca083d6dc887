/*
 * Plays the shared click sound on touch down unless sound is muted, and returns true so the
 * listener claims the touch and receives its later events.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.scene.SoundManager;

class PlayTouchSoundListener extends ClickListener {
	final MainMenuScreen owner;

	PlayTouchSoundListener(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (!SoundManager.muted) {
            SoundManager.clickSound.play();
        }
        return true;
    }
}
