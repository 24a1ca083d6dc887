package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.Gdx;

import dorravex.studai.pengtaly.scene.GameAssets;

/**
 * Background waiter that blocks until assets are loaded, then hands the level switch back to the
 * render thread.
 */
class LoadWaitThreadAction implements Runnable {
	final LoadWaitAction owner;
	private final int screenId;
	
	LoadWaitThreadAction(LoadWaitAction owner, final int screenId){
		this.owner = owner;
		this.screenId = screenId;
	}
	
	@Override
	public void run() {
			// Spin until all assets are loaded, then switch on the render thread
			while (GameAssets.manager.getProgress()!=1){}
		// The screen replace must run on the render thread, so it is posted instead of called from
		// this thread.
		Gdx.app.postRunnable(new PostLoadAction(this, screenId));
	}
}
