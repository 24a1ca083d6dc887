/*
 * Toggles background music on each click by flipping the saved "music" preference, flushing it to
 * storage, and stopping or restarting SoundManager.music. It then sets the menu's music button
 * image to match the new state. Changing imageUp on the screen's shared musicStyle alters the
 * button's look without building a new style.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.SoundManager;

class MusicToggleListener extends ClickListener {
    private final SpriteDrawable musicOnDrawable;
    private final SpriteDrawable musicOffDrawable;
    final MainMenuScreen screen;

    MusicToggleListener(MainMenuScreen screen, SpriteDrawable musicOffDrawable, SpriteDrawable musicOnDrawable) {
        this.screen = screen;
        this.musicOffDrawable = musicOffDrawable;
        this.musicOnDrawable = musicOnDrawable;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The saved flag, not whether the music is actually playing, decides which branch runs.
        if (PengGame.preferences.getBoolean("music")) {
            PengGame.preferences.putBoolean("music", false);
            PengGame.preferences.flush();
            SoundManager.music.stop();

            screen.musicStyle.imageUp = musicOffDrawable;
        } else {
            PengGame.preferences.putBoolean("music", true);
            PengGame.preferences.flush();
            SoundManager.music.play();
            // Playback is started first and then moved to one second in, so turning music back on
            // resumes from 1s rather than from the start.
            SoundManager.music.setPosition(1f);
            SoundManager.music.setLooping(true);

            screen.musicStyle.imageUp = musicOnDrawable;
        }
    }
}
