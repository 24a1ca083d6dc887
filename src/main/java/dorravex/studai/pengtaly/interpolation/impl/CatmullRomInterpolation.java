/*
 * Evaluates a smooth curve through a sequence of sampled values. interpolate finds the segment
 * that holds the normalized position t and passes four neighbouring values to hermite, which
 * blends them with Catmull-Rom tangents. At either end, the missing neighbour is filled by
 * repeating the end value.
 */
package dorravex.studai.pengtaly.interpolation.impl;

import dorravex.studai.pengtaly.scene.tween.Interpolation;

public class CatmullRomInterpolation implements Interpolation {
	// Cubic Hermite segment between p1 and p2 with Catmull-Rom tangents
	private float hermite(float p0, float p1, float p2, float p3, float t) {
		// Hermite basis weights scale p1 and p2, plus tangents (p2-p0)/2 and (p3-p1)/2, so t=0
		// returns p1 and t=1 returns p2.
		return (
                (
                        (2 * t * t * t)
                                - (3 * t * t)
                                + 1
                )
                        * p1
        ) + (
                (
                        (-2 * t * t * t)
                                + (3 * t * t)
                )
                        * p2
        ) + (
                (
                        (p2 - p0)
                                * 0.5f
                )
                        * (
                        (t * t * t)
                                - (2 * t * t)
                                + t
                )
        ) + (
                (
                        (p3 - p1)
                                * 0.5f
                )
                        * (
                        (t * t * t)
                                - (t * t)
                )
        );
	}

	@Override
	public float interpolate(float t, float[] values, int interpolationPointCount) {
        // Segment pick: with 5 points and t=0.6, 0.6*4=2.4 gives i=2 and local t 0.4, while t=1
        // gives 4, which is clamped to 3 with local t 1.
        int i = Math.max((int)Math.floor(t * (interpolationPointCount - 1)), 0);
		i = Math.min(i, interpolationPointCount - 2);
		float res = 0;
		t = t * (interpolationPointCount - 1) - i;
		if (i == 0) {// first segment
			// This branch reads values[2], so at least three values are needed.
			res = hermite(values[0], values[0], values[1], values[2], t);
		} else if (i == interpolationPointCount - 2) {// last segment
			res = hermite(values[interpolationPointCount - 3], values[interpolationPointCount - 2], values[interpolationPointCount - 1], values[interpolationPointCount - 1], t);
		} else {// in between
			res = hermite(values[i - 1], values[i], values[i + 1], values[i + 2], t);
		}
		return res;
	}
}
