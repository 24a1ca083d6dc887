/*
 * While the menu is counting, each tween end advances the shared turn counter and prints it; for
 * example values 0 and 1 just increment, while 2 sets menuRequested and resets the counter to 0.
 */
package dorravex.studai.pengtaly.objects;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

class TurnCounterCallback implements TweenCallback {
	
	final PauseMenu screen;
	TurnCounterCallback(PauseMenu screen) {
		this.screen = screen;
	}
	
	@Override
	public void onEvent(int action, BaseTween<?> tween) {
		
		//every third time the menu is requested
		if (screen.counting) {
			
			System.out.println(PengGame.turnCounter);
			if (PengGame.turnCounter == 2) {
				screen.menuRequested = true;
				PengGame.turnCounter = 0;
			} else {
				PengGame.turnCounter++;
			}
			
		}
	}
}
