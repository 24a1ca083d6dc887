/*
 * Exposes the cubic in-out Curve easing as a constant of its own.
 */
package dorravex.studai.pengtaly.scene.tween.easing;

import dorravex.studai.pengtaly.scene.tween.Easing;

public class SlideEasing {
    public static final Easing CURVE = Easing.Curve.SMOOTH;
}
