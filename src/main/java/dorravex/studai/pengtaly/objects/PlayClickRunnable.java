/*
 * Second step of the play chain: begins the screen controller's fade-in, passing PlayStartRunnable
 * with the controller, which enables input and switches to screen 3.
 */
package dorravex.studai.pengtaly.objects;

import dorravex.studai.pengtaly.PengGame;

class PlayClickRunnable implements Runnable {

	final PlayClickListener listener;
	private final SlingshotController processor;
	PlayClickRunnable(PlayClickListener listener, SlingshotController processor) {

		this.listener = listener;
		this.processor = processor;
	}
	
	@Override
	public void run() {
		
		
		PengGame.screenController.fadeIn(new PlayStartRunnable(this, processor));
	}
}
