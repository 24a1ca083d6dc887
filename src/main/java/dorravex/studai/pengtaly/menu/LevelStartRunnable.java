/*
 * Runs after the level's opening fade; enabling the slingshot input also starts physics stepping
 * in GameScreen.update.
 */
package dorravex.studai.pengtaly.menu;

class LevelStartRunnable implements Runnable
{
	final GameScreen game;
	LevelStartRunnable(final GameScreen game)
	{
		this.game = game;
	}

	@Override
	public void run()
	{
		this.game.inputHandler.enabled = true;
	}
}
