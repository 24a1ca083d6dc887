package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.SoundManager;
import dorravex.studai.pengtaly.scene.tween.Tween;

/**
 * Like LevelStartListener, but also kills running dialogAlpha tweens and chains a further callback
 * after the return slide.
 */
class LevelStartWithHideListener extends ClickListener {
	final LevelSelectScreen owner;
	private final int levelIndex;
	
	LevelStartWithHideListener(LevelSelectScreen owner, final int levelIndex){
		super();
		this.owner = owner;
		this.levelIndex = levelIndex;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundManager.slideSound.stop();
		if (!SoundManager.muted){
			SoundManager.slideSound.play();
		}
		owner.currentLevel = levelIndex;

		PengGame.tweenManager.killTarget(owner.wobble);
		// Killing dialogAlpha tweens prevents a pending delayed return slide from a previous click
		// from fighting this new slide.
		PengGame.tweenManager.killTarget(owner.dialogAlpha);
		// Wobble is reset to 0 at once so the next tween always starts from the same value.
		Tween.set(owner.wobble, 0).target(0).start(PengGame.tweenManager);
		Tween.to(owner.wobble, 0, 1f).target(10).repeat(1, 1).start(PengGame.tweenManager);
		Tween.to(owner.dialogAlpha, 0, 1f).target(1).start(PengGame.tweenManager).setCallback(new LevelStartChainCallback(this));
	}
}
