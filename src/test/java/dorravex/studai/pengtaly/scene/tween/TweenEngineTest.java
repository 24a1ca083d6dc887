/*
 * Checks TweenManager, Tween and Timeline without the game, on Box targets whose BoxAccessor
 * scales the two values. Time is moved on by hand with step. The tests cover the default easing,
 * one-value targets, tweens started from callbacks, repeats without yoyo, moveBy with the LOOP
 * easing, settings given after start, repeating timelines, killTarget and killAll, and accessor
 * replacement. Each test gets a fresh manager and call counter, and @Before registers a scale-1
 * accessor before each test.
 */
package dorravex.studai.pengtaly.scene.tween;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/**
 * The tween rules the game's callers rest on (notes/tween.md §4 and §7), on plain targets with a
 * two-value accessor.
 */
public class TweenEngineTest {

    /** A tween target with two values, x and y, like the game's Vector2 accessors. */
    static final class Box {
        float x, y;

        Box(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    static final class BoxAccessor implements TweenAccessor<Box> {
        /**
         * Values are read as field / scale and written as value * scale, so with a scale of 2 a
         * target of 3 lands as 6.
         */
        final float scale;

        BoxAccessor(float scale) {
            this.scale = scale;
        }

        @Override
        public int getValues(Box target, int tweenType, float[] returnValues) {
            returnValues[0] = target.x / scale;
            returnValues[1] = target.y / scale;
            // Returns 2, the number of values this accessor handles.
            return 2;
        }

        @Override
        public void setValues(Box target, int tweenType, float[] newValues) {
            target.x = newValues[0] * scale;
            target.y = newValues[1] * scale;
        }
    }

    private final TweenManager ts = new TweenManager();
    private int calls;
    /**
     * A shared callback that only counts how often it fires, in calls.
     */
    private final TweenCallback count = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            calls++;
        }
    };

    @Before
    public void registerBoxAccessor() {
        // Registration is global, so this resets the accessor to scale 1 before every test.
        Tween.registerAccessor(Box.class, new BoxAccessor(1));
    }

    private void step(float... deltas) {
        // Each delta is a separate update, applied in order.
        for (float d : deltas) ts.update(d);
    }

