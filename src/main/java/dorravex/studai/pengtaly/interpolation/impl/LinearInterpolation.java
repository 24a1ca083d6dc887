/*
 * Piecewise-linear interpolation: it picks segment i as the Catmull-Rom version does, then blends
 * values[i] toward values[i+1] by t's fractional position within that segment.
 */
package dorravex.studai.pengtaly.interpolation.impl;

import dorravex.studai.pengtaly.scene.tween.Interpolation;

public class LinearInterpolation implements Interpolation {
	@Override
	public float interpolate(float t, float[] values, int interpolationPointCount) {
		int i = Math.max((int)Math.floor(t * (interpolationPointCount - 1)), 0);
		i = Math.min(i, interpolationPointCount - 2);
		float start = values[i];
		return (start + (t * (interpolationPointCount - 1) - i) * (values[i + 1] - values[i]));
	}
}
