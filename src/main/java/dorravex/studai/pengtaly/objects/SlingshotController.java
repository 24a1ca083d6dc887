/*
 * Turns touch input into the penguin's flight and draws the on-screen knob and "fren" controls.
 * Dragging on the left half sets the aim angle. touchDown and touchUp set the ticking and boosting
 * flags and start a tweened flick of the body angle. draw, called every frame, reads these flags
 * to set the body's velocity, rotation and Stance. SlingshotReleaseListener clears settling when
 * the release tween finishes, and the constructor registers this class as the Vector2 accessor
 * those tweens need.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.SoundManager;
import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenAccessor;

/**
 * Handles touch input and drives the penguin's velocity, angle and pose each frame; it also serves
 * as the Tween accessor for Vector2, tweening x and y.
 */
public class SlingshotController implements InputProcessor, TweenAccessor<Vector2> {
    public SlingshotController(Penguin player){
        penguin = player;
        atlas = GameAssets.manager.get("atlasses/textures0.atlas", TextureAtlas.class);
        knobImage = atlas.createSprite("knob");
        // Each sprite is sized from the screen width and keeps its atlas aspect ratio by dividing
        // that width by width/height.
        knobImage.setSize(PengGame.screenWidth / 15f, (PengGame.screenWidth / 15f)/ (knobImage.getWidth() / knobImage.getHeight()));
        knobBgImage = atlas.createSprite("knob_bg");
        knobBgImage.setSize(PengGame.screenWidth / 65, (PengGame.screenWidth / 65)/ (knobBgImage.getWidth() / knobBgImage.getHeight()));
        knobBgImage.setPosition(PengGame.screenHeight / 10 - knobBgImage.getWidth() / 2, PengGame.screenHeight / 2 - knobBgImage.getHeight() / 2);
        frenImage = atlas.createSprite("fren");
        frenImage.setSize(PengGame.screenWidth / 12f, (PengGame.screenWidth / 12f)/ (frenImage.getWidth() / frenImage.getHeight()));
        frenImage.setPosition(PengGame.screenWidth - (frenImage.getWidth() * 2), -frenImage.getHeight() / 2);
        Tween.registerAccessor(Vector2.class, this);
    }

    @Override
    public int getValues(Vector2 vector, int type, float[] floats) {
        floats[0] = vector.x;
        floats[1] = vector.y;
        return 2;
    }

    @Override
    public void setValues(Vector2 vector, int type, float[] floats) {
        vector.x = floats[0];
        vector.y = floats[1];
    }

    private TextureAtlas atlas;
    private Sprite knobImage;
    private Sprite knobBgImage;
    private Sprite frenImage;
    private Penguin penguin;
    public Vector2 startPoint = new Vector2(0,0);
    private float dragAngle = 0;
    /**
     * This is the knob offset per degree of dragAngle; with a screen height of 720 it is 2, so a
     * full 90 degrees moves the knob 180 pixels.
     */
    private float knobTravel = PengGame.screenHeight / 240f - 1;
    public float power = 0;
    private float lastDragAngle = 0;
    public boolean enabled = false;
    private boolean boosting = false;
    /**
     * While true, draw takes the body angle from flickTarget.x instead of aim.x; touchDown sets it
     * and the release tween's listener clears it.
     */
    boolean settling = false;
    private Vector2 flickTarget = new Vector2(0,0);
    private ShapeRenderer shapeRenderer = new ShapeRenderer();
    public boolean engaged = true;
    public boolean touching = false;
    public float windForce;
    private float maxPower;
    private float pushStep, maxSpeed, minSpeed, restY;
    private Vector2 velocity, adjustedVelocity, tempForce, upForce;
    private float speed, dragX, dragY;
    private float xForce, yForce, aimAngle;
    private Vector2 aim = new Vector2(0, 0);
    public boolean rolling = false;
    private float soundPitch;

