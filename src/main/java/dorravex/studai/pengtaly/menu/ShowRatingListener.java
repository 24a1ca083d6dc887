/*
 * When a press is released over the actor, calls rateApp on the launcher's static instance.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengAndroidLauncher;

class ShowRatingListener extends ClickListener {
	final MainMenuScreen owner;

	ShowRatingListener(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
    public void clicked(InputEvent event, float x, float y) {
        PengAndroidLauncher.instance.rateApp();
    }
}
