/*
 * Plays the click sound on press of the attached actor, unless muted. Returning true claims the
 * touch, so this listener also receives the matching touch-up and click handling.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.scene.SoundManager;

class TouchSoundAltListener extends ClickListener {
	final LevelSelectScreen owner;
	
	TouchSoundAltListener(LevelSelectScreen owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		if (!SoundManager.muted){
			SoundManager.clickSound.play();
		}
		return true;
	}
}
