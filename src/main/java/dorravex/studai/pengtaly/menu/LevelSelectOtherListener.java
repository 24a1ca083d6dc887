package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.SoundManager;

/**
 * Click handler that plays the click sound unless muted, records levelIndex in PengGame.levelNumber
 * and has the owner play that level.
 */
class LevelSelectOtherListener extends ClickListener {
	final LevelSelectScreen owner;
	private final int levelIndex;
	
	LevelSelectOtherListener(LevelSelectScreen owner, final int levelIndex){
		super();
		this.owner = owner;
		this.levelIndex = levelIndex;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (!SoundManager.muted){
			SoundManager.clickSound.play();
		}
		// Assigned before playLevel, so code reached from playLevel sees this index and not the previous
		// one.
		PengGame.levelNumber = levelIndex;
		owner.playLevel();
	}
}
