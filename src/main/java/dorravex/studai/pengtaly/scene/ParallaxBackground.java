/*
 * Draws a scrolling backdrop of sky, hills and ground behind the penguin. The constructor takes
 * the textures from GameAssets.manager and sizes them to the screen height. Each draw call renders
 * all five sprites. While play is running and the player is engaged, it reads the penguin body's
 * velocity, shifts the texture coordinates horizontally and moves the ground vertically. It also
 * rewrites the penguin's animated flag on every call.
 */
package dorravex.studai.pengtaly.scene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.objects.PauseMenu;
import dorravex.studai.pengtaly.objects.Penguin;
import dorravex.studai.pengtaly.objects.SlingshotController;

public class ParallaxBackground {

    private Sprite hillLeft;
    private Sprite hillRight;
    private Sprite groundLeft;
    private Sprite groundRight;
    private Penguin body;

    private SlingshotController player;
    private PauseMenu gameState;
    private TextureAtlas atlas;

    private Sprite sky;

    /**
     * Horizontal texture offsets in U units, reset to 0 once they pass 1.
     */
    float layer1Offset = 0, layer2Offset = 0, layer3Offset = 0;

    public ParallaxBackground(Penguin penguin, PauseMenu gameState, SlingshotController player) {
        super();

        this.gameState = gameState;
        this.player = player;


        // Needs GameAssets.load() to have been called and finished first, or get throws for an asset
        // that is not loaded.
        atlas = GameAssets.manager.get("atlasses/textures0.atlas", TextureAtlas.class);

        sky = atlas.createSprite("gokyuzu");
        // Scales the sky to the screen height while keeping its aspect ratio, e.g. a 200×100
        // region on a 720 px screen becomes 1440×720.
        sky.setSize(PengGame.screenHeight * (sky.getWidth() / sky.getHeight()), PengGame.screenHeight);

        this.body = penguin;


        Texture groundTex = GameAssets.manager.get("textures/dag1.png", Texture.class);
        // screenHeight / 2 is integer division before the float multiply, so for an odd height the
        // half pixel is dropped. With a height of 720 and a 360 px texture the scale is 1.0.
        float groundscale = PengGame.screenHeight / 2 * 1.0f / groundTex.getHeight();
        // Repeat on U lets the U offsets set in draw tile the texture instead of clamping. The V
        // wrap receives the texture's previous U wrap, which is read before the call. The change
        // is made on the texture instance held by the manager.
        groundTex.setWrap(Texture.TextureWrap.Repeat, groundTex.getUWrap());
        hillLeft = new Sprite(groundTex);
        hillLeft.setSize(groundTex.getWidth() * groundscale, PengGame.screenHeight / 2);
        hillLeft.setPosition(0, 0);

        hillRight = new Sprite(groundTex);
        hillRight.setSize(groundTex.getWidth() * groundscale, PengGame.screenHeight / 2);
        // The right copy starts exactly where the left ends, so the pair covers two texture widths
        // side by side.
        hillRight.setPosition(hillLeft.getWidth(), 0);

        Texture dagTex = GameAssets.manager.get("textures/dag2.png", Texture.class);
        float scale = PengGame.screenHeight * 1.0f / dagTex.getHeight();
        dagTex.setWrap(Texture.TextureWrap.Repeat, dagTex.getUWrap());
        groundLeft = new Sprite(dagTex);
        groundLeft.setSize(dagTex.getWidth() * scale, PengGame.screenHeight);
        // The ground sprites are a full screen high and start half a screen below the origin.
        groundLeft.setPosition(0, (-PengGame.screenHeight / 2.0f));

        groundRight = new Sprite(dagTex);
        groundRight.setSize(dagTex.getWidth() * scale, PengGame.screenHeight);
        groundRight.setPosition(groundLeft.getWidth(), (-PengGame.screenHeight / 2.0f));
    }

    public void draw(SpriteBatch spriteBatch) {

        sky.draw(spriteBatch);
        hillLeft.draw(spriteBatch);
        hillRight.draw(spriteBatch);
        groundLeft.draw(spriteBatch);
        groundRight.draw(spriteBatch);
        // Cleared on every call and set again only in the active branch below, so the flag
        // reflects the current frame.
        body.animated = false;

        if (!gameState.paused && !gameState.blocked && !gameState.pauseVisible) {
            if (player.engaged) {
                body.animated = true;
                // The ground moves vertically only while its bottom is at or below 0, and always
                // against the body's y velocity. Both halves are tested with groundLeft's Y, so
                // they move together.
                if (groundLeft.getY() <= 0) {
                    groundLeft.setPosition(groundLeft.getX(), groundLeft.getY() - body.getBody().getLinearVelocity().y * UnitScale.unit / 200);
                    groundRight.setPosition(groundRight.getX(), groundRight.getY() - body.getBody().getLinearVelocity().y * UnitScale.unit / 200);
                }

                // Larger divisors scroll more slowly: at x velocity 400, the hills gain 0.1 and
                // the ground 0.133 per frame, which gives the parallax depth.
                layer1Offset += body.getBody().getLinearVelocity().x / 4000;
                layer2Offset += body.getBody().getLinearVelocity().x / 3000;
                layer3Offset += body.getBody().getLinearVelocity().x / 5000;

                // Only the upper end is reset, since offset 1 looks the same as 0 with a repeating
                // texture. A negative velocity makes the offset fall below 0, which the repeat
                // wrap still draws.
                if (layer1Offset > 1) {
                    layer1Offset = 0;
                }

                if (layer2Offset > 1) {
                    layer2Offset = 0;
                }

                if (layer3Offset > 1) {
                    layer3Offset = 0;
                }


                // Spanning U to U + 1 shows exactly one texture width, shifted by the offset.
                hillLeft.setU(layer1Offset);
                hillLeft.setU2(layer1Offset + 1);

                hillRight.setU(layer1Offset);
                hillRight.setU2(layer1Offset + 1);

                groundLeft.setU(layer2Offset);
                groundLeft.setU2(layer2Offset + 1);

                groundRight.setU(layer2Offset);
                groundRight.setU2(layer2Offset + 1);
            }
        }

    }
}
