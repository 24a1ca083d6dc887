/*
 * Builds the single finish-line sprite, picking a "-tr" texture variant when the default locale's
 * language is "tr", and places it along a polyline in the map layer "finish" for a SpriteCache.
 * Every polyline in that layer reconfigures the same sprite, so the last one decides where it ends
 * up.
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
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.DebugLog;

import java.util.Locale;

public class FinishLine {

	private TextureAtlas atlas;

	private Sprite sprite;

	private String suffix = "";

	public FinishLine() {
		// Locale strings look like "tr_TR"; the part before the first underscore is the language
		// code.
		String language = Locale.getDefault().toString().split("_")[0];
		if (language.equals("tr"))
			suffix = "-tr";

		atlas = GameAssets.manager.get("atlasses/textures0.atlas",
				TextureAtlas.class);
		sprite = atlas.createSprite("finish" + suffix);

		// If the layer is missing or reading it throws, the sprite keeps its region size and
		// default position.
		try {
			for (MapObject obj : PengGame.map.getLayers().get("finish")
					.getObjects()) {
				if (obj instanceof PolylineMapObject) {
					PolylineMapObject polyObj = (PolylineMapObject) obj;
					Polyline poly = polyObj.getPolyline();

					float[] vertices = poly.getTransformedVertices();

					Vector2 first = new Vector2(vertices[0] * PengGame.worldScale,
							vertices[1] * PengGame.worldScale);
					Vector2 second = new Vector2(vertices[2] * PengGame.worldScale,
							vertices[3] * PengGame.worldScale);

					float angle = MathUtils.atan2(second.y - first.y, second.x
							- first.x);

					// Height is the line's length, so the rotated sprite spans the whole line at any
					// tilt.
					float height = first.dst(second);

					// Width keeps the region's aspect ratio at the new height.
					float width = sprite.getWidth()
							* (height / sprite.getHeight());

					sprite.setSize(width, height);
					// The sprite's bottom centre sits on the first vertex; rotating about it by
					// the line angle minus 90 degrees points the sprite's up direction along the
					// line.
					sprite.setPosition(first.x - width / 2, first.y);
					sprite.setOrigin(width / 2, 0);
					sprite.setRotation((float) Math.toDegrees(angle) - 90);

					DebugLog.log("finiiiishh", String.valueOf(angle));
				}
			}
		}

		catch (Exception e) {}
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void addToCache(SpriteCache cache) {
		cache.add(sprite);
	}

}
