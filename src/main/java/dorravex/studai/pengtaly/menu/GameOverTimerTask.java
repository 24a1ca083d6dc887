package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.utils.Timer.Task;

/**
 * Scheduled 2 s after the goal is reached; it shows the win panel.
 */
class GameOverTimerTask extends Task
{
	final GameScreen game;
	GameOverTimerTask(final GameScreen game)
	{
		super();
		this.game = game;
	}

	@Override
	public void run()
	{
		this.game.gameState.onWin();
	}
}
