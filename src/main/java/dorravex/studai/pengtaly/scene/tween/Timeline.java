package dorravex.studai.pengtaly.scene.tween;

import java.util.ArrayList;

/**
 * Plays its children one after another, each with its own delay; every play of the timeline
 * replays all children, which call back each time.
 */
public final class Timeline extends BaseTween<Timeline> {

    private final ArrayList<BaseTween<?>> children = new ArrayList<BaseTween<?>>();
    /**
     * Index of the child now playing; children before it have finished this play.
     */
    private int current;

    public static Timeline createSequence() {
        return new Timeline();
    }

    public Timeline push(BaseTween<?> child) {
        children.add(child);
        return this;
    }

    @Override
    void begin() {
        current = 0;
        for (BaseTween<?> child : children) {
            // Without the reset, finished children would not replay on a timeline repeat.
            child.reset();
        }
    }

    @Override
    float play(float delta) {
        while (current < children.size()) {
            // Time left by a finished child goes to the next one in the same frame. If a child
            // needs 0.02 s of a 0.05 s frame, the next gets 0.03 s.
            delta = children.get(current).update(delta);
            if (delta < 0) return -1;
            current++;
        }
        return delta;
    }

    @Override
    boolean hasTarget(Object target) {
        // killTarget ends the whole timeline if any child tweens the target.
        for (BaseTween<?> child : children) {
            if (child.hasTarget(target)) return true;
        }
        return false;
    }
}
