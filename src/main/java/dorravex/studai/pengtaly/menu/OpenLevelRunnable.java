package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.PengGame;

class OpenLevelRunnable implements Runnable {
    final LevelSelectListener owner;

    private final int level;

    OpenLevelRunnable(
        LevelSelectListener owner,
        int level
    ) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        // This runs after the transition out, so the level is replaced only once that transition
        // finishes.
        PengGame.screenManager.replace(this.level);
    }
}
