package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.Gdx;

import dorravex.studai.pengtaly.scene.SoundManager;

/**
 * Gives control back to the game after the pause menu closes, turning sound back on and restoring
 * full volume.
 */
class GameResumeRunnable implements Runnable {

	private final SlingshotController processor;
	final ClickHandler screen;
	GameResumeRunnable(ClickHandler screen, SlingshotController processor) {
		this.screen = screen;
		this.processor = processor;
	}
	
	@Override
	public void run() {

		// Input is unblocked before the slingshot processor is attached again, so the first touch
		// after resuming is handled.
		screen.owner.inputBlocked = false;
		SoundManager.soundOn = true;
		SoundManager.sound.setVolume(SoundManager.soundId, 1.0f);
		screen.owner.inputs.addProcessor(processor);
		// The multiplexer is set again after adding the processor, and the menu processor is
		// removed only afterwards.
		Gdx.input.setInputProcessor(screen.owner.inputs);
		screen.owner.inputs.removeProcessor(screen.owner.menuProcessor);
		
	}
}
