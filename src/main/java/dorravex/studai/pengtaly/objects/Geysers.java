/*
 * Loads geysers from the polylines of the map layer "gayzer": each gets a rotated sprite for a
 * SpriteCache and a pooled particle effect. render, called each frame with the penguin and camera,
 * draws effects whose sprites overlap the camera's horizontal view, sets the penguin's frozen flag
 * when it is inside an effect's first-emitter bounding box, and disposes geysers once the view's
 * left edge has passed them. Nothing here clears frozen again.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polyline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.UnitScale;

public class Geysers {

	private Array<GeyserEffect> geysers;
	private TextureAtlas atlas;
	private ParticleEffect effect;
	ParticleEffectPool pool;

	public Geysers() {

		geysers = new Array<GeyserEffect>();
		effect = GameAssets.manager
				.get("effects/gayzer.p", ParticleEffect.class);
		effect.reset();
		effect.start();

		// The pool copies this effect; it starts empty and keeps at most 70 freed effects.
		pool = new ParticleEffectPool(effect, 0, 70);

		atlas = GameAssets.manager.get("atlasses/textures0.atlas",
				TextureAtlas.class);
		try {
			for (MapObject obj : PengGame.map.getLayers().get("gayzer").getObjects()) {
				if (obj instanceof PolylineMapObject) {
					PolylineMapObject polyObj = (PolylineMapObject) obj;
					Polyline poly = polyObj.getPolyline();

					float[] vertices = poly.getTransformedVertices();

					Vector2 first = new Vector2(vertices[0] * PengGame.worldScale,
							vertices[1] * PengGame.worldScale);
					Vector2 second = new Vector2(vertices[2] * PengGame.worldScale,
							vertices[3] * PengGame.worldScale);

					Sprite sprite = atlas.createSprite("gayzer_tex");

					float angle = MathUtils.atan2(second.y - first.y, second.x
							- first.x);

					// Height is the vertical rise only, and width keeps the region's aspect ratio.
					float height = second.y - first.y;

					float width = sprite.getWidth()
							* (height / sprite.getHeight());

					sprite.setSize(width, height);
					sprite.setPosition(first.x - width / 2, first.y);
					// Unlike boats and the finish line, this sprite turns about its centre.
					sprite.setOrigin(width / 2, height / 2);
					sprite.setRotation((float) Math.toDegrees(angle) - 90);

					geysers.add(new GeyserEffect(this, sprite, angle));
				}
			}
		}

		catch (Exception e) {}
	}

	public void dispose() {
		for (GeyserEffect geyser : geysers) {
			geyser.dispose();
		}
		geysers.clear();
		geysers = null;
		pool = null;
	}

	/**
	 * Must not be called after dispose, which nulls the list.
	 */
	public void render(SpriteBatch batch, Penguin peng, BoundedCamera cam) {

		// The loop runs from the end, so removing a geyser does not skip the one after it.
		for (int i = geysers.size - 1; i >= 0; i--) {
			GeyserEffect gayzer = geysers.get(i);
			// Both sides are in pixels: the effect is drawn only while its sprite's x-range
			// overlaps the visible width, e.g. zoom 1, viewport width 800 and position.x 1000 show
			// 600 to 1400.
			if ((cam.position.x + cam.viewportWidth/2*cam.zoom) >= gayzer.sprite.getX() && (cam.position.x - cam.viewportWidth/2*cam.zoom) <= (gayzer.sprite.getX() + gayzer.sprite.getWidth())) {
				gayzer.effect.draw(batch, Gdx.graphics.getDeltaTime());
				BoundingBox bbox = gayzer.effect.getEmitters().first().getBoundingBox();
				// Penguin position is in physics units and is scaled to pixels to match the
				// emitter's bounding box.
				Vector3 pengVec = new Vector3(peng.getPosition().x*UnitScale.unit, peng.getPosition().y*UnitScale.unit, 0);
				if (bbox.contains(pengVec))
				peng.frozen = true;
			}
			if ((cam.position.x - cam.viewportWidth/2*cam.zoom) > (gayzer.sprite.getX() + gayzer.sprite.getWidth())) {
				gayzer.dispose();
				geysers.removeValue(gayzer, true);
			}
		}

	}

	public void addToCache(SpriteCache cache) {
		for (GeyserEffect gayzer : geysers)
			cache.add(gayzer.sprite);
	}

}
