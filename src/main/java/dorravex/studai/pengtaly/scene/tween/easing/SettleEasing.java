/*
 * Exposes the back-out Drop curve, which overshoots then settles, as a constant.
 */
package dorravex.studai.pengtaly.scene.tween.easing;

import dorravex.studai.pengtaly.scene.tween.Easing;

public class SettleEasing {
    public static final Easing CURVE = Easing.Drop.SMOOTH;
}
