package dorravex.studai.pengtaly.objects;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

/**
 * Runs when the fade ends; it changes the menu to show only the back button, then runs the pending
 * action.
 */
class ShowMenuCallback implements TweenCallback {
	
	final FadeOutCallback parent;
	private final Runnable onFinished;
	ShowMenuCallback(FadeOutCallback parent, Runnable onFinished) {
		this.parent = parent;
		this.onFinished = onFinished;
	}
	
	@Override
	public void onAction(int action, BaseTween<?> tween) {
		
		//hide the pause menu elements, show the back button
		parent.screen.resumeButton.setVisible(false);
		parent.screen.optionsButton.setVisible(false);
		parent.screen.startButton.setVisible(false);
		parent.screen.titleLabel.setVisible(false);
		parent.screen.backButton.setVisible(true);
		// Resets any squash from a press still in progress, so the back button is drawn at full
		// height.
		parent.screen.backButton.getImage().setScale(1.0f, 1.0f);
		// Half the button's height stays above the top edge, the same position the press and
		// release listeners use.
		parent.screen.backButton.setPosition(parent.screen.backButton.getX(), PengGame.screenHeight - parent.screen.backButton.getHeight() / 2.0f);
		
		//then run the pending action
		onFinished.run();
	}
}
