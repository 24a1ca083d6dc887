/*
 * Turns each two-point polyline on the map's bird layer into a Bird, and each frame activates,
 * draws and later destroys those birds as the camera passes them. Camera edges are divided by
 * UnitScale.unit so they can be compared with body positions.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.SoundManager;
import dorravex.studai.pengtaly.scene.UnitScale;

public class BirdScenery {
    TextureAtlas birdAtlas;
    Array<Bird> birds;

    /**
     * Needs the bird atlas already loaded in GameAssets and PengGame.map set before construction.
     */
    public BirdScenery(){
        birdAtlas = GameAssets.manager.get("atlasses/pengbird.atlas", TextureAtlas.class);
        birds = new Array<>();

        try{
            // A missing bird layer, or a polyline with fewer than two vertices, throws and ends
            // the loop; birds built before that stay in the list.
            for (MapObject object : PengGame.map.getLayers().get("bird").getObjects()) {
                if (object instanceof PolylineMapObject) {
                    PolylineMapObject polyline = (PolylineMapObject) object;
                    float[] vertices = polyline.getPolyline().getTransformedVertices();
                    Vector2 lastPoint = new Vector2(vertices[0] * PengGame.worldScale, vertices[1] * PengGame.worldScale);
                    Vector2 point = new Vector2(vertices[2] * PengGame.worldScale, vertices[3] * PengGame.worldScale);
                    // Length in tiles: the distance between the two points divided by the scaled
                    // tile width.
                    float length = (point.dst(lastPoint)) / (PengGame.map.getProperties().get("tilewidth", Integer.class) * PengGame.worldScale);

                    // The vector has magnitude length and points from the first vertex to the
                    // second; e.g. points (0,0) and (3,4) with a scaled tile width of 1 give
                    // length 5 and vector (3,4).
                    birds.add(new Bird(this, lastPoint, new Vector2(length, 0).rotate((float) Math.toDegrees(MathUtils.atan2(point.y - lastPoint.y, point.x - lastPoint.x))), length));
                }
            }
        } catch(Exception e){}
    }

    public void clear(){
        // Once clear has run, draw must not be called, because it reads birds.
        birds = null;
    }

    public void draw(SpriteBatch batch, BoundedCamera camera){
        // The loop runs from the end, so removing a bird does not skip the one after it.
        for (int i = birds.size - 1; i >= 0; i--) {
            Bird bird = birds.get(i);
            // True when the bird is at or left of the camera's right edge and between its bottom
            // and top edges; e.g. x 640, viewport 1280, zoom 1 and unit 100 give a right edge of
            // 12.8, so a bird at x 12 qualifies.
            if(((camera.position.x + ((camera.viewportWidth/2)*camera.zoom))/UnitScale.unit) >= bird.body.getPosition().x && ((camera.position.y + ((camera.viewportHeight/2)*camera.zoom))/UnitScale.unit) >= bird.body.getPosition().y && bird.body.getPosition().y >=  ((camera.position.y-((camera.viewportHeight/2)*camera.zoom))/UnitScale.unit)){
                bird.body.setActive(true);
                bird.render(batch);

                // launched makes the sound play only on the first frame a bird is seen.
                if(!bird.launched){
                    if(!SoundManager.muted) {
                        SoundManager.birdSound.play();
                    }
                    bird.launched = true;
                }
            }

            // Once the camera's left edge passes a bird its body is destroyed and the bird is
            // removed from the list, unless render already did so.
            if(birds.contains(bird, true) && ((camera.position.x - ((camera.viewportWidth/2)*camera.zoom))/UnitScale.unit) > bird.body.getPosition().x){
                PengGame.physicsWorld.destroyBody(bird.body);
                birds.removeValue(bird, true);
            }
        }
    }
}
