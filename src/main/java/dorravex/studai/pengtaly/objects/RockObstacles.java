/*
 * Builds a dynamic circular body for each ellipse in the map's "rock" layer and wraps each one in
 * a Rock, which draws the body and removes itself once the camera's left edge passes it. Field
 * initializers run before the constructor body in textual order, so atlas, rocks and snowball all
 * exist before the loop fills rocks. The bodies start inactive. Rock.render wakes a body when its
 * fixture user data, which comes from the map "type" property, equals PengGame.rockTrigger.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.utils.Array;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.DebugLog;
import dorravex.studai.pengtaly.scene.UnitScale;

public class RockObstacles {
    private TextureAtlas atlas = GameAssets.manager.get("atlasses/textures0.atlas", TextureAtlas.class);
    public RockObstacles(){
        BodyDef bodyDefine = new BodyDef();
        FixtureDef fixtureDefine = new FixtureDef();

        // Every rock shares these settings, so they are set once before the loop and only the
        // shape and position change per rock.
        fixtureDefine.density = 0.8f;
        fixtureDefine.friction = 0.4f;
        fixtureDefine.filter.categoryBits = 0x0040;
        // Box2D collides two fixtures only when each one's category is in the other's mask.
        fixtureDefine.filter.maskBits = 0x0040 + 0x0002 + 0x0010 + 0x0020 + 0x0004;
        // Sets bounciness
        fixtureDefine.restitution = 0.2f;
        // Sets static or dynamic
        bodyDefine.type = BodyType.DynamicBody;

        try {
            for (MapObject object : PengGame.map.getLayers().get("rock").getObjects()) {
                if (object instanceof EllipseMapObject) {
                    Ellipse circle = ((EllipseMapObject) object).getEllipse();
                    CircleShape shape = new CircleShape();
                    // The radius comes from the ellipse width alone, and the ellipse's x and y are
                    // its bottom-left corner, so adding the radius gives the centre; with unit 32
                    // and worldScale 1, x 64 and width 32 give radius 0.5 and centre x 2.5.
                    shape.setRadius(circle.width / 2 / UnitScale.unit * PengGame.worldScale);
                    bodyDefine.position.set(circle.x / UnitScale.unit * PengGame.worldScale + shape.getRadius(), circle.y / UnitScale.unit * PengGame.worldScale + shape.getRadius());
                    fixtureDefine.shape = shape;
                    Body body = PengGame.physicsWorld.createBody(bodyDefine);
                    Fixture fixture = body.createFixture(fixtureDefine);
                    shape.dispose();
                    // The mass is set after the fixture is created, since createFixture recomputes
                    // mass from density and would replace this value of 10.
                    MassData mass = body.getMassData();
                    mass.mass = 10;
                    body.setMassData(mass);
                    // The map "type" property becomes the user data that Rock.render compares with
                    // rockTrigger.
                    fixture.setUserData(object.getProperties().get("type"));
                    body.setActive(false);
                    body.setFixedRotation(false);

                    rocks.add(new Rock(this, body));
                }
            }
        }catch (NullPointerException ex){
            DebugLog.log("Rock Error", ex.toString());
        }
    }

    /**
     * After clear, rocks is null, so render must not be called again.
     */
    public void clear(){
        rocks = null;
    }

    Array<Rock> rocks = new Array<Rock>();

    Sprite snowball = atlas.createSprite("kartopu");

    public void render(SpriteBatch sb, BoundedCamera cam){
        // The loop runs from the end, since a rock may remove itself while it renders.
        for (int i = rocks.size - 1; i >= 0; i--){
            Rock rock = rocks.get(i);
            rock.render(sb, cam);
        }
    }
}
