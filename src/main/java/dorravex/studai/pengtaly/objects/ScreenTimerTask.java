package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.utils.Timer.Task;

/**
 * Timer task that forwards each scheduled run to the menu's onLose method.
 */
class ScreenTimerTask extends Task {
	
	final PauseMenu screen;
	
	ScreenTimerTask(PauseMenu screen) {
		this.screen = screen;
	}
	
	@Override
	public void run() {
		
		screen.onLose();
		
	}
}
