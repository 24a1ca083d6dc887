/*
 * Creates the menu's AssetManager and queues its fonts, text bundle, atlas, textures, music and
 * click sound; nothing is loaded until update() is polled on MenuAtlases. SoundManager.init reads
 * the music and button sound from it, so load() has to have run and the loading has to have
 * finished first.
 */
package dorravex.studai.pengtaly.scene;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.utils.I18NBundle;

import dorravex.studai.pengtaly.PengGame;

public class Assets {

    public static AssetManager MenuAtlases = null;


    /**
     * Only queues the menu assets; they are usable once MenuAtlases.update() returns true.
     */
    public static void load() {
        MenuAtlases = new AssetManager();

        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        // Both loaders must be set before the first .ttf load; the BitmapFont loader is bound to
        // the ".ttf" suffix, so those keys reach FreetypeFontLoader, which reads the real file
        // from fontFileName.
        MenuAtlases.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        MenuAtlases.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        FreetypeFontLoader.FreeTypeFontLoaderParameter smallFont = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        smallFont.fontFileName = "fonts/Minnie.ttf";
        // Sizes scale with screen height by integer division, e.g. a 720 px screen gives 28, 45
        // and 90 for the three fonts.
        smallFont.fontParameters.size = PengGame.screenHeight / 25;
        // The key only names this font; all three fonts come from the same TTF file.
        MenuAtlases.load("outOfGameFont25.ttf", BitmapFont.class, smallFont);

        FreetypeFontLoader.FreeTypeFontLoaderParameter mediumFont = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        mediumFont.fontFileName = "fonts/Minnie.ttf";
        mediumFont.fontParameters.size = PengGame.screenHeight / 16;
        MenuAtlases.load("outOfGameFont16.ttf", BitmapFont.class, mediumFont);

        FreetypeFontLoader.FreeTypeFontLoaderParameter bigFont = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        bigFont.fontFileName = "fonts/Minnie.ttf";
        bigFont.fontParameters.size = PengGame.screenHeight / 8;
        MenuAtlases.load("outOfGameFont8.ttf", BitmapFont.class, bigFont);

        MenuAtlases.load("i18n/bundle", I18NBundle.class);
        MenuAtlases.load("atlasses/menu.atlas", TextureAtlas.class);
        MenuAtlases.load("textures/bulut.png", Texture.class);
        MenuAtlases.load("textures/twitter.png", Texture.class);

        MenuAtlases.load("sounds/music.mp3", Music.class);
        // Menu buttons can be clicked before GameAssets has finished.
        MenuAtlases.load("sounds/button.mp3", Sound.class);
    }


}
