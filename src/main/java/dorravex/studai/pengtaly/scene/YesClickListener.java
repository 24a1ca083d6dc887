package dorravex.studai.pengtaly.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengAndroidLauncher;
import dorravex.studai.pengtaly.PengGame;

/**
 * Stores rateUs false, closes the dialog and opens the store page.
 */
class YesClickListener extends ClickListener {

	final RateUsDialog dialog;

	 YesClickListener(RateUsDialog rateUsDialog) {
		this.dialog = rateUsDialog;
	}


	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (!SoundManager.muted) {
			SoundManager.clickSound.play();
		}

		PengGame.preferences.putBoolean("rateUs", false);
		PengGame.preferences.flush();

		dialog.showing=false;
		Gdx.input.setInputProcessor(null);

		PengAndroidLauncher.instance.rateApp();
	}

}
