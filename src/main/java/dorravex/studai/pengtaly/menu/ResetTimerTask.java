/*
 * Timer task that shows tutorial dialog "9" and disables the controller; ResetRunnable can switch
 * it back on.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.utils.Timer.Task;

class ResetTimerTask extends Task
{
	final TutorialScreen screen;
	ResetTimerTask(final TutorialScreen screen)
	{
		super();
		this.screen = screen;
	}

	@Override
	public void run()
	{
		this.screen.showDialog("9");
		this.screen.controller.enabled = false;
	}
}
