/*
 * Last step of the start chain: swaps the current screen for screen 1 through the screen manager.
 */
package dorravex.studai.pengtaly.objects;

import dorravex.studai.pengtaly.PengGame;

class StartFadeRunnable implements Runnable {

	final StartClickRunnable parent;
	StartFadeRunnable(StartClickRunnable startClickRunnable) {
		this.parent = startClickRunnable;
	}
	
	@Override
	public void run() {
		
		PengGame.screenManager.replace(1);
	}
}
