/*
 * Slides the menu out, handing it StartClickRunnable, which goes on to fade and switch to screen
 * 1.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class StartClickListener extends ClickListener {
	
	final PauseMenu screen;
	StartClickListener(PauseMenu pauseMenu) {
		screen = pauseMenu;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		
		screen.slideOut(new StartClickRunnable(this));

	}
}
