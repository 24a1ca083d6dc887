/*
 * Builds a level's trees from two polyline layers of the map. Each line on the agac layer becomes
 * a SceneryItem that is drawn every frame, and each line on the agacarka layer becomes a static
 * back sprite handed to a SpriteCache. A sprite's bottom centre sits on the line's second vertex.
 * When the player's position enters a front tree, draw starts a tween on that tree's swayRange,
 * which this class reads and writes as its TweenAccessor.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.Array;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.AnimatedEffect;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.SoundManager;
import dorravex.studai.pengtaly.scene.UnitScale;
import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenAccessor;

public class TreeScenery implements TweenAccessor<SceneryItem> {
    private Array<SceneryItem> frontTrees;
    private Array<Sprite> backTrees;
    private Array<AnimatedEffect> effects;
    private TextureAtlas treeAtlas;

    public TreeScenery() {
        effects = new Array<>();
        backTrees = new Array<>();

        // Assumes the in-game atlas is already loaded, so this must be built after render()
        // finishes loading GameAssets.
        treeAtlas =  GameAssets.manager.get("atlasses/textures0.atlas", TextureAtlas.class);
        frontTrees = new Array<>();

        BodyDef treeBodyDef = new BodyDef();
        FixtureDef treeFixtureDef = new FixtureDef();
        treeFixtureDef.density = 0.1f;
        treeFixtureDef.friction = 0f;
        treeFixtureDef.filter.categoryBits = 128;
        treeFixtureDef.filter.maskBits = 4;
        treeFixtureDef.restitution = 0.1f;
        treeFixtureDef.isSensor = true;
        treeBodyDef.type = BodyDef.BodyType.StaticBody;


        try {
            // A missing layer, or a line with fewer than two vertices, throws and ends this loop;
            // trees built before that are kept.
            for (MapObject object : PengGame.map.getLayers().get("agac").getObjects()) {
                if (object instanceof PolylineMapObject) {
                    PolylineMapObject polyline = (PolylineMapObject) object;
                    float[] vertices = polyline.getPolyline().getTransformedVertices();
                    Vector2 lastPoint = new Vector2(vertices[0] * PengGame.worldScale, vertices[1] * PengGame.worldScale);
                    Vector2 point = new Vector2(vertices[2] * PengGame.worldScale, vertices[3] * PengGame.worldScale);
                    // createSprites returns new Sprite objects for every region named agac, so
                    // each tree gets its own sprite to rotate; one is picked at random.
                    Array<Sprite> sprites = treeAtlas.createSprites("agac");
                    Sprite sprite = sprites.random();

                    float angle = MathUtils.atan2(point.y - lastPoint.y, point.x - lastPoint.x);
                    float height = (point.y - lastPoint.y);
                    // Width keeps the sprite's aspect ratio; e.g. a 100 by 200 region with height
                    // 4 gives width 2.
                    float width = sprite.getWidth() *(height/sprite.getHeight());

                    // Left is shifted by half the width so the trunk is centred on point, the
                    // polyline's second vertex.
                    frontTrees.add(new SceneryItem(this, (point.x-width/2), point.y, width, height, angle, sprite));
                }
            }
        } catch (Exception e) {}


        try {
            for (MapObject object : PengGame.map.getLayers().get("agacarka").getObjects()) {
                if (object instanceof PolylineMapObject) {
                    PolylineMapObject polyline = (PolylineMapObject) object;
                    float[] vertices = polyline.getPolyline().getTransformedVertices();
                    Vector2 lastPoint = new Vector2(vertices[0] * PengGame.worldScale, vertices[1] * PengGame.worldScale);
                    Vector2 point = new Vector2(vertices[2] * PengGame.worldScale, vertices[3] * PengGame.worldScale);
                    Array<Sprite> sprites = treeAtlas.createSprites("agac_arka");
                    Sprite sprite = sprites.random();

                    float angle = MathUtils.atan2(point.y - lastPoint.y, point.x - lastPoint.x);
                    float height = (point.y - lastPoint.y);
                    float width = sprite.getWidth() *(height/sprite.getHeight());

                    sprite.setSize(width, height);
                    sprite.setPosition((point.x-width/2), point.y);
                    sprite.setOrigin(width/2, 0);
                    // Subtracting 90 degrees makes a vertical line draw upright: atan2 gives 90
                    // degrees for it, so the rotation is 0.
                    sprite.setRotation((float)Math.toDegrees(angle) - 90);

                    backTrees.add(sprite);
                }
            }
        } catch (Exception e) {}

        // Registering this object lets the Tween calls in draw read and write
        // SceneryItem.swayRange through getValues and setValues.
        Tween.registerAccessor(SceneryItem.class, this);
    }

    @Override
    public int getValues(SceneryItem target, int tweenType, float[] returnValues) {
        // Only swayRange is exposed and tweenType is ignored; the returned 1 is the count of
        // values written.
        returnValues[0] = target.swayRange;
        return 1;
    }

    public void clear(){
        // backTrees is kept, so addToCache still works after clear, but draw must not be called.
        frontTrees = null;
        effects = null;
    }

    public void draw(SpriteBatch batch, Vector2 position){
        for(int i = 0; i<frontTrees.size; i++) {
            SceneryItem scenery = frontTrees.get(i);
            scenery.sprite.draw(batch);
            // Rotation is rebuilt every frame from the base angle minus a random 0 to swayRange
            // degrees, so a tree jitters while swayRange is above 0.
            scenery.sprite.setRotation((float)Math.toDegrees(scenery.angle) - 90 - MathUtils.random(0f, scenery.swayRange));
            // The hit box spans the left half of the sprite; position is scaled by UnitScale.unit
            // to match the trees' units. E.g. left 10, width 4, bottom 0 and height 8 give x from
            // 10 to 12 and y from 0 to 8.
            if(PengGame.isWithin(new Vector2(scenery.left, scenery.bottom), new Vector2((scenery.left + (scenery.width/2)), scenery.bottom + scenery.height), new Vector2(position.x* UnitScale.unit, position.y* UnitScale.unit)) && !scenery.triggered){
                // swayRange jumps to 5, then the second tween brings it back to 0.
                Tween.set(scenery, 0).target(5).start(PengGame.tweenManager);
                Tween.to(scenery, 0, 1).target(0).start(PengGame.tweenManager);
                // triggered is never reset, so each tree sways at most once per TreeScenery.
                scenery.triggered = true;
                if(!SoundManager.muted) {
                    SoundManager.treeSounds.random().play();
                }
            }
        }

        for(int i = effects.size - 1; i >= 0; i--){
            AnimatedEffect effect = effects.get(i);
            effect.stateTime += Gdx.graphics.getDeltaTime();
            // Each effect is drawn 250 by 250 and offset by half that size, so it is centred on
            // its position.
            batch.draw(effect.getKeyFrame(effect.stateTime, false), effect.position().x - 125, effect.position().y - 125, 250, 250);
            if(effect.isAnimationFinished(effect.stateTime)){
                // The loop runs from the end, so removing this effect does not skip the next one.
                effects.removeValue(effect, true);
            }
        }
    }

    public void addToCache(SpriteCache cache) {
        // The cache must be between beginCache and endCache, as SpriteCache requires.
        for(Sprite sprite : backTrees){
            cache.add(sprite);
        }
    }

    @Override
    public void setValues(SceneryItem target, int tweenType, float[] newValues) {
        target.swayRange = newValues[0];
    }
}
