/*
 * Runs after the fade-in: advances the level number, then replaces the screen with screen 3, which
 * sees the new number.
 */
package dorravex.studai.pengtaly.objects;

import dorravex.studai.pengtaly.PengGame;

class NextLevelCompleteRunnable implements Runnable {

	final NextLevelRunnable parent;
	NextLevelCompleteRunnable(NextLevelRunnable nextLevelRunnable) {
		this.parent = nextLevelRunnable;
	}
	
	@Override
	public void run() {
		PengGame.levelNumber++;
		PengGame.screenManager.replace(3);
	}
}
