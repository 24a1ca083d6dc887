/*
 * Builds decoration sprites from two map layers, "bitki" into plantSprites and "iskelet" into
 * skeletonSprites, and hands them to a SpriteCache, plants first. Each polyline's first vertex
 * anchors a sprite's bottom centre and its direction sets the tilt; the length is ignored, since
 * every sprite is 60 * worldScale tall. Each layer has its own try block, so a failure in one
 * still lets the other load.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polyline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.GameAssets;

public class Plants {

	private TextureAtlas atlas;

	private Array<Sprite> plantSprites, skeletonSprites;

	public Plants() {
		atlas = GameAssets.manager.get("atlasses/textures0.atlas",
				TextureAtlas.class);
		plantSprites = new Array<Sprite>();
		skeletonSprites = new Array<Sprite>();

		try {
			for (MapObject obj : PengGame.map.getLayers().get("bitki")
					.getObjects()) {
				if (obj instanceof PolylineMapObject) {
					PolylineMapObject polyObj = (PolylineMapObject) obj;
					Polyline poly = polyObj.getPolyline();

					float[] vertices = poly.getTransformedVertices();

					Vector2 first = new Vector2(vertices[0] * PengGame.worldScale,
							vertices[1] * PengGame.worldScale);
					Vector2 second = new Vector2(vertices[2] * PengGame.worldScale,
							vertices[3] * PengGame.worldScale);

					// createSprites makes one sprite per region named "bitki", and random picks
					// one of them, so plants vary in look.
					Sprite sprite = atlas.createSprites("bitki").random();

					float angle = MathUtils.atan2(second.y - first.y, second.x
							- first.x);

					float size = 60f * PengGame.worldScale;

					// Width keeps the chosen region's aspect ratio: a 30x90 region at worldScale 1
					// becomes 20 wide and 60 tall.
					float width = sprite.getWidth()
							* (size / sprite.getHeight());

					sprite.setSize(width, size);
					sprite.setPosition(first.x - width / 2, first.y);
					sprite.setOrigin(width / 2, 0);

					// Subtracting 90 degrees from the line's angle leaves an upward line (90°)
					// unrotated; rotation is about the bottom centre.
					sprite.setRotation((float) Math.toDegrees(angle) - 90);
					plantSprites.add(sprite);

				}
			}
		}

		catch (Exception e) {}
		try {
			for (MapObject obj : PengGame.map.getLayers().get("iskelet")
					.getObjects()) {
				if (obj instanceof PolylineMapObject) {
					PolylineMapObject polyObj = (PolylineMapObject) obj;
					Polyline poly = polyObj.getPolyline();

					float[] vertices = poly.getTransformedVertices();

					Vector2 first = new Vector2(vertices[0] * PengGame.worldScale,
							vertices[1] * PengGame.worldScale);
					Vector2 second = new Vector2(vertices[2] * PengGame.worldScale,
							vertices[3] * PengGame.worldScale);

					Sprite sprite = atlas.createSprites("iskelet").random();

					float angle = MathUtils.atan2(second.y - first.y, second.x
							- first.x);
					
					float size = 60f * PengGame.worldScale;

					float width = sprite.getWidth()
							* (size / sprite.getHeight());

					sprite.setSize(width, size);
					sprite.setPosition(first.x - width / 2, first.y);
					sprite.setOrigin(width / 2, 0);

					sprite.setRotation((float) Math.toDegrees(angle) - 90);
					skeletonSprites.add(sprite);
				}
			}
		}

		catch (Exception e) {}
	}

	public void reset() {

	}

	/**
	 * Within a SpriteCache, sprites draw in the order added, so skeletons are drawn over plants.
	 */
	public void addToCache(SpriteCache cache) {

		for (Sprite sprite : plantSprites)
			cache.add(sprite);

		for (Sprite sprite : skeletonSprites)
			cache.add(sprite);
	}

}
