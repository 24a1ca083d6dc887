/*
 * Re-enables the tutorial screen's controller and shows dialog "0", reversing what ResetTimerTask
 * sets.
 */
package dorravex.studai.pengtaly.menu;

class ResetRunnable implements Runnable
{
	final TutorialScreen screen;
	ResetRunnable(final TutorialScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public void run()
	{
		this.screen.controller.enabled = true;
		this.screen.showDialog("0");
	}
}
