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

/**
 * Builds one "tas" (stone) sprite per polyline in the "tas" map layer, for static drawing through
 * a SpriteCache; SignManager does the same for signs.
 */
public class StoneManager {
    private TextureAtlas atlas;
    private Array<Sprite> stones;

    public StoneManager() {
        this("tas");
    }

    /**
     * @param name the map layer and the atlas region, which share one name
     */
    StoneManager(String name) {
        atlas = GameAssets.manager.get("atlasses/textures0.atlas", TextureAtlas.class);
        stones = new Array<Sprite>();
        // A missing layer throws here and leaves the list empty.
        try {
            for (MapObject line : PengGame.map.getLayers().get(name).getObjects()) {
                if (line instanceof PolylineMapObject) {
                    Polyline obj = ((PolylineMapObject) line).getPolyline();
                    // Only the first two vertices are read; any further points of the polyline are
                    // ignored.
                    float[] verts = obj.getTransformedVertices();
                    Vector2 first = new Vector2(verts[0] * PengGame.worldScale, verts[1] * PengGame.worldScale);
                    Vector2 second = new Vector2(verts[2] * PengGame.worldScale, verts[3] * PengGame.worldScale);
                    Sprite stone = atlas.createSprite(name);
                    // Angle of the segment from the first vertex to the second.
                    float angle = MathUtils.atan2(second.y - first.y, second.x - first.x);
                    // Height is the vertical span; width keeps the region's aspect ratio.
                    float height = second.y - first.y;
                    // Example: a 50x100 region on a segment 200 high becomes 100x200.
                    float width = stone.getWidth() * (height / stone.getHeight());
                    stone.setSize(width, height);
                    // The bottom centre sits on the first vertex and is also the rotation origin,
                    // so the sprite pivots there.
                    stone.setPosition(first.x - width / 2, first.y);
                    stone.setOrigin(width / 2, 0f);
                    // Subtracts 90 degrees because the sprite stands upright at rotation 0, so a
                    // vertical segment (90 degrees) gives no rotation.
                    stone.setRotation((float)Math.toDegrees(angle) - 90f);
                    stones.add(stone);
                }
            }
        }catch (Exception ex){}
    }

    /**
     * Only drops the list; the atlas stays with GameAssets.manager.
     */
    public void dispose(){
        stones = null;
    }

    public void addToCache(SpriteCache cache){
        for (Sprite sprite : stones){
            cache.add(sprite);
        }
    }
}
