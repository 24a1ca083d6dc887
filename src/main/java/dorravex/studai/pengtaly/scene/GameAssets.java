/*
 * Builds a fresh AssetManager and queues every font, atlas, texture, sound, map and particle
 * effect the game uses, registering the loaders those types need before queuing them. load() only
 * queues the assets; the AssetManager loads them later, through update() or finishLoading(), and
 * get fails for an asset that has not finished loading. The fonts are generated from one TrueType
 * file at sizes derived from the screen height.
 */
package dorravex.studai.pengtaly.scene;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

import dorravex.studai.pengtaly.PengGame;

public class GameAssets {

    /**
     * Stays null until load() runs; each call to load() creates a new manager and replaces this
     * field.
     */
    public static AssetManager manager = null;


    public static void load() {
        manager = new AssetManager();

        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        // FreetypeFontLoader loads a FreeTypeFontGenerator as a dependency, so the generator
        // loader is registered too. The ".ttf" suffix sends only BitmapFont keys ending in .ttf
        // through the FreeType loader.
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        FreetypeFontLoader.FreeTypeFontLoaderParameter smallFont = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        smallFont.fontFileName = "fonts/Minnie.ttf";
        // The key "inGameFont32.ttf" only names the asset; the glyphs come from fontFileName.
        // Integer division sets the size, e.g. a screen height of 720 gives 720 / 32 = 22 px, and
        // 45 and 90 px for the two larger fonts below.
        smallFont.fontParameters.size = PengGame.screenHeight / 32;
        manager.load("inGameFont32.ttf", BitmapFont.class, smallFont);

        FreetypeFontLoader.FreeTypeFontLoaderParameter mediumFont = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        mediumFont.fontFileName = "fonts/Minnie.ttf";
        mediumFont.fontParameters.size = PengGame.screenHeight / 16;

        manager.load("inGameFont16.ttf", BitmapFont.class, mediumFont);

        // Set font size
        FreetypeFontLoader.FreeTypeFontLoaderParameter bigFont = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        bigFont.fontFileName = "fonts/Minnie.ttf";
        bigFont.fontParameters.size = PengGame.screenHeight / 8;

        manager.load("inGameFont8.ttf", BitmapFont.class, bigFont);

        // Atlases and sounds use the manager's default loaders and are looked up later by these
        // exact path strings.
        manager.load("atlasses/pengbird.atlas", TextureAtlas.class);
        manager.load("atlasses/fish.atlas", TextureAtlas.class);
        manager.load("atlasses/textures0.atlas", TextureAtlas.class);


        // Shared by all nine textures below: mipmaps are generated, and both minification and
        // magnification sample the nearest texel, so scaled textures keep hard pixel edges.
        TextureParameter param = new TextureParameter();

        param.genMipMaps = true;
        param.minFilter = TextureFilter.MipMapNearestNearest;
        param.magFilter = TextureFilter.Nearest;

        manager.load("textures/cave/rock.png", Texture.class, param);
        manager.load("textures/cave/rock2.png", Texture.class, param);
        manager.load("textures/cave/caveBg.png", Texture.class, param);
        manager.load("textures/cave/caveBg2.png", Texture.class, param);
        manager.load("textures/cave/snow.png", Texture.class, param);
        manager.load("textures/cave/blue.png", Texture.class, param);
        manager.load("textures/cave/kum.png", Texture.class, param);
        manager.load("textures/dag1.png", Texture.class, param);
        manager.load("textures/dag2.png", Texture.class, param);

        manager.load("sounds/wind.mp3", Sound.class);
        manager.load("sounds/step.mp3", Sound.class);
        manager.load("sounds/button.mp3", Sound.class);
        manager.load("sounds/bubble.mp3", Sound.class);
        manager.load("sounds/bird.mp3", Sound.class);
        manager.load("sounds/watersplash.mp3", Sound.class);
        manager.load("sounds/underwater.mp3", Sound.class);

        manager.load("sounds/agac1.mp3", Sound.class);
        manager.load("sounds/agac2.mp3", Sound.class);
        manager.load("sounds/agac3.mp3", Sound.class);
        manager.load("sounds/crash3.mp3", Sound.class);
        manager.load("sounds/crash1.mp3", Sound.class);
        manager.load("sounds/pengpeng.mp3", Sound.class);
        manager.load("sounds/pick.mp3", Sound.class);
        manager.load("sounds/happy.mp3", Sound.class);
        manager.load("sounds/angry.mp3", Sound.class);
        manager.load("sounds/angry1.mp3", Sound.class);
        manager.load("sounds/angry2.mp3", Sound.class);
        manager.load("sounds/angry3.mp3", Sound.class);


        // Registered before the maps are queued so they are read with this TmxMapLoader.
        FileHandleResolver resolver2 = new InternalFileHandleResolver();
        manager.setLoader(TiledMap.class, new TmxMapLoader(resolver2));

        // Twenty-one maps, the tutorial and level1 to level20, each keyed by its path.
        manager.load("maps/tutorial.tmx", TiledMap.class);
        manager.load("maps/level1.tmx", TiledMap.class);
        manager.load("maps/level2.tmx", TiledMap.class);
        manager.load("maps/level3.tmx", TiledMap.class);
        manager.load("maps/level4.tmx", TiledMap.class);
        manager.load("maps/level5.tmx", TiledMap.class);
        manager.load("maps/level6.tmx", TiledMap.class);
        manager.load("maps/level7.tmx", TiledMap.class);
        manager.load("maps/level8.tmx", TiledMap.class);
        manager.load("maps/level9.tmx", TiledMap.class);
        manager.load("maps/level10.tmx", TiledMap.class);
        manager.load("maps/level11.tmx", TiledMap.class);
        manager.load("maps/level12.tmx", TiledMap.class);
        manager.load("maps/level13.tmx", TiledMap.class);
        manager.load("maps/level14.tmx", TiledMap.class);
        manager.load("maps/level15.tmx", TiledMap.class);
        manager.load("maps/level16.tmx", TiledMap.class);
        manager.load("maps/level17.tmx", TiledMap.class);
        manager.load("maps/level18.tmx", TiledMap.class);
        manager.load("maps/level19.tmx", TiledMap.class);
        manager.load("maps/level20.tmx", TiledMap.class);


        FileHandleResolver resolver3 = new InternalFileHandleResolver();
        // particle effects:
        manager.setLoader(ParticleEffect.class, new ParticleEffectLoader(resolver3));

        // Each .p file is read by the ParticleEffectLoader registered just above.
        manager.load("effects/snow.p", ParticleEffect.class);
        manager.load("effects/pengwind.p", ParticleEffect.class);
        manager.load("effects/wind.p", ParticleEffect.class);
        manager.load("effects/gayzer.p", ParticleEffect.class);
        manager.load("effects/bubble.p", ParticleEffect.class);
    }


}