    /**
     * Only the vertical scale changes, and y is reset so the sprite stays half below the screen.
     */
    public void setFrenScale(float factor){
        frenImage.setScale(1,factor);
        frenImage.setPosition(frenImage.getX(), -frenImage.getHeight() / 2);
    }
    public void draw(SpriteBatch sb){
        // The volume is reapplied every frame, so turning windPlaying off mutes the looping
        // wind sound straight away.
        if (SoundManager.windPlaying) SoundManager.windSound.setVolume(SoundManager.windLoopId, 1f);
        else SoundManager.windSound.setVolume(SoundManager.windLoopId, 0f);

        knobBgImage.draw(sb);
        knobImage.setPosition((PengGame.screenHeight / 10) - knobImage.getWidth() / 2, PengGame.screenHeight / 2 - knobImage.getHeight() / 2 + dragAngle * knobTravel);
        knobImage.draw(sb);
        frenImage.draw(sb);
        if (penguin.isTicking && !penguin.crashed && engaged) {
            if (penguin.adjustFrameRate) {
                // Each such frame adds 0.018 to the horizontal speed, then picks the pose from the
                // body angle in bands of 30 degrees; exactly 0 degrees, or beyond 90 either way,
                // gives Duz.
                penguin.getBody().setLinearVelocity(penguin.getBody().getLinearVelocity().x + 0.018f, penguin.getBody().getLinearVelocity().y);
                float prePoseAngle = (float)Math.toDegrees(penguin.getBody().getAngle());
                if (0 < prePoseAngle && prePoseAngle <=30) penguin.setPose(Stance.Yukari1);
                else if (30 < prePoseAngle && prePoseAngle <= 60) penguin.setPose(Stance.Yukari2);
                else if (60 < prePoseAngle && prePoseAngle <= 90) penguin.setPose(Stance.Yukari3);
                else if (-30 <= prePoseAngle && prePoseAngle < 0) penguin.setPose(Stance.Asagi1);
                else if (-60 <= prePoseAngle && prePoseAngle < -30) penguin.setPose(Stance.Asagi2);
                else if (-90 <= prePoseAngle && prePoseAngle < -60) penguin.setPose(Stance.Asagi3);
                else penguin.setPose(Stance.Duz);
                if (settling) penguin.getBody().setTransform(penguin.getPosition().x, penguin.getPosition().y,(float)Math.toRadians(flickTarget.x));
                else penguin.getBody().setTransform(penguin.getBody().getWorldCenter(),(float)Math.toRadians(aim.x));
                velocity = penguin.getBody().getLinearVelocity();
                speed = velocity.len();
                // Wind pitch follows speed / 12 with a floor of 0.3, so speed 6 gives 0.5 and
                // speed 2 gives 0.3.
                soundPitch = speed / 12 < 0.3f ? 0.3f : speed / 12;
                SoundManager.windSound.setPitch(SoundManager.windLoopId,soundPitch);
                minSpeed = 8;
                maxPower = 25;
                maxSpeed = 10;
                pushStep = 0.05f;
                dragX = 0.8f;
                dragY = 0.5f;
                // windForce is positive only when the aim points down by more than about 5.7
                // degrees; aim 30 gives -0.5 - 0.1 = -0.6, and aim -30 gives 0.4.
                windForce = (float)-1 * (float)Math.sin((float) Math.toRadians(aim.x)) - 0.1f;
                aimAngle = aim.x;
                // At aim 45, xForce is 0.2, yForce is 0.02 / 0.2 = 0.1 and xForce then drops to
                // 0.18, so x loses 0.18² × 0.8 ≈ 0.026 and y loses 0.1² × 0.5 = 0.005.
                xForce = (Math.abs(aim.x) / 90 * 0.2f + 0.1f);
                yForce = 1 / xForce * 0.02f;
                xForce -= 0.02f;
                upForce = new Vector2(0,10);
                penguin.getBody().applyForceToCenter(upForce, true);
                velocity.x -= (xForce * xForce) * dragX;
                velocity.y -= (yForce * yForce) * dragY;

                // When aiming down at speed 9 or more, the push is stored as power; below that
                // speed and off the water, velocity gains a push of length 0.05 × windForce along
                // the aim.
                if (windForce > 0) {
                    if (speed >= maxSpeed - 1){
                        if (penguin.touchingWater) power += Math.abs(pushStep * windForce);
                        else power += pushStep * windForce;
                    }
                    else {
                        if (!penguin.touchingWater){
                            // setAngle keeps the vector's length and points it at aimAngle, so the
                            // push lies along the aim whatever the sign of windForce.
                            tempForce = new Vector2(0,pushStep * windForce).setAngle(aimAngle);
                            velocity.add(tempForce);
                        }
                    }
                }else{
                    // When not aiming down, stored power drains by 0.05 × windForce per frame, or
                    // grows by its absolute value on water; with no power left, velocity loses the
                    // push along the aim.
                    if (power > 0){
                        if (penguin.touchingWater) power += Math.abs(pushStep * windForce);
                        else power += pushStep * windForce;
                    }
                    else{
                        if (penguin.touchingWater && speed >= minSpeed - 1){
                            tempForce = new Vector2(0,pushStep * windForce).setAngle(aimAngle);
                            velocity.sub(tempForce);
                        }
                        else {
                            tempForce = new Vector2(0,pushStep * windForce).setAngle(aimAngle);
                            velocity.sub(tempForce);
                        }
                    }
                }
                // Rolling starts when aiming up with no power at a speed under 0.5, and it stops
                // once the aim drops below -70 with a speed over 1.
                if (rolling) {
                    if (aimAngle < -70 && speed > 1) rolling = false;
                }
                else if (aimAngle > 0 && power == 0 && speed < 0.5f) rolling = true;
                // Power stays within 0 to 25; velocity keeps x at 0 or more and a length of at
                // most 10, then turns to the aim angle, unless rolling pins x at 0.5.
                if (power > maxPower) power = maxPower; if (power < 0) power = 0;
                if (velocity.x < 0) velocity.x = 0;
                velocity.clamp(0, maxSpeed);
                if (rolling) {
                    velocity.x = 0.5f; penguin.getBody().setLinearVelocity(velocity);
                } else {
                    velocity.setAngle(aimAngle); penguin.getBody().setLinearVelocity(velocity);
                }

                // While boosting, 0.3 along the aim is taken off the velocity and x is floored at
                // 0, and when aiming down y is held at -2 or lower; otherwise flickTarget.x
                // follows the body angle, so the next flick tween starts from it.
                if (boosting) {
                    tempForce = new Vector2(0,0.3f).setAngle(aim.x);
                    adjustedVelocity = penguin.getBody().getLinearVelocity().sub(tempForce);
                    if (adjustedVelocity.x < 0) adjustedVelocity.x = 0;
                    if (aim.x < 0) adjustedVelocity.y = adjustedVelocity.y > -2? -2 : adjustedVelocity.y;
                    penguin.getBody().setLinearVelocity(adjustedVelocity);
                    settling = true;
                }else flickTarget.x = prePoseAngle;
            }
            // Before the penguin is over a block, it moves at a fixed 6.5 along x at the height
            // restY, which is recorded on the first left touch; over a block without
            // adjustFrameRate, it turns to its velocity direction plus 90 degrees.
            if (!penguin.overBlock) {
                penguin.getBody().setLinearVelocity(6.5f,0);
                penguin.getBody().setTransform(penguin.getBody().getPosition().x, restY ,penguin.getBody().getAngle());
            } else if (!penguin.adjustFrameRate) penguin.getBody().setTransform(penguin.getPosition().x, penguin.getPosition().y, (float)Math.toRadians(90f + Math.toDegrees(Math.atan2(penguin.getBody().getLinearVelocity().y,penguin.getBody().getLinearVelocity().x))));

            if (penguin.touchingWater){
                SoundManager.windPlaying = false;
                penguin.setPose(Stance.Dal);
            }

            // velocity holds the value set earlier in this frame by the adjustFrameRate branch, or
            // from the last frame that ran it.
            if (penguin.touchingWater && !boosting){
                tempForce = new Vector2(0, 1.0f).setAngle(aimAngle);
                velocity.add(tempForce);
                penguin.getBody().setLinearVelocity(velocity);
            }
        }
        // When crashed in water, x ends at 0 whatever its sign, y becomes the smaller of y + 2 and
        // 0, and the body spins at 1 radian per second.
        if (penguin.crashed && penguin.touchingWater){
            penguin.getBody().setLinearVelocity(penguin.getBody().getLinearVelocity().x + (penguin.getBody().getLinearVelocity().x / (-10)), penguin.getBody().getLinearVelocity().y + 2f);
            if (penguin.getBody().getLinearVelocity().y > 0) penguin.getBody().setLinearVelocity(penguin.getBody().getLinearVelocity().x,0);
            if (penguin.getBody().getLinearVelocity().x > 0) penguin.getBody().setLinearVelocity(0,penguin.getBody().getLinearVelocity().y);
            if (penguin.getBody().getLinearVelocity().x < 0) penguin.getBody().setLinearVelocity(0,penguin.getBody().getLinearVelocity().y);
            penguin.getBody().setAngularVelocity(1f);
        }
        if(penguin.crashed) penguin.setPose(Stance.Ol);

    }
    public void dispose(){
        shapeRenderer.dispose();
    }

