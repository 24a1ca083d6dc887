package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.SoundManager;

/**
 * Click handler that plays the click sound unless muted, records levelIndex in PengGame.levelNumber
 * and has the owner play that level.
 */
class LevelSelectAltListener extends ClickListener {
	final LevelSelectScreen owner;
	private final int levelIndex;
	
	LevelSelectAltListener(LevelSelectScreen owner, final int levelIndex){
		super();
		this.owner = owner;
		this.levelIndex = levelIndex;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (!SoundManager.muted){
			SoundManager.clickSound.play();
		}
		// Set before playLevel so the chosen index is already in place when the owner moves on.
		PengGame.levelNumber = levelIndex;
		owner.playLevel();
	}
}
