package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.Gdx;

import dorravex.studai.pengtaly.scene.GameAssets;

class WaitForLoadRunnable implements Runnable {
    final PreloadCheckRunnable owner;

    WaitForLoadRunnable(PreloadCheckRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Spin until all assets are loaded, then continue on the render thread
        while (GameAssets.manager.getProgress() != 1) {}

        // Screen replacement has to happen on the render thread, so it is posted rather than
        // called from here.
        Gdx.app.postRunnable(new ProceedRunnable(this));
    }
}
