/*
 * Places a wind particle effect at the start of each polyline in the map's wind layer, aimed along
 * the polyline's first segment, and pushes the penguin's body in that direction while it is inside
 * an effect's bounds. Effects come from a pool built on the wind.p asset; render draws those that
 * have come into view, applies the force, and returns each effect to the pool when it completes or
 * falls behind the camera.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.UnitScale;

public class WindEffects {
    private ParticleEffect windEffect;
    private float windForce;
    private ParticleEffectPool effectPool;
    private Array<PooledEffect> activeEffects;

    public WindEffects() {
        windEffect = GameAssets.manager.get("effects/wind.p", ParticleEffect.class);
        windForce = 40;
        windEffect.start();
        // The pool starts empty and keeps at most 70 freed effects for reuse.
        effectPool = new ParticleEffectPool(windEffect, 0, 70);
        activeEffects = new Array<>();

        // If the map has no wind layer, the exception is swallowed and no effects are created.
        try {
            final MapLayer airLayer = PengGame.map.getLayers().get("wind");

            for (MapObject air : airLayer.getObjects()) {

                if (air instanceof PolylineMapObject) {
                    final float[] vertices = ((PolylineMapObject) air).getPolyline().getTransformedVertices();
                    final Vector2 start, end;

                    // Only the first two vertices count, the start and end of the first segment,
                    // scaled like the other map objects.
                    start = new Vector2(vertices[0] * PengGame.worldScale, vertices[1] * PengGame.worldScale);
                    end = new Vector2(vertices[2] * PengGame.worldScale, vertices[3] * PengGame.worldScale);

                    // atan2 gives radians counter-clockwise from +x; a segment going straight up
                    // yields pi/2, stored below as 90 degrees.
                    float angle = MathUtils.atan2((end.y - start.y) , (end.x - start.x));
                    float length = end.y - start.y;

                    final PooledEffect airEffect = effectPool.obtain();
                    airEffect.setPosition(start.x, start.y);
                    // The emitter's spawn height becomes 150 map units times worldScale, and its
                    // angle the segment's direction in degrees.
                    airEffect.getEmitters().first().getSpawnHeight().setHigh( 150 * PengGame.worldScale);
                    airEffect.getEmitters().first().getAngle().setHigh((float) Math.toDegrees(angle));

                    activeEffects.add(airEffect);
                }
            }
        }

        catch (Exception ignored) {

        }
    }

    /**
     * Only drops the references; the pooled effects are not freed here.
     */
    public void dispose() {
        effectPool = null;
        activeEffects = null;
    }

    public void render(final SpriteBatch batch, final Body penguin, final BoundedCamera camera) {
        // The loop runs from the end, so removing an effect does not skip the one after it.
        for (int i = activeEffects.size - 1; i >= 0; i--) {
            PooledEffect currentEffect = activeEffects.get(i);
            // An effect is advanced and drawn only once its emitter x is left of the camera's
            // right edge; until then its time does not move.
            if (currentEffect.getEmitters().first().getX() < camera.position.x + camera.viewportWidth / 2 * camera.zoom) {
                currentEffect.draw(batch, Gdx.graphics.getDeltaTime());

                // The physics position is scaled to map units to test it against the emitter's
                // bounding box.
                if (currentEffect.getEmitters().first().getBoundingBox().contains(new Vector3(penguin.getPosition().x * UnitScale.unit, penguin.getPosition().y * UnitScale.unit, 0))) {
                    // The push is 40 along +x, rotated by the emitter angle set in the
                    // constructor: at 90 degrees it becomes (0, 40), straight up; the true flag
                    // wakes the body.
                    penguin.applyForceToCenter(new Vector2(windForce, 0).rotate(currentEffect.getEmitters().first().getAngle().getHighMax()), true);
                }

                // Finished effects go back to the pool; removeValue with identity matching removes
                // this exact instance.
                if (currentEffect.isComplete()) {
                    activeEffects.removeValue(currentEffect, true);

                    currentEffect.free();
                    // Freed once: the check behind the camera below is skipped.
                    continue;
                }
            }

            // Culls an effect once its emitter x lies more than half a view width behind the
            // camera's left edge.
            if (camera.position.x - camera.viewportWidth / 2 * camera.zoom > currentEffect.getEmitters().first().getX() + camera.viewportWidth / 2 * camera.zoom) {
                activeEffects.removeValue(currentEffect, true);

                currentEffect.free();
            }
        }
    }
}
