package dorravex.studai.pengtaly.scene.tween;

/**
 * Interpolates between interpolationPointCount values at position t in [0,1].
 */
public interface Interpolation {
    float interpolate(float t, float[] values, int interpolationPointCount);
}
