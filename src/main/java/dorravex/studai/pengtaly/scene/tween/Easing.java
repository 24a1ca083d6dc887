package dorravex.studai.pengtaly.scene.tween;

/**
 * Maps the elapsed fraction t in [0,1] of a tween to the fraction of the change applied.
 */
public abstract class Easing {

    public abstract float compute(float t);

    /**
     * Quadratic in-out, used by tweens given no easing.
     */
    static final Easing QUAD_IN_OUT = new Easing() {
        @Override
        public float compute(float t) {
            // Symmetric around 0.5: t 0.25 gives 0.125, t 0.75 gives 0.875.
            return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
        }
    };

    public static final class Curve {
        /**
         * Cubic in-out.
         */
        public static final Easing SMOOTH = new Easing() {
            @Override
            public float compute(float t) {
                // Steeper than the quadratic: t 0.25 gives 0.0625.
                return t < 0.5f ? 4 * t * t * t : 1 - 4 * (1 - t) * (1 - t) * (1 - t);
            }
        };
    }

    public static final class Slide {
        /**
         * Same instance as Curve.SMOOTH.
         */
        public static final Easing SMOOTH = Curve.SMOOTH;
    }

    public static final class Drop {
        /**
         * Back-out: overshoots the end a little and settles back on it.
         */
        public static final Easing SMOOTH = new Easing() {
            @Override
            public float compute(float t) {
                t -= 1;
                // Gives 0 at t 0 and 1 at t 1. Along the way t 0.8 gives about 1.046, the
                // overshoot.
                return t * t * (2.70158f * t + 1.70158f) + 1;
            }
        };
    }

    public static final class Sway {
        /**
         * There and back: 0 at both ends and 1 halfway, so a tween ends where it started.
         */
        public static final Easing LOOP = new Easing() {
            @Override
            public float compute(float t) {
                // t 0.25 and 0.75 give 0.5.
                return (1 - (float) Math.cos(2 * Math.PI * t)) / 2;
            }
        };
    }
}
