/*
 * Listens for clicks and, on each click, slides the pause menu out, handing it a
 * GameResumeRunnable built from this handler and the slingshot controller.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClickHandler extends ClickListener {

    private final SlingshotController controller;
    final PauseMenu menu;

    ClickHandler(final PauseMenu menu, final SlingshotController controller) {
        super();
        this.menu = menu;
        this.controller = controller;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        menu.slideOut(new GameResumeRunnable(this, controller));
    }
}
