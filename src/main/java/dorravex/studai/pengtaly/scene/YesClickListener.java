package dorravex.studai.pengtaly.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import dorravex.studai.pengtaly.PengAndroidLauncher;

/**
 * Does what No does, then opens the store page.
 */
class YesClickListener extends NoClickListener {

	YesClickListener(RateUsDialog rateUsDialog) {
		super(rateUsDialog);
	}

	/**
	 * The No handling runs first, then the store page opens.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		PengAndroidLauncher.instance.rateApp();
	}
}
