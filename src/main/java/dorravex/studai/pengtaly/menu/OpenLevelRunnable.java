package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.PengGame;

class OpenLevelRunnable implements Runnable {
    final LevelSelectListener owner;

    private final int screenId;

    OpenLevelRunnable(
        LevelSelectListener owner,
        int screenId
    ) {
        this.owner = owner;
        this.screenId = screenId;
    }

    @Override
    public void run() {
        // This runs after the transition out, so the screen is replaced only once that transition
        // finishes.
        PengGame.screenManager.replace(this.screenId);
    }
}
