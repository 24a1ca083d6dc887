package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.SoundManager;
import dorravex.studai.pengtaly.scene.tween.Tween;

/**
 * Selects a level and runs a wobble plus a dialogAlpha fade up to 1, which the callback later
 * fades back.
 */
class LevelStartListener extends ClickListener {
	final LevelSelectScreen owner;
	private final int levelIndex;
	
	LevelStartListener(LevelSelectScreen owner, final int levelIndex){
		super();
		this.owner = owner;
		this.levelIndex = levelIndex;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Stopping first restarts the slide sound instead of layering it over a copy still playing
		// from a previous click.
		SoundManager.slideSound.stop();
		if (!SoundManager.muted){
			SoundManager.slideSound.play();
		}
		owner.currentLevel = levelIndex;

		// Earlier wobble and dialogAlpha tweens are killed so a rapid second click does not leave two
		// tweens driving the same value.
		PengGame.tweenManager.killTarget(owner.wobble);
		PengGame.tweenManager.killTarget(owner.dialogAlpha);
		Tween.set(owner.wobble, 0).target(0).start(PengGame.tweenManager);
		// repeat(1, 1) plays the 0 to 10 wobble once more after a one-second pause.
		Tween.to(owner.wobble, 0, 1f).target(10).repeat(1, 1).start(PengGame.tweenManager);
		Tween.to(owner.dialogAlpha, 0, 1f).target(1).start(PengGame.tweenManager).setCallback(new LevelStartCallback(this));
	}
}
