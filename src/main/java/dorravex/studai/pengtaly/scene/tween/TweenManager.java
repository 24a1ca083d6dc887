package dorravex.studai.pengtaly.scene.tween;

import java.util.ArrayList;

/**
 * Runs started tweens and timelines in the order they were started. Tweens started during an
 * update run from the next one.
 */
public class TweenManager {

    private final ArrayList<BaseTween<?>> tweens = new ArrayList<BaseTween<?>>();

    void add(BaseTween<?> tween) {
        tweens.add(tween);
    }

    public void update(float delta) {
        // n is fixed before the loop, so tweens started from a callback wait for the next update.
        for (int i = 0, n = tweens.size(); i < n; i++) {
            BaseTween<?> tween = tweens.get(i);
            if (!tween.done && tween.update(delta) >= 0) tween.done = true;
        }
        // Removing from the end keeps the remaining indices valid.
        for (int i = tweens.size() - 1; i >= 0; i--) {
            if (tweens.get(i).done) tweens.remove(i);
        }
    }

    /**
     * Kills, without callback, every tween on target (also while in its delay) and every timeline
     * holding one.
     */
    public void killTarget(Object target) {
        for (BaseTween<?> tween : tweens) {
            // Only marks the tween; it is removed at the end of the next update.
            if (tween.hasTarget(target)) tween.done = true;
        }
    }

    public void killAll() {
        for (BaseTween<?> tween : tweens) {
            tween.done = true;
        }
    }
}
