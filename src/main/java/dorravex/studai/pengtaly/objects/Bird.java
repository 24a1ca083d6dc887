/*
 * Runs one Box2D-backed, animated bird: the constructor builds an inactive box body and a looping
 * animation, and render, called each frame, advances the animation, drives the body, removes the
 * bird once its fixture is flagged and otherwise draws it. Body user data must stay a Boolean and
 * fixture user data a String, or the casts in render throw.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.AnimatedEffect;
import dorravex.studai.pengtaly.scene.UnitScale;

class Bird {

	final BirdScenery parent;
	private float width, height;
	Body body;
	boolean launched = false;
	private Vector2 velocity;
	private AnimatedEffect animation;

	Bird(BirdScenery parent, Vector2 position, Vector2 velocity, float sizeFactor) {

		this.parent = parent;
		width = 50;
		height = 50;
		this.velocity = velocity;
		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(position.x / UnitScale.unit, position.y
				/ UnitScale.unit);
		bodyDef.type = BodyType.DynamicBody;
		FixtureDef fixtureDef = new FixtureDef();
		PolygonShape polygonShape = new PolygonShape();
		// setAsBox takes half-extents, so the collision box is half the drawn size: with width 50
		// it is 25 * worldScale pixels wide, against a 50 * worldScale drawing.
		polygonShape.setAsBox((width / 4 / UnitScale.unit)
				* PengGame.worldScale, (height / 4 / UnitScale.unit)
				* PengGame.worldScale);
		fixtureDef.density = 0.5f;
		fixtureDef.friction = 0.5f;
		fixtureDef.restitution = 0.5f;

		fixtureDef.filter.categoryBits = 0x0010;
		fixtureDef.filter.maskBits = 14;

		fixtureDef.shape = polygonShape;
		body = PengGame.physicsWorld.createBody(bodyDef);
		// False means not awake: render then resets the body to the stored velocity each frame
		// until something sets this true.
		body.setUserData(false);
		body.createFixture(fixtureDef).setUserData("bird");
		body.setActive(false);
		// Frames last 1 / round(12 * sizeFactor) seconds, e.g. sizeFactor 1.5 gives 1/18 s, until
		// render sets 1/60 while not awake.
		animation = new AnimatedEffect(1f / Math.round(12 * sizeFactor), parent.birdAtlas.findRegions("kus"));
		animation.setPlayMode(PlayMode.LOOP);
		polygonShape.dispose();
	}

	final void render(final SpriteBatch batch) {
		animation.stateTime += Gdx.graphics.getDeltaTime();
		
		boolean awake = (Boolean) body.getUserData();
		if (!awake) {
			body.setLinearVelocity(velocity);
			animation.setFrameDuration(1f / 60);
		}
		// fixture data that parses as true marks the bird for removal
		if (Boolean.parseBoolean((String) body.getFixtureList().first().getUserData())) {
			parent.birds.removeValue(this, true);
			// Removal must happen outside a physics step; the destroyed body is not drawn.
			PengGame.physicsWorld.destroyBody(body);
			return;
		}

		float angle = (float) Math.toDegrees(body.getTransform()
				.getRotation());
		TextureRegion frame = animation.getKeyFrame(animation.stateTime, true);
		batch.draw(frame, body.getPosition().x * UnitScale.unit - width / 2 * PengGame.worldScale, body
				.getPosition().y * UnitScale.unit - height / 2 * PengGame.worldScale, width / 2
				* PengGame.worldScale, height / 2 * PengGame.worldScale, width * PengGame.worldScale, height
				* PengGame.worldScale, 1f, 1f, angle);

	}

}