    public Sprite knobSprite(){
        return knobImage;
    }

    public Sprite knobBgSprite(){
        return knobBgImage;
    }
    public Sprite frenSprite(){
        return frenImage;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Touches do nothing unless enabled, and returning false lets later input processors see
        // the event too.
        if (enabled) {
            // A right-half touch while ticking starts a boost, tweens the flick angle to 45 over
            // 0.18 seconds and squashes the fren sprite to 0.7 of its height.
            if (screenX > (PengGame.screenWidth / 2) && penguin.isTicking) {
                engaged = true;
                boosting = true;
                settling = true;
                Tween.to(flickTarget, 0, 0.18f)
                        .target(45)
                        .start(PengGame.tweenManager);
                frenImage.setScale(1,0.7f);
                frenImage.setPosition(frenImage.getX(), -frenImage.getHeight() / 2);
            }

            if (screenX <= (PengGame.screenWidth / 2)) {
                // The first left-half touch, made before ticking starts, plays the click unless
                // muted and records restY; every left-half touch engages input and starts ticking.
                if (!penguin.isTicking){
                    if (!SoundManager.muted) SoundManager.clickSound.play();
                    restY = penguin.getBody().getPosition().y;
                }
                if (!penguin.getBody().isActive()) penguin.bodyAwake = true;
                engaged = true;
                touching = true;
                penguin.isTicking = true;
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (screenX < (PengGame.screenWidth / 2)) {
            // Dragging works whether or not enabled is set, and the screen y maps linearly to an
            // angle, 0 at mid-screen and 90 at a tenth of the height from the top; with height
            // 720, y 216 gives 144 / 288 × 90 = 45.
            dragAngle = ((float)(PengGame.screenHeight / 2) - screenY)/(PengGame.screenHeight / 2 - (PengGame.screenHeight / 10)) * 90;
            if (dragAngle > 90) dragAngle = 90;
            if (dragAngle < -90) dragAngle = -90;
            float angleDif = lastDragAngle - dragAngle;
            Tween.to(aim, 0, 0.1f)
                    .target(dragAngle)
                    .start(PengGame.tweenManager);
            // The clamp applies to aim.x as it is now, and the tween keeps moving it toward
            // dragAngle, which is already within ±90.
            if (aim.x > 90) aim.x = 90;
            if (aim.x < - 90) aim.x = -90;
            lastDragAngle = dragAngle;
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Any release ends boosting; a right-half release while ticking tweens the flick angle
        // back to the aim over 0.1 seconds, and its listener clears settling when the tween ends.
        touching = false;
        boosting = false;
        if (screenX > (PengGame.screenWidth / 2) && penguin.isTicking) {
            Tween.to(flickTarget, 0, 0.1f)
                    .target(aim.x)
                    .start(PengGame.tweenManager)
                    .setCallback(new SlingshotReleaseListener(this));
            frenImage.setScale(1,1);
            frenImage.setPosition(frenImage.getX(), -frenImage.getHeight() / 2);
        }
        return false;
    }
}
