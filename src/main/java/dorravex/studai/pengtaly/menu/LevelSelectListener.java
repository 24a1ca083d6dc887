package dorravex.studai.pengtaly.menu;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.BaseTween;
import dorravex.studai.pengtaly.scene.tween.TweenCallback;

class LevelSelectListener implements TweenCallback {
    final MainMenuScreen owner;

    private final int screenId;

    LevelSelectListener(MainMenuScreen owner, int screenId) {
        this.owner = owner;
        this.screenId = screenId;
    }

    /**
     * If the tutorial preference is set, screen screenId opens straight away; if it is not, the
     * flow goes through the preload check, which replaces to 99.
     */
    @Override
    public void onEvent(int type, BaseTween<?> source) {
        if (PengGame.preferences.getBoolean("tutorial")) {
            PengGame.screenController.fadeIn(
                new OpenLevelRunnable(
                    this,
                    screenId
                )
            );
        } else {
            PengGame.screenController.fadeIn(new PreloadCheckRunnable(this));
        }
    }
}
