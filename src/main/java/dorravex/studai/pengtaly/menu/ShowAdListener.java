/*
 * On touch down, asks the launcher's static instance to open the privacy policy, and returns true
 * so this listener claims the touch.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengAndroidLauncher;

class ShowAdListener extends ClickListener {
	final MainMenuScreen owner;

	ShowAdListener(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        PengAndroidLauncher.instance.openPrivacyPolicy();
        return true;
    }
}
