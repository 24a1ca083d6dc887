package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.SoundManager;

/**
 * On click, plays the click sound unless muted, stores levelIndex in PengGame.levelNumber, then
 * asks the owning screen to play that level.
 */
class OneStarLevelListener extends ClickListener {
	final LevelSelectScreen owner;
	/**
	 * Stored per listener, so each level button keeps its own index when the buttons are built in
	 * a loop.
	 */
	private final int levelIndex;
	
	OneStarLevelListener(LevelSelectScreen owner, final int levelIndex){
		super();
		this.owner = owner;
		this.levelIndex = levelIndex;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (!SoundManager.muted){
			SoundManager.clickSound.play();
		}
		// The value must be stored before playLevel so whatever runs next can read the chosen index.
		PengGame.levelNumber = levelIndex;
		owner.playLevel();
	}
}
