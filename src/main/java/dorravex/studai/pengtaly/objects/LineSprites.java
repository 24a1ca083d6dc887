/*
 * Turns each polyline in the map's "mamut" layer into a sprite that is stretched and rotated to
 * run from its first vertex toward its second. addToCache hands these sprites to a SpriteCache.
 * All sprites are built once in the constructor, and an exception is logged while the sprites
 * already made are kept.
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
import dorravex.studai.pengtaly.scene.DebugLog;

public class LineSprites {
    private TextureAtlas atlas;
    private Array<Sprite> sprites;

    public LineSprites() {
        atlas = GameAssets.manager.get("atlasses/textures0.atlas", TextureAtlas.class);
        sprites = new Array<Sprite>();
        try {
            for (MapObject line : PengGame.map.getLayers().get("mamut").getObjects()) {
                if (line instanceof PolylineMapObject) {
                    Polyline obj = ((PolylineMapObject) line).getPolyline();
                    // Only the first two vertices are used, scaled by worldScale but not divided
                    // by UnitScale.unit, so they are in drawing units.
                    float[] verts = obj.getTransformedVertices();
                    Vector2 mid1 = new Vector2(verts[0] * PengGame.worldScale, verts[1] * PengGame.worldScale);
                    Vector2 mid2 = new Vector2(verts[2] * PengGame.worldScale, verts[3] * PengGame.worldScale);
                    Sprite line1 = atlas.createSprite("mamut");
                    float angle = MathUtils.atan2(mid2.y - mid1.y, mid2.x - mid1.x);
                    float height1 = mid2.y - mid1.y;
                    // Height is only the vertical offset between the points, and width keeps the
                    // atlas region's aspect ratio.
                    float width1 = line1.getWidth() * (height1 / line1.getHeight());
                    line1.setSize(width1, height1);
                    line1.setPosition(mid1.x - width1 / 2, mid1.y);
                    line1.setOrigin(width1 / 2, 0f);
                    // The sprite's length runs along its own y axis, so 90 degrees is taken off
                    // the atan2 angle; a segment pointing straight up gives 90 - 90 = 0 and no
                    // rotation.
                    line1.setRotation((float)Math.toDegrees(angle) - 90f);
                    sprites.add(line1);
                }
            }
        }catch (Exception ex){
            DebugLog.log("Ex", ex.getMessage());
        }
    }
    public void reset(){

    }
    /**
     * libGDX's SpriteCache accepts add only between beginCache and endCache, so the caller must
     * open a cache first.
     */
    public void addToCache(SpriteCache cache){
        for (Sprite sprite : sprites){
            cache.add(sprite);
        }
    }
}
