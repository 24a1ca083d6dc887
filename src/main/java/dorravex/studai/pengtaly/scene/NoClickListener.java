/*
 * Handles the rate dialog's No button: it plays the click sound unless muted, stores rateUs as
 * false, closes the dialog and clears the input processor.
 */
package dorravex.studai.pengtaly.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengGame;

class NoClickListener extends ClickListener {

	final RateUsDialog dialog;

	 NoClickListener(RateUsDialog rateUsDialog) {
		this.dialog = rateUsDialog;
	}


	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (!SoundManager.muted) {
			SoundManager.clickSound.play();
		}

		// ensureRatePreferences sets rateUs to true only when the key is absent, so this stored
		// false survives later startups.
		PengGame.preferences.putBoolean("rateUs", false);
		PengGame.preferences.flush();

		dialog.showing=false;
		Gdx.input.setInputProcessor(null);
	}

}
