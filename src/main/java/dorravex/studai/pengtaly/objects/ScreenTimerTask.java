package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.utils.Timer.Task;

/**
 * Timer task that forwards each scheduled run to the menu's tick method.
 */
class ScreenTimerTask extends Task {
	
	final PauseMenu screen;
	
	ScreenTimerTask(PauseMenu screen) {
		this.screen = screen;
	}
	
	@Override
	public void run() {
		
		screen.tick();
		
	}
}
