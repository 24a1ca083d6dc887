/*
 * Clears the global input processor whenever the attached actor is clicked. Input then reaches no
 * stage or screen until some code installs a processor again.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClearInputListener extends ClickListener {
	final LevelSelectScreen owner;
	
	ClearInputListener(LevelSelectScreen owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		Gdx.input.setInputProcessor(null);
	}
}
