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
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.Array;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.UnitScale;

/**
 * The static part keeps the player's progress: the stars saved per level ("level" + n) and the
 * stars needed to unlock each level. An instance holds the collectible stars of the loaded map,
 * one sensor circle per ellipse in the "star" map layer.
 */
public class StarManager {

    /**
     * Number of playable levels; the preference keys run from "level1" to "level" + maxLevel.
     */
    public static int maxLevel = 20;
    public static int totalStars = 0;
    // Indexed by level; index 0 is unused and index maxLevel + 1 is read after the last level.
    // 9999 marks a level that is not released yet ("coming soon").
    public static int[] starsNeeded = {0, 0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 38, 9999};

    /**
     * Stores 0 for any level key that is missing, so later getInteger calls read a real entry.
     * Flushes once at the end.
     */
    public static void initLevels() {
        for (int i = 1; i <= maxLevel; i++) {
            if (!PengGame.preferences.contains("level" + i))
                PengGame.preferences.putInteger("level" + i, 0);
        }
        PengGame.preferences.flush();
    }

    /**
     * Sums the saved stars of levels 1 to maxLevel, rereading the preferences on every call.
     */
    public static void countStars() {
        totalStars = 0;
        for (int i = 1; i <= maxLevel; i++)
            totalStars += PengGame.preferences.getInteger("level" + i);
    }

    /**
     * level must lie within 0 to maxLevel + 1, the bounds of starsNeeded. With 10 stars level 6
     * opens (needs 10), but level 7 does not (needs 12).
     */
    public static boolean canUnlock(int level) {
        countStars();
        return totalStars >= starsNeeded[level];
    }

    /**
     * The number of unlocked levels.
     */
    public static int getRank() {
        countStars();
        // Example: with 10 stars, levels 1 to 6 meet their need, so the rank is 6.
        int rank = 0;
        for (int i = 1; i <= maxLevel; i++) {
            if (totalStars >= starsNeeded[i])
                rank++;
        }
        return rank;
    }

    private Array<BoxObstacle> stars = new Array<BoxObstacle>();
    /**
     * Bodies queued by collect, destroyed and cleared at the next draw.
     */
    private Array<Body> collected = new Array<Body>();

    public StarManager() {
        Sprite sprite = GameAssets.manager.get("atlasses/textures0.atlas", TextureAtlas.class).createSprite("starActive");
        BodyDef bodyDefine = new BodyDef();
        FixtureDef fixtureDefine = new FixtureDef();
        bodyDefine.type = BodyType.StaticBody;
        // A sensor reports contact without pushing the penguin.
        fixtureDefine.isSensor = true;
        // Category 0x0020 meets only the penguin (0x0004).
        fixtureDefine.filter.categoryBits = 0x0020;
        fixtureDefine.filter.maskBits = 0x0004;
        try {
            for (MapObject object : PengGame.map.getLayers().get("star").getObjects()) {
                if (object instanceof EllipseMapObject) {
                    Ellipse circle = ((EllipseMapObject) object).getEllipse();
                    CircleShape shape = new CircleShape();
                    shape.setRadius(circle.width / 2 / UnitScale.unit * PengGame.worldScale);
                    // The radius is added to x and y, treating them as the ellipse's lower-left
                    // corner. Only width is read, so every star is a circle.
                    bodyDefine.position.set(circle.x / UnitScale.unit * PengGame.worldScale + shape.getRadius(), circle.y / UnitScale.unit * PengGame.worldScale + shape.getRadius());
                    fixtureDefine.shape = shape;
                    Body body = PengGame.physicsWorld.createBody(bodyDefine);
                    body.createFixture(fixtureDefine).setUserData("star");
                    shape.dispose();
                    stars.add(new BoxObstacle(circle.width * PengGame.worldScale, circle.width * PengGame.worldScale, body, sprite));
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Called from the contact listener during the world step, so the body is only queued here and
     * destroyed in draw.
     */
    public void collect(Body body) {
        collected.add(body);
        PengGame.starCount++;
    }

    public void draw(SpriteBatch sb, BoundedCamera cam) {
        for (Body body : collected) {
            for (BoxObstacle star : stars) {
                if (star.body == body)
                    stars.removeValue(star, true);
            }
            // Destroyed here, outside the world step, as the note on collect requires.
            PengGame.physicsWorld.destroyBody(body);
        }
        collected.clear();
        for (BoxObstacle star : stars) {
            // Skips only stars whose left edge lies past the camera's right edge; stars to the
            // left are still drawn.
            if (cam.position.x + (cam.viewportWidth / 2) * cam.zoom >= star.body.getPosition().x * UnitScale.unit - star.width / 2)
                sb.draw(star.sprite, star.body.getPosition().x * UnitScale.unit - star.width / 2,
                        star.body.getPosition().y * UnitScale.unit - star.height / 2, star.width, star.height);
        }
    }

    public void clear() {
        // Both lists become null, so draw and collect must not run afterwards.
        stars = null;
        collected = null;
    }
}
