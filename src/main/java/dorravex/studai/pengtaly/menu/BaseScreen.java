/*
 * Abstract base for the game's screens: the constructor stores the ScreenStack and takes the game
 * from it, and subclasses implement update, render, pause, resume and dispose.
 */
package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.ScreenStack;

public abstract class BaseScreen
{
	protected PengGame game;
	protected ScreenStack screenStack;
	
	protected BaseScreen(ScreenStack screenStack)
	{
		this.screenStack = screenStack;
		this.game = screenStack.getGame();
	}
	public abstract void update(float dTime);
	public abstract void render();
	public abstract void pause();
	public abstract void resume();
	public abstract void dispose();
	
}
