package dorravex.studai.pengtaly.scene.tween;

/**
 * Timing shared by tweens and timelines: delay, repeats, speed and the completion callback. The
 * setters are read while the tween runs, so they still apply when called after start().
 */
public abstract class BaseTween<T> {

    /**
     * The only event type this engine sends to callbacks.
     */
    static final int COMPLETE = 8;

    private float delay;
    private int repeatCount;
    private float repeatDelay;
    private float speed = 1;
    private TweenCallback callback;
    /**
     * Time spent so far in the current delay; played counts finished plays.
     */
    private float waited;
    private boolean playing;
    private int played;
    /**
     * Set by TweenManager when the tween ends or is killed; done tweens are no longer updated.
     */
    boolean done;

    public T start(TweenManager manager) {
        manager.add(this);
        return self();
    }

    public T delay(float delay) {
        this.delay = delay;
        return self();
    }

    /**
     * Plays count more times (-1: forever) after a pause of delay, each time from the same start.
     */
    public T repeat(int count, float delay) {
        repeatCount = count;
        repeatDelay = delay;
        return self();
    }

    public T setCallback(TweenCallback callback) {
        this.callback = callback;
        return self();
    }

    public T setSpeed(float speed) {
        this.speed = speed;
        return self();
    }

    @SuppressWarnings("unchecked")
    T self() {
        return (T) this;
    }

    /**
     * Starts one play.
     */
    abstract void begin();

    /**
     * Advances the current play; returns the time left over once it has ended, or -1.
     */
    abstract float play(float delta);

    abstract boolean hasTarget(Object target);

    /**
     * Timeline calls this before each of its plays, so children wait out their own delays again.
     */
    void reset() {
        waited = 0;
        playing = false;
        played = 0;
    }

    /**
     * Advances by delta seconds; returns the time left over once the last play has ended and the
     * callback has run, or -1 while still running.
     */
    float update(float delta) {
        // delta is scaled here and the leftover unscaled on return. With speed 2, a 0.1 s frame
        // advances 0.2 s; 0.05 s left over returns as 0.025 s.
        delta *= speed;
        while (true) {
            float before = delta;
            if (!playing) {
                // The first play waits delay, every later one repeatDelay.
                float wait = (played == 0 ? delay : repeatDelay) - waited;
                if (delta < wait) {
                    waited += delta;
                    return -1;
                }
                delta -= wait;
                waited = 0;
                playing = true;
                begin();
            }
            delta = play(delta);
            if (delta < 0) return -1;
            playing = false;
            // repeatCount 0 gives one play, 2 gives three. A negative count never ends, and its
            // callback never runs.
            if (++played > repeatCount && repeatCount >= 0) {
                if (callback != null) callback.onEvent(COMPLETE, this);
                return delta / speed;
            }
            // A play that took no time would loop forever; the next one waits for the next frame.
            if (delta >= before) return -1;
        }
    }
}