    @Test
    public void tweenEasesToItsTargetKeepsTheOtherValueAndCallsBackOnce() {
        final Box box = new Box(0, 5);
        final Box next = new Box(0, 0);
        // Only one target value is given, so only x moves; the callback is attached after start.
        Tween.to(box, 0, 1).target(10).start(ts).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                calls++;
                // Started from a callback during update: must not break the update's iteration.
                Tween.to(next, 0, 1).target(4).setEase(Easing.Curve.SMOOTH).start(ts);
            }
        });
        step(0.25f);
        // Quad in-out at t = 0.25 gives 2 * 0.25² = 0.125, and 0.125 * 10 = 1.25.
        assertEquals("default quad in-out at a quarter", 1.25f, box.x, 1e-4);
        assertEquals("a one-value target leaves y", 5, box.y, 0);
        step(0.75f);
        assertEquals(10, box.x, 1e-4);
        assertEquals(1, calls);
        // The tween started in the callback is not updated in the same update, so next.x is still
        // 0.
        assertEquals("a tween started in a callback runs from the next update", 0, next.x, 0);
        // 2 s of updates is well past next's 1 s duration.
        step(0.5f, 0.5f, 1);
        assertEquals("cubic in-out reaches its target", 4, next.x, 1e-4);
        assertEquals(10, box.x, 1e-4);
        assertEquals("the callback runs once", 1, calls);
    }

    @Test
    public void repeatReplaysFromTheCapturedStartAndCallsBackAfterTheLastPlay() {
        Box box = new Box(0, 0);
        // repeat(1, 0.5f) gives one more play after a 0.5 s gap.
        Tween.to(box, 0, 1).target(10).repeat(1, 0.5f).setCallback(count).start(ts);
        // At 1.25 s the first play has ended and the gap is 0.25 s in.
        step(1, 0.25f);
        assertEquals(10, box.x, 1e-4);
        assertEquals("no callback before the last play", 0, calls);
        // The gap ends at 1.5 s, so at 1.75 s the second play is 0.25 s in and eases to 1.25
        // again.
        step(0.25f, 0.25f);
        assertEquals("not yoyo: the second play starts again from 0", 1.25f, box.x, 1e-4);
        step(0.75f);
        assertEquals(10, box.x, 1e-4);
        assertEquals(1, calls);

        // PauseMenu's ice: moveBy with the there-and-back easing ends each play where it started.
        Box ice = new Box(0, 0);
        // moveBy(-4) is relative, and LOOP easing goes out and back within each play.
        Tween t = Tween.to(ice, 0, 1).moveBy(-4).repeat(1, 0);
        // The callback is set after start and is the second use of count in this test.
        t.setEase(Easing.Sway.LOOP).start(ts).setCallback(count);
        step(0.5f);
        assertEquals(-4, ice.x, 1e-4);
        step(0.5f);
        assertEquals("back home after a play", 0, ice.x, 1e-4);
        step(0.5f);
        assertEquals("moveBy is not cumulative across plays", -4, ice.x, 1e-4);
        // 1.5 s more ends the second play, adding the second callback.
        step(0.5f, 1);
        assertEquals(0, ice.x, 1e-4);
        assertEquals(2, calls);
    }

    @Test
    public void delayedTweenReadsItsStartAfterTheDelayAndTakesSettingsGivenAfterStart() {
        Box box = new Box(0, 0);
        // As in AnimateEntranceRunnable / LevelStartCallback: a set, then a to on the same
        // target, both configured after start().
        Tween.set(box, 0).target(4).start(ts).delay(0.5f);
        Tween to = Tween.to(box, 0, 1).target(10).start(ts);
        to.delay(0.5f).setCallback(count);
        // The delay, callback and 2 s duration are all given after start and must still apply.
        to.duration(2);
        step(0.25f);
        assertEquals("still in its delay", 0, box.x, 0);
        step(0.25f);
        // Both delays end at 0.5 s: the set writes 4, and the to captures 4 as its start.
        assertEquals("the set applied first, the to read it as its start", 4, box.x, 1e-4);
        step(1);
        // At 1.5 s the to is halfway through its 2 s, so 4 + (10 - 4) * 0.5 = 7.
        assertEquals("halfway through the 2 s duration set after start", 7, box.x, 1e-4);
        assertEquals(0, calls);
        step(1);
        assertEquals(10, box.x, 1e-4);
        assertEquals(1, calls);
    }

    @Test
    public void repeatingTimelineReplaysItsChildrenWhichCallBackEveryTime() {
        Box box = new Box(3, 0);
        // TapSequence's shape: a delayed set, then a to carrying a callback, looped forever.
        Timeline.createSequence()
                .push(Tween.set(box, 0).target(0).delay(0.5f))
                .push(Tween.to(box, 0, 1).target(10).setCallback(count))
                .repeat(-1, 0).start(ts);
        step(0.25f);
        assertEquals("the first child's delay is part of the sequence", 3, box.x, 0);
        // At 1.0 s the set ran at 0.5 s and the to is halfway, so x is 5.
        step(0.25f, 0.5f);
        assertEquals(5, box.x, 1e-4);
        step(0.5f);
        assertEquals(10, box.x, 1e-4);
        assertEquals(1, calls);
        // At 1.75 s the second iteration is inside the set's delay again, so x stays at 10.
        step(0.25f);
        assertEquals("next iteration waits out the set's delay again", 10, box.x, 1e-4);
        step(0.25f, 0.25f);
        // At 2.25 s the set has written 0 again and the to is a quarter in: 1.25.
        assertEquals("not yoyo: replayed from the set's 0", 1.25f, box.x, 1e-4);
        step(0.75f);
        assertEquals(10, box.x, 1e-4);
        assertEquals("child callbacks fire on every iteration", 2, calls);
    }

    @Test
    public void killedTweensNeverCallBackAndKillTargetReachesDelayedTweensAndTimelines() {
        Box delayed = new Box(0, 0), child = new Box(0, 0), other = new Box(0, 0), kept = new Box(0, 0);
        // With a delay of 1, this tween is still waiting when it is killed at 0.5 s.
        Tween.to(delayed, 0, 1).target(10).start(ts).delay(1).setCallback(count);
        // other runs as the first child from 0 to 1 s; child would run from 1 s to 2 s.
        Timeline.createSequence()
                .push(Tween.to(other, 0, 1).target(10).setCallback(count))
                .push(Tween.to(child, 0, 1).target(10).setCallback(count))
                .start(ts);
        Tween.to(kept, 0, 1).target(10).start(ts).setCallback(count);
        step(0.5f);
        // Killing the targets of a waiting tween and of a timeline's later child must stop both
        // without callbacks.
        ts.killTarget(delayed);
        ts.killTarget(child);
        step(0.5f, 1, 1);
        assertEquals("killed in its delay", 0, delayed.x, 0);
        // other stopped halfway, at 5, because killing its second child killed the whole sequence.
        assertEquals("the timeline was killed through its second child", 5, other.x, 1e-4);
        assertEquals(0, child.x, 0);
        assertEquals(10, kept.x, 1e-4);
        assertEquals("only the untouched tween called back", 1, calls);

        // A new tween takes kept from 10 back to 0; at 0.5 s it stands at 5.
        Tween.to(kept, 0, 1).target(0).setCallback(count).start(ts);
        step(0.5f);
        // killAll stops it there with no callback, so calls stays 1.
        ts.killAll();
        step(1);
        assertEquals(5, kept.x, 1e-4);
        assertEquals(1, calls);
    }

    @Test
    public void lastRegisteredAccessorWins() {
        // Re-registering with scale 2 replaces the scale-1 accessor for this test.
        Tween.registerAccessor(Box.class, new BoxAccessor(2));
        Box box = new Box(0, 8);
        Tween.set(box, 0).target(3).start(ts);
        // step(0) applies the set at once: the target 3 is written as 6, and y is read as 4 and
        // written back as 8.
        step(0);
        assertEquals("written through the second accessor", 6, box.x, 1e-4);
        assertEquals(8, box.y, 1e-4);
    }
}
