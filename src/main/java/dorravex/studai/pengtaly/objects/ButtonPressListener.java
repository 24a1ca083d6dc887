/*
 * Gives the pause button a pressed look on touch down: plays the click sound unless muted,
 * squashes the image to 70% height and re-anchors its y to the screen top.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.SoundManager;

class ButtonPressListener extends ClickListener {
	
	final PauseMenu screen;
	ButtonPressListener(PauseMenu pauseMenu) {
		this.screen = pauseMenu;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		
		//press!
		if (!SoundManager.muted) SoundManager.clickSound.play();
		
		screen.pauseButton.getImage().setScale(1.0f, 0.7f);
		screen.pauseButton.setPosition(screen.pauseButton.getX(), PengGame.screenHeight - screen.pauseButton.getHeight() / 2.0f);
		
		// Returning true claims the touch, so this listener also receives the matching touchUp.
		return true;
	}
}
