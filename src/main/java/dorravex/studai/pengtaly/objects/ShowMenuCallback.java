/*
 * Last stage of the menu slide-out: when the panel tween ends it hides the continue, home, restart
 * and next-stage buttons, shows the pause button in its unpressed state, then runs the pending
 * action.
 */
package dorravex.studai.pengtaly.objects;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

class ShowMenuCallback implements TweenCallback {
	
	final FadeOutCallback parent;
	private final Runnable onFinished;
	ShowMenuCallback(FadeOutCallback parent, Runnable onFinished) {
		this.parent = parent;
		this.onFinished = onFinished;
	}
	
	@Override
	public void onEvent(int action, BaseTween<?> tween) {
		
		//hide the pause menu elements, show the back button
		parent.screen.continueButton.setVisible(false);
		parent.screen.homeButton.setVisible(false);
		parent.screen.restartButton.setVisible(false);
		parent.screen.nextStageButton.setVisible(false);
		parent.screen.pauseButton.setVisible(true);
		// Resetting scale and position clears any squash left by ButtonPressListener, so the
		// button reappears at full size anchored to the top edge.
		parent.screen.pauseButton.getImage().setScale(1.0f, 1.0f);
		parent.screen.pauseButton.setPosition(parent.screen.pauseButton.getX(), PengGame.screenHeight - parent.screen.pauseButton.getHeight() / 2.0f);
		
		//then run the pending action
		onFinished.run();
	}
}
