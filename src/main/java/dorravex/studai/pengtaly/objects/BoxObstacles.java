/*
 * Builds a dynamic physics box and a sprite for each rectangle in the map's "kutuk" layer, then
 * draws them each frame. The constructor creates every body inactive, so none of them simulates at
 * first. render switches a body on and draws it once the camera's right edge reaches the box.
 * Positions and angles come from the body, and sizes come from the BoxObstacle fields.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.UnitScale;

public class BoxObstacles {
    private TextureAtlas atlas;
    private Array<BoxObstacle> boxes;

    public BoxObstacles() {
        atlas = GameAssets.manager.get("atlasses/textures0.atlas", TextureAtlas.class);
        boxes = new Array<BoxObstacle>();

        BodyDef bodyDefine = new BodyDef();
        FixtureDef fixtureDefine = new FixtureDef();
        // Any exception, such as a missing layer, leaves the loop and keeps only the boxes built
        // up to that point.
        try {
            // Create dynamic box bodies from the "kutuk" map layer
            for (MapObject object : PengGame.map.getLayers().get("kutuk").getObjects()) {
                if (object instanceof RectangleMapObject) {
                    PolygonShape shape = new PolygonShape();
                    Rectangle rectangle = ((RectangleMapObject) object).getRectangle();
                    // Map pixels become physics units by dividing by UnitScale.unit and
                    // multiplying by worldScale, and adding half the size moves the bottom-left
                    // corner to the centre, where Box2D places the body; with unit 32 and
                    // worldScale 1, x 64 and width 32 give (64 + 16) / 32 = 2.5.
                    bodyDefine.position.x = (rectangle.x + rectangle.width / 2) / UnitScale.unit * PengGame.worldScale;
                    bodyDefine.position.y = (rectangle.y + rectangle.height / 2) / UnitScale.unit * PengGame.worldScale;
                    bodyDefine.type = BodyType.DynamicBody;
                    shape.setAsBox(rectangle.width / 2 / UnitScale.unit * PengGame.worldScale, rectangle.height / 2 / UnitScale.unit * PengGame.worldScale);
                    fixtureDefine.density = 0.1f;
                    fixtureDefine.friction = 0.1f;
                    fixtureDefine.restitution = 0.5f;
                    // Box2D lets two fixtures collide only when each one's category is in the
                    // other's mask, so a box can hit only fixtures whose category has bit 0x0100,
                    // 0x0004 or 0x0002 and whose own mask includes 0x0100.
                    fixtureDefine.filter.categoryBits = 0x0100;
                    fixtureDefine.filter.maskBits = 0x0100 + 0x0004 + 0x0002;
                    fixtureDefine.shape = shape;

                    Body body = PengGame.physicsWorld.createBody(bodyDefine);
                    Fixture fixture = body.createFixture(fixtureDefine);
                    // createFixture copies the shape into the fixture, so the shape can be freed
                    // here.
                    shape.dispose();
                    fixture.setUserData("kutuk");
                    body.setActive(false);
                    Sprite sprite = atlas.createSprites("kutuk").random();
                    // Width and height are kept in drawing units (map pixels times worldScale),
                    // which matches body position times UnitScale.unit in render.
                    boxes.add(new BoxObstacle(rectangle.width * PengGame.worldScale, rectangle.height * PengGame.worldScale,
                            body, sprite));
                }
            }
        }catch (Exception e){
        }
    }
    public void render(SpriteBatch sb, BoundedCamera cam){
        for (BoxObstacle box : boxes){
            // The camera's right edge is its centre plus half the zoomed viewport width, and the
            // box wakes and is drawn in any frame where that edge is at or past the box's left
            // side.
            if (cam.position.x + (cam.viewportWidth/2) * cam.zoom >= box.body.getPosition().x * UnitScale.unit - box.width / 2){
                box.body.setActive(true);
                // The sprite is drawn at 1.2 times the box size, and the origin at half that size
                // centres it on the body, so it turns about the body centre by the body angle in
                // degrees.
                sb.draw(box.sprite, box.body.getPosition().x * UnitScale.unit - box.width / 2 * 1.2f,
                        box.body.getPosition().y * UnitScale.unit - box.height / 2 * 1.2f,
                        1.2f * (box.width / 2), 1.2f * (box.height / 2), 1.2f * box.width, 1.2f * box.height, 1f, 1f,
                        (float)Math.toDegrees(box.body.getAngle()));
            }
        }
    }
}
