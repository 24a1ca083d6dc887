/*
 * Builds static boat sprites from the polylines of the map layer "gemi" and hands them to a
 * SpriteCache. Each polyline's first vertex sets the boat's base and the rise to its second vertex
 * sets its height and tilt; the atlas region comes from the object's "type" property.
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

public class Boats {

	private TextureAtlas atlas;

	private Array<Sprite> boatSprites;

	public Boats() {
		atlas = GameAssets.manager.get("atlasses/textures0.atlas",
				TextureAtlas.class);
		boatSprites = new Array<Sprite>();

		// A missing layer or any other exception ends loading here, keeping the boats added before
		// it.
		try {
			for (MapObject obj : PengGame.map.getLayers().get("gemi")
					.getObjects()) {
				if (obj instanceof PolylineMapObject) {
					PolylineMapObject polyObj = (PolylineMapObject) obj;
					Polyline poly = polyObj.getPolyline();

					float[] vertices = poly.getTransformedVertices();

					Vector2 first = new Vector2(vertices[0] * PengGame.worldScale,
							vertices[1] * PengGame.worldScale);
					Vector2 second = new Vector2(vertices[2] * PengGame.worldScale,
							vertices[3] * PengGame.worldScale);

					Sprite sprite = atlas.createSprite(String.valueOf(obj
							.getProperties().get("type")));

					float angle = MathUtils.atan2(second.y - first.y, second.x
							- first.x);

					// Only the vertical rise is used as height; width keeps the region's aspect
					// ratio, e.g. a 40x100 region on an 80-high line becomes 32 wide.
					float height = second.y - first.y;

					float width = sprite.getWidth()
							* (height / sprite.getHeight());

					sprite.setSize(width, height);
					sprite.setPosition(first.x - width / 2, first.y);
					sprite.setOrigin(width / 2, 0);
					// atan2 gives radians from the x-axis; subtracting 90 degrees leaves an upward
					// line (90°) unrotated, turning about the bottom centre.
					sprite.setRotation((float) Math.toDegrees(angle) - 90);
					boatSprites.add(sprite);

				}
			}
		}

		catch (Exception e) {}
	}

	public void reset() {

	}

	public void addToCache(SpriteCache cache) {

		for (Sprite sprite : boatSprites)
			cache.add(sprite);
	}

}
