/*
 * Shows a single title sprite on a cleared screen. The constructor fades the screen controller
 * out, measures a localized stage label with the shared glyph layout, and renders text into a
 * pixmap of that size through createLabelTexture; the sprite then uses the resulting texture.
 * render only clears the screen and draws that sprite through the ortho camera, and update, resume
 * and pause do nothing. dispose releases the batch and the label texture, which this screen owns.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.ScreenStack;

public class MenuScreen extends BaseScreen {
    private BoundedCamera camera = new BoundedCamera();

    SpriteBatch batch = new SpriteBatch();

    Sprite titleSprite;

    public MenuScreen(ScreenStack screenStack) {
        super(screenStack);

        camera.setToOrtho(false, PengGame.screenWidth, PengGame.screenHeight);

        PengGame.screenController.fadeOut(new EmptyRunnable(this));

        // This sets the colour on the shared font, so it stays set for any later user of
        // outOfGameFont8.
        PengGame.outOfGameFont8.setColor(Color.valueOf("31A0FF"));
        PengGame.glyphLayout.setText(
                PengGame.outOfGameFont8,
                PengGame.i18nBundle.format("stage", PengGame.levelNumber)
        );

        // The pixmap size comes from the stage-label measurement above; createLabelTexture
        // disposes the pixmap after copying it into the texture.
        titleSprite = new Sprite(
                createLabelTexture(
                        new Pixmap(
                                (int) PengGame.glyphLayout.width,
                                (int) PengGame.glyphLayout.height,
                                Pixmap.Format.RGBA8888
                        ),
                        PengGame.outOfGameFont8,
                        "varel"
                )
        );

        // setPosition places the sprite's lower-left corner at the screen midpoint, not its
        // centre.
        titleSprite.setPosition(
                PengGame.screenWidth / 2,
                PengGame.screenHeight / 2
        );
    }

    /**
     * Copies glyph regions from the font's page image into out, centred, then wraps out in a new
     * Texture; out and the pixmap made here are disposed, the texture is not.
     */
    private Texture createLabelTexture(Pixmap out, BitmapFont font, String text) {
        BitmapFont.BitmapFontData fontData = font.getData();
        // This scales the shared font data itself, so its scale is put back once the text is
        // measured.
        float fontScale = fontData.scaleX;
        fontData.setScale(0.5f);

        GlyphLayout textLayout = new GlyphLayout();
        textLayout.setText(font, text);
        float textWidth = textLayout.width;
        float textHeight = textLayout.height;
        fontData.setScale(fontScale);
        // consumePixmap needs prepared data, and disposePixmap later reports whether this code
        // owns the returned pixmap and must dispose it.
        TextureData fontPage = font.getRegion().getTexture().getTextureData();
        if (!fontPage.isPrepared()) fontPage.prepare();
        Pixmap fontMap = fontPage.consumePixmap();

        Pixmap pixmap = new Pixmap(out.getWidth(), out.getHeight(), Pixmap.Format.RGBA8888);
        fontMap.setColor(0, 0, 0, 0);
        pixmap.setColor(0, 0, 0, 0);
        // Filling with transparent pixels keeps the area outside the glyphs clear.
        pixmap.fill();

        // Centring offset: a pixmap 100 pixels wide with text 60 pixels wide gives x=20.
        int x = (int) ((out.getWidth() - textWidth) / 2);
        int y = (int) ((out.getHeight() - textHeight) / 2);

        char[] chars = text.toCharArray();
        // Glyphs are copied side by side on one fixed y, and each advances x by its own pixel
        // width.
        for (char c : chars) {
            BitmapFont.Glyph glyph = fontData.getGlyph(c);
            pixmap.drawPixmap(fontMap, x, y, glyph.srcX, glyph.srcY, glyph.width, glyph.height);
            x += glyph.width;
        }

        out.drawPixmap(pixmap, 0, 0);
        if (fontPage.disposePixmap()) fontMap.dispose();
        pixmap.dispose();

        Texture texture = new Texture(out);
        out.dispose();
        return texture;
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        titleSprite.draw(batch);
        batch.end();
    }

    @Override
    public void update(float delta) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        batch.dispose();
        // The label texture is created in the constructor and released only here.
        titleSprite.getTexture().dispose();
    }

    @Override
    public void pause() {

    }
}
