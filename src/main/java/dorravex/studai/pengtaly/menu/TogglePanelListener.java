/*
 * Toggles the sound and music buttons between their resting offset and positions fanned out
 * beneath the settings button, tweening both offsets over half a second.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.Tween;

class TogglePanelListener extends ClickListener {
	final MainMenuScreen owner;

	TogglePanelListener(MainMenuScreen owner) {
		this.owner = owner;
	}

	@Override
    public void clicked(InputEvent event, float x, float y) {
        // The settingsOpen flag records whether the sound and music buttons are fanned out; a
        // click reverses whichever state they are in.
        if (owner.settingsOpen) {
            // Closing returns both offsets to zero.
            Tween.to(owner.soundOffset, 0, 0.5f).target(0f, 0f).start(PengGame.tweenManager);
            Tween.to(owner.musicOffset, 0, 0.5f).target(0f, 0f).start(PengGame.tweenManager);

            owner.settingsOpen = false;
        } else {
            // Sound moves left by half the settings width; with a settings button of 100 by 80 and
            // a sound button 40 high, the target is (-50, -60).
            Tween.to(owner.soundOffset, 0, 0.5f).target(
                    -owner.settingsButton.getWidth() / 2,
                    -owner.settingsButton.getHeight() + owner.soundButton.getHeight() / 2
            ).start(PengGame.tweenManager);

            Tween.to(owner.musicOffset, 0, 0.5f).target(
                    owner.settingsButton.getWidth() / 2,
                    -owner.settingsButton.getHeight() + owner.musicButton.getHeight() / 2
            ).start(PengGame.tweenManager);

            // The flag flips as the tweens start, not when they finish.
            owner.settingsOpen = true;
        }
    }
}
