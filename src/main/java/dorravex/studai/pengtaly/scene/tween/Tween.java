/*
 * Moves up to three float values of an object from their current state to absolute or relative end
 * values over a duration, shaped by an easing. begin() looks up the accessor for the target's
 * exact class and records the start and end values. play() adds time, eases the elapsed fraction
 * and writes the values back, returning leftover time so BaseTween can chain repeats and
 * timelines.
 */
package dorravex.studai.pengtaly.scene.tween;

import java.util.HashMap;

/**
 * Tweens values of a target through the TweenAccessor registered for its class. Start values are
 * read when the tween first plays, after its delay.
 */
public final class Tween extends BaseTween<Tween> {

    private static final HashMap<Class<?>, TweenAccessor<?>> accessors = new HashMap<Class<?>, TweenAccessor<?>>();

    Object target;
    int type;
    float duration;
    private float[] targets = {};
    private boolean relative;
    private Easing ease = Easing.QUAD_IN_OUT;
    private TweenAccessor<Object> accessor;
    private final float[] start = new float[3];
    private final float[] end = new float[3];
    private final float[] values = new float[3];
    private float time;

    /**
     * One accessor per class; a later registration replaces an earlier one.
     */
    public static <C> void registerAccessor(Class<C> c, TweenAccessor<C> accessor) {
        accessors.put(c, accessor);
    }

    public static Tween to(Object target, int type, float duration) {
        Tween tween = new Tween();
        tween.target = target;
        tween.type = type;
        tween.duration = duration;
        return tween;
    }

    public static Tween to(Object target, int type) {
        return to(target, type, 0);
    }

    public static Tween set(Object target, int type) {
        return to(target, type, 0);
    }

    /**
     * Values beyond those given are left as they are; without a target the tween is a timer.
     */
    public Tween target(float... values) {
        targets = values;
        relative = false;
        return this;
    }

    public Tween moveBy(float value) {
        targets = new float[] {value};
        relative = true;
        return this;
    }

    public Tween setEase(Easing ease) {
        this.ease = ease;
        return this;
    }

    public Tween duration(float duration) {
        this.duration = duration;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    void begin() {
        time = 0;
        // The accessor is set only on the first play, so repeats keep the start and end values
        // read then.
        if (accessor != null || targets.length == 0) return;
        // Lookup uses the exact runtime class, so a subclass of a registered class throws.
        accessor = (TweenAccessor<Object>) accessors.get(target.getClass());
        if (accessor == null) throw new IllegalStateException("No TweenAccessor for " + target.getClass());
        accessor.getValues(target, type, start);
        for (int i = 0; i < targets.length; i++) {
            end[i] = relative ? start[i] + targets[i] : targets[i];
        }
    }

    @Override
    float play(float delta) {
        time += delta;
        if (accessor != null) {
            // With duration 2 and time 0.5 the default easing gives 2*0.25*0.25 = 0.125; a zero
            // duration jumps straight to e at 1.
            float e = ease.compute(duration > 0 ? Math.min(time / duration, 1) : 1);
            // Reading first keeps any value slots past targets.length at their current state.
            accessor.getValues(target, type, values);
            for (int i = 0; i < targets.length; i++) {
                values[i] = start[i] + (end[i] - start[i]) * e;
            }
            accessor.setValues(target, type, values);
        }
        // Leftover time goes on to the next repeat or timeline child, e.g. duration 1 and time 1.2
        // return 0.2.
        return time >= duration ? time - duration : -1;
    }

    @Override
    boolean hasTarget(Object target) {
        return this.target == target;
    }
}
