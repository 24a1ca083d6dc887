/*
 * Replaces the level-select screen's stack entry with screenId right away if the asset manager
 * reports full progress. Otherwise it starts a thread that waits for loading before switching.
 */
package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.scene.GameAssets;

class LoadWaitAction implements Runnable {
	final LevelLoadAction owner;
	private final int screenId;
	
	LoadWaitAction(LevelLoadAction owner, final int screenId){
		this.owner = owner;
		this.screenId = screenId;
	}
	
	@Override
	public void run() {
		if (GameAssets.manager.getProgress()==1){
			owner.owner.screenStack.replace(screenId);
		}else{
			new Thread(new LoadWaitThreadAction(this, screenId)).start();
		}
	}
}
