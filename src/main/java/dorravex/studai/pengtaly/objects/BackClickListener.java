package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the pause menu through its show method when the pause button is clicked.
 */
class BackClickListener extends ClickListener {
	
	final PauseMenu screen;
	BackClickListener(PauseMenu pauseMenu) {
		this.screen = pauseMenu;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		
		screen.show();
	}
}
