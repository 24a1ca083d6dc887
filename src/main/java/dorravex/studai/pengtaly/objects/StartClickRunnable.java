/*
 * Begins the screen controller's fade-in with StartFadeRunnable, which replaces the current screen
 * with screen 1.
 */
package dorravex.studai.pengtaly.objects;

import dorravex.studai.pengtaly.PengGame;

class StartClickRunnable implements Runnable {

	final StartClickListener listener;
	StartClickRunnable(StartClickListener startClickListener) {
		listener = startClickListener;
	}
	
	@Override
	public void run() {
		
		PengGame.screenController.fadeIn(new StartFadeRunnable(this));
	}
}
