package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

class LevelSelectListener implements TweenCallback {
    final MainMenuScreen owner;

    private final int level;

    LevelSelectListener(MainMenuScreen owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    /**
     * If the tutorial preference is set, the chosen level opens straight away; if it is not, the
     * flow goes through the preload check, which replaces to 99.
     */
    @Override
    public void onEvent(int type, BaseTween<?> source) {
        if (PengGame.preferences.getBoolean("tutorial")) {
            PengGame.screenController.fadeIn(
                new OpenLevelRunnable(
                    this,
                    level
                )
            );
        } else {
            PengGame.screenController.fadeIn(new PreloadCheckRunnable(this));
        }
    }
}
