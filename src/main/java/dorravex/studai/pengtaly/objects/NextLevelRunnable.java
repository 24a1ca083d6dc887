/*
 * Passed to slideOut; starts the screen controller's fade-in, handing it NextLevelCompleteRunnable
 * to switch levels.
 */
package dorravex.studai.pengtaly.objects;

import dorravex.studai.pengtaly.PengGame;

class NextLevelRunnable implements Runnable {

	final NextLevelClickListener listener;
	NextLevelRunnable(NextLevelClickListener nextLevelClickListener) {
		this.listener = nextLevelClickListener;
	}
	
	@Override
	public void run() {
		
		PengGame.screenController.fadeIn(new NextLevelCompleteRunnable(this));
	}
}
