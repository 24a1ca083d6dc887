/*
 * Pairs a geyser sprite with a particle effect taken from the owning Geysers pool, centred on the
 * sprite and aimed along the geyser's angle.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;

class GeyserEffect {

	final Geysers manager;
	Sprite sprite;
	private float angle;
	ParticleEffectPool.PooledEffect effect;

	GeyserEffect(Geysers manager, Sprite sprite, float angle) {
		this.manager = manager;
		this.sprite = sprite;
		this.angle = (float) Math.toDegrees(angle);
		effect = manager.pool.obtain();
		effect.setPosition(this.sprite.getX() + this.sprite.getWidth()/2, this.sprite.getY()
				+ this.sprite.getHeight()/2);
		
		// The first emitter's low angle range becomes the direction ±20 degrees, e.g. 90 gives 70
		// to 110.
		effect.getEmitters().first().getAngle()
				.setLowMin(this.angle - 20);
		effect.getEmitters().first().getAngle()
				.setLowMax(this.angle + 20);
	}

	final void dispose() {
		effect.dispose();
	}
}
