package dorravex.studai.pengtaly.objects;

import dorravex.studai.pengtaly.PengGame;

class PlayStartRunnable implements Runnable {

	private final SlingshotController processor;
	final PlayClickRunnable parent;
	PlayStartRunnable(PlayClickRunnable parent, SlingshotController processor) {
		this.parent = parent;
		this.processor = processor;
	}
	
	@Override
	public void run() {
		
		// enabled is set before the screen changes, like the other level-start paths.
		processor.enabled = true;
		PengGame.screenManager.replace(3);
	}
}
