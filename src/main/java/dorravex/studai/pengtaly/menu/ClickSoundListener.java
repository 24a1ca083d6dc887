/*
 * Plays the shared click sound whenever a pointer goes down on the attached actor, unless
 * SoundManager reports sound as muted.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import dorravex.studai.pengtaly.scene.SoundManager;

class ClickSoundListener extends ClickListener {
    final MainMenuScreen screen;

    ClickSoundListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (!SoundManager.muted) {
            SoundManager.clickSound.play();
        }
        // Returning true claims this touch, so the stage sends this pointer's later drag and up
        // events to this listener.
        return true;
    }
}
