package dorravex.studai.pengtaly.scene;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * An animation that carries its own state time, advanced by its owner, and a position in pixels.
 */
public class AnimatedEffect extends Animation<TextureRegion> {

	/**
	 * Not advanced by this class; whoever draws the effect must add the frame delta.
	 */
	public float stateTime = 0;

	private Vector2 position = new Vector2();

	public AnimatedEffect(float frameDuration, Array<? extends TextureRegion> keyFrames) {
		super(frameDuration, keyFrames);
	}

	/**
	 * Returns the live vector, so callers move the effect by changing it.
	 */
	public Vector2 position() {
		return position;
	}
}
