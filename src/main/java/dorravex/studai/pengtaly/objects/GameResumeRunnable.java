/*
 * Resumes play after the pause menu closes: clears both pause flags, re-enables the slingshot
 * controller, restores the wind loop to full volume and hands input back to the multiplexer.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.Gdx;

import dorravex.studai.pengtaly.scene.SoundManager;

class GameResumeRunnable implements Runnable {

	private final SlingshotController processor;
	final ClickHandler screen;
	GameResumeRunnable(ClickHandler screen, SlingshotController processor) {
		this.screen = screen;
		this.processor = processor;
	}
	
	@Override
	public void run() {

		screen.menu.pauseVisible = false;
		screen.menu.paused = false;
		processor.enabled = true;
		SoundManager.windPlaying = true;
		SoundManager.windSound.setVolume(SoundManager.windLoopId, 1.0f);
		// The controller joins the multiplexer and the multiplexer is installed before the menu's
		// touch handler is taken out of it.
		screen.menu.multiplexer.addProcessor(processor);
		Gdx.input.setInputProcessor(screen.menu.multiplexer);
		screen.menu.multiplexer.removeProcessor(screen.menu.touchHandler);
		
	}
}
