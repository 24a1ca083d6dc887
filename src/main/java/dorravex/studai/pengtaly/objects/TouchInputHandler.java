package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.InputAdapter;

/**
 * Takes the slingshot controller's place in the input multiplexer while the pause, lose or win
 * panel is up; it handles nothing, so touches no longer reach the controller.
 */
class TouchInputHandler extends InputAdapter {

    final PauseMenu menu;

    /**
     * InputAdapter returns false for every event, so this handler itself handles nothing.
     */
    TouchInputHandler(PauseMenu menu) {
        this.menu = menu;
    }
}
