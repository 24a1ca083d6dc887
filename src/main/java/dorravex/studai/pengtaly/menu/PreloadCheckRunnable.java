/*
 * Once assets report full progress, replaces the owning menu's screen stack entry with screen 99;
 * otherwise a new thread waits for loading to finish.
 */
package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.scene.GameAssets;

class PreloadCheckRunnable implements Runnable {
    final LevelSelectListener owner;

    PreloadCheckRunnable(LevelSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (GameAssets.manager.getProgress() == 1) {
            owner.owner.screenStack.replace(99);
        } else {
            new Thread(new WaitForLoadRunnable(this)).start();
        }
    }
}
