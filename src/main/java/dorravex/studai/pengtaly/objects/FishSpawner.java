/*
 * Creates one Fish per polyline in the map layer "fish" and, each frame, wakes, draws and removes
 * them by the camera's position. A polyline's first vertex is the spawn point; its direction and
 * its length in tiles become the fish's velocity. A fish is activated once the view's right edge
 * reaches it and destroyed once the left edge passes it.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polyline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.UnitScale;

public class FishSpawner {

	TextureAtlas atlas;

	private Array<Fish> fishes;

	public FishSpawner() {
		atlas = GameAssets.manager.get("atlasses/fish.atlas",
				TextureAtlas.class);
		fishes = new Array<Fish>();

		try {
			for (MapObject obj : PengGame.map.getLayers().get("fish").getObjects()) {
				if (obj instanceof PolylineMapObject) {
					PolylineMapObject polyObj = (PolylineMapObject) obj;
					Polyline poly = polyObj.getPolyline();

					float[] vertices = poly.getTransformedVertices();

					Vector2 first = new Vector2(vertices[0] * PengGame.worldScale,
							vertices[1] * PengGame.worldScale);
					Vector2 second = new Vector2(vertices[2] * PengGame.worldScale,
							vertices[3] * PengGame.worldScale);
					float length = second.dst(first);
					// Length becomes tiles: with tilewidth 32 and worldScale 1, a line from (0,0)
					// to (64,0) gives 2, so the fish moves at (2, 0) physics units per second.
					length = length / (PengGame.map.getProperties().get("tilewidth", Integer.class) * PengGame.worldScale);
					Vector2 size = new Vector2(length, 0);
					
					float angle = MathUtils.atan2(second.y - first.y, second.x
							- first.x);
					fishes.add(new Fish(this, first, size.rotate((float) Math.toDegrees(angle)), length));
				}
			}
		}
		
		catch (Exception e) {}
	}

	/**
	 * After release, render must not be called, since it reads the list.
	 */
	public void release() {
		fishes = null;
	}

	public void render(final SpriteBatch batch, BoundedCamera cam) {

		// The loop runs from the end, so removing a fish does not skip the one after it.
		for (int i = fishes.size - 1; i >= 0; i--) {
			Fish fish = fishes.get(i);
			// Camera edges are in pixels and are divided by UnitScale.unit to compare with body
			// positions in physics units.
			if ((cam.position.x + cam.viewportWidth/2*cam.zoom)/UnitScale.unit >= fish.body.getPosition().x) {
				fish.body.setActive(true);
				fish.render(batch);
			}
			if ((cam.position.x - cam.viewportWidth/2*cam.zoom)/UnitScale.unit > fish.body.getPosition().x) {
				PengGame.physicsWorld.destroyBody(fish.body);
				fishes.removeValue(fish, true);
			}
		}
	}
}
