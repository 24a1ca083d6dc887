package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.UnitScale;

/**
 * A single snowball body that draws itself and removes itself once it falls behind the camera.
 */
class Rock {
    final RockObstacles owner;
    private Body body;
    private float radius;

    Rock(RockObstacles owner, Body body){
        this.owner = owner;
        this.body = body;
        radius = body.getFixtureList().first().getShape().getRadius();
    }
    final void render(SpriteBatch sb, BoundedCamera cam){
        try{
            // Activates the body when the fixture's user data equals rockTrigger; null
            // user data throws and is ignored.
            if (body.getFixtureList().first().getUserData().equals(PengGame.rockTrigger)) body.setActive(true);
        }catch (Exception ex){}
        // The camera's right edge is converted to physics units before comparing it with the body
        // centre.
        if ((cam.position.x + (cam.viewportWidth /2) * cam.zoom) / UnitScale.unit >= body.getPosition().x) {
            sb.draw(owner.snowball, (body.getPosition().x * UnitScale.unit) - (radius * UnitScale.unit),
                    (body.getPosition().y * UnitScale.unit) - (radius * UnitScale.unit),
                    (radius * UnitScale.unit),
                    (radius * UnitScale.unit),
                    (radius * UnitScale.unit) * 2, (radius * UnitScale.unit) * 2,
                    1f, 1f, (float)Math.toDegrees(body.getAngle()));
        }
        // Once the camera's left edge passes the body centre, the rock is removed and its body
        // destroyed. This happens while RockObstacles.render iterates over rocks from the end, so
        // no other rock is skipped.
        if ((cam.position.x - (cam.viewportWidth /2) * cam.zoom) / UnitScale.unit >= body.getPosition().x){
            owner.rocks.removeValue(this, true);
            PengGame.physicsWorld.destroyBody(body);
        }
    }
};
