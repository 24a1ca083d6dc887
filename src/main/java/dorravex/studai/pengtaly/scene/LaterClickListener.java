/*
 * Handles the rate dialog's Later button: it plays the click sound unless muted, stores rateUs as
 * true and rateUsLater as false, closes the dialog and clears the input processor.
 */
package dorravex.studai.pengtaly.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengGame;

class LaterClickListener extends ClickListener {

	/**
	 * The dialog whose showing flag this listener clears.
	 */
	final RateUsDialog dialog;


	 LaterClickListener(RateUsDialog rateUsDialog) {
		this.dialog = rateUsDialog;
	}


	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (!SoundManager.muted) {
			SoundManager.clickSound.play();
		}

		// flush writes both values to storage at once, so they persist even if the game closes
		// right after the click.
		PengGame.preferences.putBoolean("rateUs", true);
		PengGame.preferences.putBoolean("rateUsLater", false);
		PengGame.preferences.flush();
		
		dialog.showing=false;
		// Clearing the processor releases the dialog's stage. RateUsDialog.draw reinstalls it only
		// while the processor is null.
		Gdx.input.setInputProcessor(null);
		
	}

}
