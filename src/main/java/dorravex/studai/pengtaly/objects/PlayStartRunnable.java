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
		
		// launched is set before the screen changes so the controller is in its launched state
		// when screen 3 opens.
		processor.launched = true;
		PengGame.screenManager.changeScreen(3);
	}
}
