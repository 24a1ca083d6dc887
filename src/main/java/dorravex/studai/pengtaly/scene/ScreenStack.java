/*
 * Keeps the game's screens on a stack and forwards render, update, pause and resume to the top one
 * only. Screens are created from integer ids, starting with the splash screen in the constructor.
 * pop disposes the screen it removes, and replace pops then pushes, so the old screen is disposed
 * before the new one is built.
 */
package dorravex.studai.pengtaly.scene;

import java.util.Stack;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.menu.BaseScreen;
import dorravex.studai.pengtaly.menu.GameScreen;
import dorravex.studai.pengtaly.menu.LevelSelectScreen;
import dorravex.studai.pengtaly.menu.MenuScreen;
import dorravex.studai.pengtaly.menu.MainMenuScreen;
import dorravex.studai.pengtaly.menu.SplashScreen;
import dorravex.studai.pengtaly.menu.TutorialScreen;

public class ScreenStack {

	private Stack<BaseScreen> screens;
	private PengGame game;

	public PengGame getGame() {
		return game;
	}
	
	

	public ScreenStack(PengGame game) {
		screens = new Stack<BaseScreen>();
		this.game=game;
		// Id 0 is the splash screen, so every stack starts there.
		push(0);
	}

	/**
	 * Maps 0 to splash, 1 to main menu, 2 to level select, 3 to game, 4 to menu and 99 to
	 * tutorial. Any other id returns null, which push stores and the next top-screen call fails
	 * on.
	 */
	private BaseScreen createScreen(int id) {
		return id == 1 ? new MainMenuScreen(this)
				: id == 3 ? new GameScreen(this)
						: id == 2 ? new LevelSelectScreen(
								this)
								: id == 0 ? new SplashScreen(this)
										: id == 4 ? new MenuScreen(
												this)
														: id == 99 ? new TutorialScreen(
																this)
																: null;
	}

	public void render() {
		// Stack.peek throws EmptyStackException if every screen has been popped.
		screens.peek().render();
	}

	public void update(float deltaTime) {
		screens.peek().update(deltaTime);
	}

	public void pop() {
		// The removed screen, not the one beneath it, is disposed; popping the last screen leaves
		// an empty stack.
		screens.pop().dispose();
	}

	public void replace(int id) {
		pop();
		push(id);
	}

	public void pause() {
		screens.peek().pause();
	}

	public void push(int id) {
		screens.push(createScreen(id));
	}

	public void resume() {
		screens.peek().resume();
	}

}
