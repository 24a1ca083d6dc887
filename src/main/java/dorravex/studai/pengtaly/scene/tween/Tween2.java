package dorravex.studai.pengtaly.scene.tween;

/**
 * The concrete tween built by the Tween factories.
 */
public final class Tween2 extends Tween<Tween2> {
}
