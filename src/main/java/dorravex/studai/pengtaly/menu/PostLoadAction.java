package dorravex.studai.pengtaly.menu;

/**
 * Runs on the render thread and replaces the current screen with levelIndex through the chain of
 * owners.
 */
class PostLoadAction implements Runnable {
	final LoadWaitThreadAction owner;
	private final int levelIndex;
	
	PostLoadAction(LoadWaitThreadAction owner, final int levelIndex){
		this.owner = owner;
		this.levelIndex = levelIndex;
	}
	
	@Override
	public void run() {
		owner.owner.owner.owner.screenStack.replace(levelIndex);		
	}
}
