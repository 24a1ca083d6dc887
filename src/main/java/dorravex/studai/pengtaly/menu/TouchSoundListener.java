/*
 * Plays the click sound as soon as the attached actor is pressed, unless muted. Returning true
 * keeps the rest of that touch directed to this listener.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.scene.SoundManager;

class TouchSoundListener extends ClickListener {
	final LevelSelectScreen owner;
	
	TouchSoundListener(LevelSelectScreen owner){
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
