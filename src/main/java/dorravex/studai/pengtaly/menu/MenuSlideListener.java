package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Any click on the attached actor slides out to the main menu (screen 1); the click position is
 * ignored.
 */
class MenuSlideListener extends ClickListener {
	final LevelSelectScreen owner;
	
	MenuSlideListener(LevelSelectScreen owner){
		super();
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.slideOut(1);
	}
}
