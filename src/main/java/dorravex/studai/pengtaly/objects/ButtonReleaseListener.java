/*
 * Restores the pause button's full 1.0 by 1.0 image scale on touch up and sets its y to
 * screenHeight minus half its height, the same position the press handler uses.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengGame;

class ButtonReleaseListener extends ClickListener {

	final PauseMenu screen;
	ButtonReleaseListener(PauseMenu pauseMenu) {
		this.screen = pauseMenu;
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		
		screen.pauseButton.getImage().setScale(1.0f, 1.0f);
		screen.pauseButton.setPosition(screen.pauseButton.getX(), PengGame.screenHeight - screen.pauseButton.getHeight() / 2.0f);
	}
}
