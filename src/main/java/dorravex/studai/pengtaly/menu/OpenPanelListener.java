/*
 * On click, calls slideOut(2) on the owning main menu; clicked fires only when a press is released
 * over the actor.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OpenPanelListener extends ClickListener {
	final MainMenuScreen owner;

	OpenPanelListener(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
    public void clicked(InputEvent event, float x, float y) {
        owner.slideOut(2);
    }
}
