package dorravex.studai.pengtaly.menu;

/**
 * Runs on the render thread and replaces the current screen with screen screenId through the chain of
 * owners.
 */
class PostLoadAction implements Runnable {
	final LoadWaitThreadAction owner;
	private final int screenId;
	
	PostLoadAction(LoadWaitThreadAction owner, final int screenId){
		this.owner = owner;
		this.screenId = screenId;
	}
	
	@Override
	public void run() {
		owner.owner.owner.owner.screenStack.replace(screenId);		
	}
}
