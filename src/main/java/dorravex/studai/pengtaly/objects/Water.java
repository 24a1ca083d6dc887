/*
 * Renders the level's water and tells the penguin whether it is in it. Rectangles from the water
 * layer become WaterSurface objects whose spring columns ripple when the penguin enters; polygons
 * from water-bg become static tinted regions that only detect contact. Each render call resets
 * penguin.touchingWater, sets it again from the surfaces and polygons, then starts or stops the
 * water sound and the bubble trail when contact changes, keeping SoundManager's flags in step.
 * Surfaces that fall behind the camera are dropped for good.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.SoundManager;
import dorravex.studai.pengtaly.scene.UnitScale;

public class Water {
    /**
     * Spring constants read by every column: stiffness pulls a column toward its rest height,
     * damping slows it, and spread sets how much of each height difference passes to a neighbour
     * per pass.
     */
    float stiffness = 0.025f;
    float spread = 0.25f;
    float damping = 0.025f;
    private Color waterColor = Color.valueOf("5678C7");
    private float alpha = 0.3f;
    /**
     * Target column width in map units; WaterSurface derives its column count from it.
     */
    int columnWidth = 15;
    private Array<Polygon> collisionPolygons = new Array<Polygon>();
    private boolean wasTouching = false;
    float waveTime = 0;
    private Array<PolygonRegion> surfaceRegions = new Array<PolygonRegion>();
    private Array<WaterSurface> waves = new Array<WaterSurface>();
    private TextureRegion waterTexture;

    public Water() {
        final Texture texture = GameAssets.manager.get("textures/cave/blue.png", Texture.class);
        // Repeat wrapping lets the texture tile across regions larger than the image.
        texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        waterTexture = new TextureRegion(texture);

        // If the layer is absent, the resulting exception is caught and the level just has no
        // surfaces; any other exception here is swallowed too.
        try {
            final MapLayer waterLayer = PengGame.map.getLayers().get("water");

            for (MapObject water : waterLayer.getObjects()) {

                if (water instanceof RectangleMapObject) {
                    final Rectangle rectangle =((RectangleMapObject) water).getRectangle();

                    waves.add(new WaterSurface(this, new Rectangle(rectangle.x * PengGame.worldScale,
                            rectangle.y * PengGame.worldScale, rectangle.width * PengGame.worldScale,
                            rectangle.height * PengGame.worldScale)));
                }
            }
        }

        catch (Exception ignored) {
        }

        // Only a NullPointerException is caught here, so other failures while building the
        // background polygons still propagate.
        try {
            MapLayer waterLayer = PengGame.map.getLayers().get("water-bg");

            for (MapObject water : waterLayer.getObjects()) {
                if (water instanceof PolygonMapObject) {
                    final float vertices[] = ((PolygonMapObject) water).getPolygon().getTransformedVertices();

                    final Array<Vector2> polygonVertices = new Array<Vector2>(true, 1000, Vector2.class);

                    for (int i = 0; i < vertices.length / 2; i++) {
                        Vector2 current;
                        current = new Vector2();

                        current.x = vertices[ i * 2] * PengGame.worldScale;
                        current.y = vertices[ i * 2 + 1] * PengGame.worldScale;

                        polygonVertices.add(current);
                    }

                    // Flattens the points back into x,y pairs, the layout that
                    // EarClippingTriangulator and Polygon expect.
                    int j = 0;
                    final float [] polygonVerticesArray = new float[polygonVertices.size * 2 ];

                    for (int i = 0; i < polygonVertices.size; i++) {
                        polygonVerticesArray[j] = polygonVertices.get(i).x;
                        polygonVerticesArray[j + 1] = polygonVertices.get(i).y;
                        j += 2;
                    }

                    final EarClippingTriangulator earClippingTriangulator = new EarClippingTriangulator();
                    final ShortArray triangles=  earClippingTriangulator.computeTriangles(polygonVerticesArray);

                    // Each polygon is kept twice: as a triangulated region for drawing and as a
                    // Polygon for containment tests.
                    surfaceRegions.add(new PolygonRegion(waterTexture, polygonVerticesArray, triangles.toArray()));

                    final Polygon collisionPolygon = new Polygon();
                    collisionPolygon.setVertices(polygonVerticesArray);

                    collisionPolygons.add(collisionPolygon);
                }
            }
        }

        catch (NullPointerException ignored) {

        }
    }

    public void releaseSurfaces() {
        for (WaterSurface ws : waves) {
            ws.release();
        }
    }

    public void render(final PolygonSpriteBatch batch, final BoundedCamera camera, final Penguin penguin) {
        // Cleared first so the flag reflects only this frame's contacts.
        penguin.touchingWater = false;
        // The batch colour is copied and restored at the end, so the water tint does not carry
        // over to later draws.
        final Color tempColor = batch.getColor().cpy();
        batch.setColor(waterColor.r, waterColor.g, waterColor.b, alpha);

        // The loop runs from the end, so dropping a surface does not skip the one after it.
        for (int w = waves.size - 1; w >= 0; w--) {
            WaterSurface ws = waves.get(w);

            // A surface is processed only once its left edge is left of the camera's right edge,
            // zoom included.
            if (ws.centerX - ws.width / 2 < (camera.position.x + camera.viewportWidth / 2 * camera.zoom)) {

                // Physics positions are multiplied by UnitScale.unit to compare them with the
                // surfaces' map-unit bounds.
                if (ws.bounds.contains(penguin.getPosition().x * UnitScale.unit, penguin.getPosition().y * UnitScale.unit)) {
                    // canSplash makes a splash fire once per entry; it is set again only while the
                    // penguin is outside. The touchingWater check limits splashes to one surface
                    // per frame, and the force is half the vertical velocity converted to map
                    // units.
                    if (ws.canSplash && !penguin.touchingWater) {
                        ws.disturb(penguin.getPosition().x * UnitScale.unit, penguin.getBody().getLinearVelocity().y * UnitScale.unit / 2);

                        if (!SoundManager.muted) {
                            SoundManager.splashSound.play();
                        }

                        ws.canSplash = false;
                    }

                    penguin.touchingWater = true;
                }

                else {
                    ws.canSplash = true;
                }

                ws.simulate();

                // The outline is rebuilt each frame: top-left corner, one point per column from
                // the first to the second-to-last at that column's height above the bottom, then
                // top-right, bottom-right and bottom-left; at rest a column's height equals depth,
                // so its point lies on the top edge.
                ws.outline.clear();

                ws.outline.add(new Vector2(ws.centerX - ws.width / 2, ws.centerY + ws.depth / 2));
                for (int i = 1; i < ws.columns.length; i++) {
                    ws.outline.add(new Vector2((ws.centerX - ws.width / 2)  + (i - 1) * ws.columnSpacing , (ws.centerY - ws.depth / 2) + ws.columns[i - 1].height));
                }

                ws.outline.add(new Vector2(ws.centerX + ws.width / 2, ws.centerY + ws.depth / 2));
                ws.outline.add(new Vector2(ws.centerX + ws.width / 2, ws.centerY - ws.depth / 2));
                ws.outline.add(new Vector2(ws.centerX - ws.width / 2, ws.centerY - ws.depth / 2));

                int i = 0;
                int j = 0;
                final float vertices[] = new float[ws.outline.size * 2];

                while (j < ws.outline.size) {
                    vertices[i] = ws.outline.get(j).x;
                    vertices[i + 1] = ws.outline.get(j).y;
                    i += 2;
                    j++;
                }

                // Triangulation is redone every frame because the column heights change the shape.
                final EarClippingTriangulator earClippingTriangulator = new EarClippingTriangulator();
                final ShortArray triangles  = earClippingTriangulator.computeTriangles(vertices);

                PolygonRegion currentPolyRegion = new PolygonRegion(waterTexture, vertices, triangles.toArray());

                // Vertices are already in world coordinates, so the region is drawn at the origin
                // with no scale or rotation.
                batch.draw(currentPolyRegion, 0, 0, currentPolyRegion.getRegion().getRegionX(), currentPolyRegion.getRegion().getRegionY(), currentPolyRegion.getRegion().getRegionWidth(), currentPolyRegion.getRegion().getRegionHeight(), 1, 1, 0);
            }

            // A surface is removed once the camera's left edge passes the x of its last outline
            // column point.
            if (camera.position.x - camera.viewportWidth / 2 * camera.zoom > (ws.centerX - ws.width / 2) + (ws.columns.length - 2) * ws.columnSpacing) {
                waves.removeValue(ws, true);
            }
        }

        for (PolygonRegion pr : surfaceRegions) {
            batch.draw(pr, 0, 0, pr.getRegion().getRegionX(), pr.getRegion().getRegionY(), pr.getRegion().getRegionWidth(), pr.getRegion().getRegionHeight(), 1, 1, 0);
        }

        // Background polygons only flag contact; they never splash.
        for (Polygon collisionPolygon : collisionPolygons) {

            if (collisionPolygon.contains(penguin.getPosition().x *  UnitScale.unit, penguin.getPosition().y *  UnitScale.unit)){
                penguin.touchingWater = true;
            }
        }

        batch.setColor(tempColor);

        // The loop sound starts only on the frame contact begins; waterLooping and the trail are
        // updated even when muted, so leaving the water still stops them.
        if (penguin.touchingWater && !SoundManager.waterLooping) {

            if (!SoundManager.muted) {
                SoundManager.waterLoopId = SoundManager.waterSound.loop();
            }
            penguin.trail.start();

            SoundManager.waterLooping = true;
        }

        if (!penguin.touchingWater && SoundManager.waterLooping) {
            SoundManager.waterSound.stop();
            penguin.trail.stop();

            SoundManager.waterLooping = false;
        }

        // splashReady is raised on the frame the penguin leaves the water.
        if (wasTouching && !penguin.touchingWater && !SoundManager.splashReady) {
            SoundManager.splashReady = true;
        }

        // Keeps this frame's contact for the exit test on the next call.
        wasTouching = penguin.touchingWater;
    }

}
