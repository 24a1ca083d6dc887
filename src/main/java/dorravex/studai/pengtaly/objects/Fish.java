/*
 * Runs one fish as a small Box2D circle body with a looping animation; render, called each frame
 * by FishSpawner, advances the animation, drives the body at its stored velocity until its Boolean
 * user data turns true, and draws the frame at the body's position and angle. The body starts
 * inactive and is activated and destroyed by the spawner.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.AnimatedEffect;
import dorravex.studai.pengtaly.scene.UnitScale;

class Fish {

	final FishSpawner spawner;
	private float width, height;
	Body body;
	private Vector2 velocity;
	private AnimatedEffect animation;

	Fish(FishSpawner spawner, Vector2 position, Vector2 velocity, float length) {

		this.spawner = spawner;
		width = 20;
		height = 20;

		this.velocity = velocity;
		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(position.x / UnitScale.unit, position.y
				/ UnitScale.unit);
		bodyDef.type = BodyType.DynamicBody;
		FixtureDef fixtureDef = new FixtureDef();
		CircleShape shape = new CircleShape();
		// Radius is half the drawn width, so the circle matches the 20 * worldScale pixel drawing.
		shape.setRadius(width / 2 / UnitScale.unit * PengGame.worldScale);
		fixtureDef.density = 0.5f;
		fixtureDef.friction = 0.5f;
		fixtureDef.restitution = 0.5f;

		fixtureDef.filter.categoryBits = 0x0010;
		fixtureDef.filter.maskBits = 14;

		fixtureDef.shape = shape;
		body = PengGame.physicsWorld.createBody(bodyDef);
		body.setUserData(false);
		body.createFixture(fixtureDef).setUserData("fish");
		body.setActive(false);
		// MathUtils.random(1, 2) includes both ends, so each fish uses "fish1" or "fish2".
		animation = new AnimatedEffect(1f / 12, spawner.atlas.findRegions("fish"+ MathUtils.random(1, 2)));
		animation.setPlayMode(PlayMode.LOOP);
		shape.dispose();
	}

	final void render(final SpriteBatch batch) {
		animation.stateTime += Gdx.graphics.getDeltaTime();
		
		// Until the user data becomes true, the body's velocity is reset to the stored one every
		// frame, replacing whatever the last physics step gave it.
		boolean awake = (Boolean) body.getUserData();
		if (!awake) {
			body.setLinearVelocity(velocity);
			animation.setFrameDuration(1f / 12);
		}

		float angle = (float) Math.toDegrees(body.getTransform()
				.getRotation());
		TextureRegion frame = animation.getKeyFrame(animation.stateTime, true);
		// Subtracting half the scaled size turns the body centre into the frame's lower-left
		// corner; the origin at half size rotates the frame about that centre.
		batch.draw(frame, body.getPosition().x * UnitScale.unit - width / 2 * PengGame.worldScale, body
				.getPosition().y * UnitScale.unit - height / 2 * PengGame.worldScale, width / 2
				* PengGame.worldScale, height / 2 * PengGame.worldScale, width * PengGame.worldScale, height
				* PengGame.worldScale, 1f, 1f, angle);

	}

}
