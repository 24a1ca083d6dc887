package dorravex.studai.pengtaly.objects;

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
import dorravex.studai.pengtaly.scene.UnitScale;

/**
 * Builds a hanging icicle ("sarkit") for each rectangle in the "sarkit" map layer. Each body stays
 * inactive until the sensor of the same type fires, then falls; a penguin hit ends the level.
 */
public class IceSlopes {
    private TextureAtlas atlas;
    private Array<BoxObstacle> icicles;

    public IceSlopes() {
        atlas = GameAssets.manager.get("atlasses/textures0.atlas", TextureAtlas.class);
        icicles = new Array<BoxObstacle>();

        BodyDef bodyDefine = new BodyDef();
        FixtureDef fixtureDefine = new FixtureDef();
        // Dynamic so that the icicle can fall once it is activated.
        bodyDefine.type = BodyType.DynamicBody;
        fixtureDefine.density = 0.5f;
        fixtureDefine.friction = 0.5f;
        // Category 0x0008 collides only with the lines (0x0002) and the penguin (0x0004).
        fixtureDefine.filter.categoryBits = 0x0008;
        fixtureDefine.filter.maskBits = 0x0002 + 0x0004;
        // A missing "sarkit" layer makes get return null and the loop throw. The catch keeps
        // whatever icicles were built before the failure.
        try {
            for (MapObject object : PengGame.map.getLayers().get("sarkit").getObjects()) {
                if (object instanceof RectangleMapObject) {
                    PolygonShape shape = new PolygonShape();
                    Rectangle rectangle = ((RectangleMapObject) object).getRectangle();
                    // Converts map pixels to world units at the rectangle centre. For example, x
                    // 100 and width 40 give (100 + 20) / unit * worldScale.
                    bodyDefine.position.x = (rectangle.x + rectangle.width / 2) / UnitScale.unit * PengGame.worldScale;
                    bodyDefine.position.y = (rectangle.y + rectangle.height / 2) / UnitScale.unit * PengGame.worldScale;
                    // setAsBox takes half extents, hence width / 2 and height / 2.
                    shape.setAsBox(rectangle.width / 2 / UnitScale.unit * PengGame.worldScale, rectangle.height / 2 / UnitScale.unit * PengGame.worldScale);
                    fixtureDefine.shape = shape;

                    Body body = PengGame.physicsWorld.createBody(bodyDefine);
                    Fixture fixture = body.createFixture(fixtureDefine);
                    // The map "type" (e.g. "sarkit1") is the user data: draw compares it with the
                    // fired sensor's type, and the contact handlers look for "sarkit" in it.
                    fixture.setUserData(object.getProperties().get("type"));
                    // While inactive, the body neither falls nor collides until draw activates it.
                    body.setActive(false);
                    // The fixture keeps its own copy of the shape, so the shape can be disposed
                    // after createFixture.
                    shape.dispose();
                    // Sprite size is kept in pixels, scaled by worldScale but not divided by
                    // UnitScale.unit; draw multiplies body positions back by unit.
                    icicles.add(new BoxObstacle(rectangle.width * PengGame.worldScale, rectangle.height * PengGame.worldScale,
                            body, atlas.createSprite("sarkit")));
                }
            }
        }catch (Exception e){
        }
    }

    public void clear(){
        // After this icicles is null, so draw must not be called again.
        icicles = null;
    }

    public void draw(SpriteBatch sb){
        for (BoxObstacle icicle : icicles){
            // icicleTrigger holds the type of the last "sarkit" sensor the penguin passed.
            if (PengGame.icicleTrigger != null && PengGame.icicleTrigger.equals(icicle.body.getFixtureList().first().getUserData()))
                icicle.body.setActive(true);
            // Body position is converted back to pixels and shifted by half the size. The origin
            // is the centre, so rotation turns around it.
            sb.draw(icicle.sprite, icicle.body.getPosition().x * UnitScale.unit - icicle.width / 2,
                    icicle.body.getPosition().y * UnitScale.unit - icicle.height / 2,
                    icicle.width / 2, icicle.height / 2, icicle.width, icicle.height, 1f, 1f,
                    (float)Math.toDegrees(icicle.body.getAngle()));
        }
    }
}
