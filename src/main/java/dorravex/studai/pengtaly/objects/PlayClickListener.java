/*
 * Starts a level from the play button by sliding the menu out with a PlayClickRunnable that
 * carries the slingshot controller on to the step that enables it.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PlayClickListener extends ClickListener {

	private final SlingshotController processor;
	final PauseMenu screen;
	PlayClickListener(PauseMenu pauseMenu, SlingshotController processor) {
		screen = pauseMenu;
		this.processor = processor;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		
		// slideOut runs the runnable only once the fade-out tween has finished.
		screen.slideOut(new PlayClickRunnable(this, processor));
		
	}
}
