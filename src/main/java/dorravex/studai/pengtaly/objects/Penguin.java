/*
 * Builds the player character from the map's penguin layer as a Box2D body with a sensor box, a
 * smaller solid box and a chain outline, then draws it each frame with one of ten looping bird
 * animations. Other code drives it through public flags: bodyAwake with updateBodyActive switches
 * physics on, isTicking and frozen gate animation time, animated lets new frames be picked, and
 * adjustFrameRate ties frame speed to horizontal velocity. render clamps the drawn tilt, calls
 * drawAnimation, then draws the bubble trail at the body's position.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.AnimatedEffect;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.UnitScale;

public class Penguin {

    public float penguinWidth;
    public float penguinHeight;

    private float animTime;
    public boolean animated;
    private Animation currentAnimation;
    private TextureRegion currentFrame;
    private float angle = 0;
    private TextureAtlas atlas;
    private Body body;

    public Bubbles trail; // Bubble trail
    public boolean frozen;
    private Sprite frozenSprite;
    public boolean isTicking;
    public boolean crashed;
    public boolean adjustFrameRate;
    public boolean overBlock;
    public boolean touchingWater;
    private float scale = 1;
    public boolean bodyAwake;
    public boolean bodyEnabled;
    public float timeOffset;

    private TextureAtlas birdAtlas;
    private Animation duzAnimation;
    private Animation upAnimation1;
    private Animation upAnimation2;
    private Animation upAnimation3;
    private Animation downAnimation1;
    private Animation downAnimation2;
    private Animation downAnimation3;
    private Animation kosAnimation;
    private Animation olAnimation;
    private Animation dalAnimation;
    private ParticleEffect windParticles;

    public Penguin() {
        atlas = GameAssets.manager.get("atlasses/textures0.atlas", TextureAtlas.class);
        bodyAwake = false;
        bodyEnabled = true;

        trail = new Bubbles();
        frozen = false;
        frozenSprite = atlas.createSprite("buzlanma");
        timeOffset = 0;
        isTicking = false;
        crashed = false;
        adjustFrameRate = false;
        overBlock = false;
        touchingWater = false;

        final BodyDef bodyDef = new BodyDef();
        final FixtureDef fixtureDef = new FixtureDef();

        // Body setup depends on object order within the layer: a polyline uses body and
        // bodyDef.position, which only a rectangle processed before it sets.
        for (MapObject penguin : PengGame.map.getLayers().get("penguin").getObjects()) {

            if (penguin instanceof RectangleMapObject) {
                PolygonShape shape;

                shape = new PolygonShape();

                final Rectangle rectangle;
                rectangle = ((RectangleMapObject) penguin).getRectangle();

                bodyDef.type = BodyDef.BodyType.DynamicBody;
                // Map coordinates are divided by UnitScale.unit and multiplied by worldScale to
                // get physics units; drawing later multiplies body positions back by
                // UnitScale.unit.
                bodyDef.position.x = ( rectangle.x + rectangle.width / 2) / (UnitScale.unit) *   PengGame.worldScale;
                bodyDef.position.y =  (rectangle.y +  rectangle.height / 2) / (UnitScale.unit) *  PengGame.worldScale;

                shape.setAsBox((rectangle.width / 2) / (UnitScale.unit) *  PengGame.worldScale,  ( rectangle.height / 2)
                        / (UnitScale.unit)   *  PengGame.worldScale);

                fixtureDef.density  =  0.5f;
                fixtureDef.friction = 0.5f;
                fixtureDef.restitution = 0.5f;
                // Under Box2D filtering, two fixtures collide only if each one's mask shares a bit
                // with the other's category. fixtureDef is reused, so these density, friction,
                // restitution and filter values carry over to the solid box and the chain fixture.
                fixtureDef.filter.categoryBits = 0x0004;
                fixtureDef.filter.maskBits = 0x01FA;
                fixtureDef.shape = shape;
                // The first fixture is a full-size sensor, which reports contacts without pushing
                // back.
                fixtureDef.isSensor = true;

                body = PengGame.physicsWorld.createBody(bodyDef);
                body.createFixture(fixtureDef);

                fixtureDef.isSensor = false;
                // Half-extents of a quarter of the rectangle make the solid box half the sprite's
                // width and height; its penguin-ic tag sets it apart from the untagged sensor and
                // the chain tagged penguin.
                shape.setAsBox((rectangle.width / 4) / UnitScale.unit *   PengGame.worldScale, ( rectangle.height / 4)
                        / (UnitScale.unit) * PengGame.worldScale);

                body.createFixture(fixtureDef).setUserData("penguin-ic");

                // Sizes stay in map units times worldScale, the units used for drawing, not
                // physics units.
                penguinWidth = rectangle.width *   PengGame.worldScale;
                penguinHeight = rectangle.height *   PengGame.worldScale;

                // The body starts inactive and takes no part in the simulation until
                // updateBodyActive runs with bodyAwake true.
                body.setActive(false);
                shape.dispose();
            }

            if (penguin instanceof PolylineMapObject) {
                final float vertices[] = ((PolylineMapObject) penguin).getPolyline().getTransformedVertices();
                final Vector2[] worldVertices = new Vector2[vertices.length / 2];

                for (int i = 0; i < vertices.length / 2; ++i) {
                    worldVertices[i] = new Vector2();
                    // Chain vertices are made relative to the body's centre because fixture shapes
                    // are given in body-local coordinates.
                    worldVertices[i].x = vertices[i * 2] /  (UnitScale.unit)  *   PengGame.worldScale - bodyDef.position.x;
                    worldVertices[i].y = vertices[i * 2 + 1] / (UnitScale.unit)  *  PengGame.worldScale - bodyDef.position.y;
                }

                final ChainShape chain = new ChainShape();
                chain.createChain(worldVertices);
                fixtureDef.shape = chain;
                fixtureDef.isSensor = false;

                body.createFixture(fixtureDef).setUserData("penguin");

                // Turns the body, with every fixture on it, to 90 degrees about its centre; inside
                // the loop this runs once per polyline, each time setting the same absolute angle.
                body.setTransform(body.getPosition().x, body.getPosition().y, (float) Math.toRadians(90));
                chain.dispose();
            }
        }

        birdAtlas = GameAssets.manager.get("atlasses/pengbird.atlas", TextureAtlas.class);
        // A frame duration of 0.0833 s plays 12 frames per second; kos below uses 0.05 s, which is
        // 20 per second.
        duzAnimation = new AnimatedEffect(0.08333333333333333f,birdAtlas.findRegions("duz"));
        duzAnimation.setPlayMode(Animation.PlayMode.LOOP);
        upAnimation1 = new AnimatedEffect(0.08333333333333333f,birdAtlas.findRegions("yukari1"));
        upAnimation1.setPlayMode(Animation.PlayMode.LOOP);
        upAnimation2 = new AnimatedEffect(0.08333333333333333f,birdAtlas.findRegions("yukari2"));
        upAnimation2.setPlayMode(Animation.PlayMode.LOOP);
        upAnimation3 = new AnimatedEffect(0.08333333333333333f,birdAtlas.findRegions("yukari3"));
        upAnimation3.setPlayMode(Animation.PlayMode.LOOP);
        downAnimation1 = new AnimatedEffect(0.08333333333333333f,birdAtlas.findRegions("asagi1"));
        downAnimation1.setPlayMode(Animation.PlayMode.LOOP);
        downAnimation2 = new AnimatedEffect(0.08333333333333333f,birdAtlas.findRegions("asagi2"));
        downAnimation2.setPlayMode(Animation.PlayMode.LOOP);
        downAnimation3 = new AnimatedEffect(0.08333333333333333f,birdAtlas.findRegions("asagi3"));
        downAnimation3.setPlayMode(Animation.PlayMode.LOOP);
        kosAnimation = new AnimatedEffect(0.05f,birdAtlas.findRegions("kos"));
        kosAnimation.setPlayMode(Animation.PlayMode.LOOP);
        olAnimation = new AnimatedEffect(0.08333333333333333f,birdAtlas.findRegions("ol"));
        olAnimation.setPlayMode(Animation.PlayMode.LOOP);
        dalAnimation = new AnimatedEffect(0.08333333333333333f,birdAtlas.findRegions("dal"));
        dalAnimation.setPlayMode(Animation.PlayMode.LOOP);

        // Choosing a pose here gives currentAnimation a value before the first draw.
        setPose(Stance.Kos);

        windParticles = GameAssets.manager.get("effects/pengwind.p", ParticleEffect.class);
        windParticles.start();
    }

    public void reset() {

    }

    public Body getBody() {
        return body;
    }

    public void render(SpriteBatch batch) {
        // Unless crashed, the drawn angle is clamped to -90..90 degrees; the body itself keeps its
        // real rotation.
        angle = (float) Math.toDegrees(body.getTransform().getRotation());

        if (angle > 90 && !crashed) {
            angle = 90;
        }

        if (angle < -90 && !crashed) {
            angle = -90;
        }

        drawAnimation(batch);
        trail.render(batch, body.getPosition().scl(UnitScale.unit));
    }

    /**
     * Maps Stance values 1 to 10 onto the ten animations; any other value, or any call while
     * frozen, keeps the current animation.
     */
    public void setPose(final Stance stance) {
        if (!frozen) {
            switch (stance.getValue()) {
                case 1:
                    currentAnimation = duzAnimation;
                    break;
                case 2:
                    currentAnimation = upAnimation1;
                    break;
                case 3:
                    currentAnimation = upAnimation2;
                    break;
                case 4:
                    currentAnimation = upAnimation3;
                    break;
                case 5:
                    currentAnimation = downAnimation1;
                    break;
                case 6:
                    currentAnimation = downAnimation2;
                    break;
                case 7:
                    currentAnimation = downAnimation3;
                    break;
                case 8:
                    currentAnimation = kosAnimation;
                    break;
                case 9:
                    currentAnimation = olAnimation;
                    break;
                case 10:
                    currentAnimation = dalAnimation;
                    break;
            }
        }
    }

    public Vector2 getPosition() {
        return body.getPosition();
    }

    public void drawAnimation(SpriteBatch batch) {
        int speed = 12;

        // Animation time advances only while ticking and not frozen, so a frozen penguin holds its
        // frame.
        if (!frozen && isTicking == true)
            animTime += Gdx.graphics.getDeltaTime();

        // Frame rate follows forward speed: four times the x velocity, rounded and clamped to
        // 12..60 fps. Example: vx 5 gives 20, so frames last 0.05 s; vx 20 gives 80, clamped to
        // 60; any vx below 2.875, negative included, gives 12.
        int tempSpeed = Math.round(4 * body.getLinearVelocity().x);

        if (tempSpeed > 60) {
            tempSpeed = 60;
        }

        if (tempSpeed < 12) {
            tempSpeed = 12;
        }

        speed = tempSpeed;

        if (adjustFrameRate) {
            float frameDuration = 1 / (float) speed;
            // This changes the Animation object itself, so the new duration stays with that pose
            // after switching away and back.
            currentAnimation.setFrameDuration(frameDuration);
        }

        // When animated is false, the last chosen frame is drawn again.
        if (animated) {
            currentFrame = (TextureRegion) currentAnimation.getKeyFrame(animTime, false);
        }

        // The sprite is centred on the body and rotated about its own middle by the clamped angle,
        // at the current scale.
        batch.draw(currentFrame,  body.getPosition().x *  UnitScale.unit - penguinWidth / 2, body.getPosition().y * UnitScale.unit -  penguinHeight / 2,  penguinWidth / 2,  penguinHeight / 2,  penguinWidth,  penguinHeight, scale, scale, angle);
        // The frozen overlay uses the same position, size and angle, so it covers the bird
        // exactly.
        if (frozen) batch.draw(frozenSprite,  body.getPosition().x *  UnitScale.unit - penguinWidth / 2, body.getPosition().y *  UnitScale.unit -  penguinHeight / 2,  penguinWidth / 2,  penguinHeight / 2,  penguinWidth,  penguinHeight, scale, scale, angle);
    }

    /**
     * Applies the bodyAwake flag to the physics body; setting the flag alone changes nothing until
     * this is called.
     */
    public void updateBodyActive() {
        body.setActive(bodyAwake);
    }
}
