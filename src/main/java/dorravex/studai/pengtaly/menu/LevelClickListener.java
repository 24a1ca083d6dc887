package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.SoundManager;

/**
 * Click handler for unlocked, zero-star level buttons.
 */
class LevelClickListener extends ClickListener {
    final LevelSelectScreen screen;
    private final int levelIndex;

    LevelClickListener(LevelSelectScreen levelSelectScreen, int i) {
        super();
        this.screen = levelSelectScreen;
        this.levelIndex = i;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!SoundManager.muted) {
            SoundManager.clickSound.play();
        }
        // Stores the chosen level in the shared PengGame.levelNumber before leaving the screen, so
        // the level is set before the exit slide begins.
        PengGame.levelNumber = levelIndex;
        // Leaves through playLevel, which always passes 3 to the exit slide no matter which level was
        // clicked.
        screen.playLevel();
    }
}
