package dorravex.studai.pengtaly.scene;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

import dorravex.studai.pengtaly.PengGame;

/**
 * Static holder for the game's music and effects. init() fills music and clickSound from the menu
 * assets; startMusic() fills the rest. Until startMusic() has run the effect fields are null, so
 * stopAll() and dispose() throw NullPointerException.
 */
public class SoundManager {

    public static Music music;

    public static Sound clickSound;
    public static Sound windSound;
    public static Sound fallSound;
    public static Sound slideSound;
    public static Sound birdSound;
    public static Sound winSound;
    public static Sound starSound;
    public static Sound splashSound;
    public static Sound waterSound;
    public static Sound bubbleSound;

    /**
     * Variant lists; startMusic() builds new Arrays each call, replacing any earlier lists.
     */
    public static Array<Sound> treeSounds;
    public static Array<Sound> crashSounds;
    public static Array<Sound> bounceSounds;

    /**
     * Effects off; mirrors the "mute" preference.
     */
    public static boolean muted = false;
    /**
     * The wind loop is audible while this is true.
     */
    public static boolean windPlaying = true;
    public static boolean waterLooping = false;
    public static boolean splashReady = false;

    /**
     * 0 is the value dispose() resets this to between levels.
     */
    public static long windLoopId = 0;
    public static long waterLoopId = 0;


    /**
     * Called once the menu assets are loaded; the in-game sounds follow in startMusic().
     */
    public static void init() {
        music = Assets.MenuAtlases.get("sounds/music.mp3", Music.class);
        clickSound = Assets.MenuAtlases.get("sounds/button.mp3", Sound.class);

        // A missing "mute" key reads as false, so effects start audible.
        muted = PengGame.preferences.getBoolean("mute");
        // Seeds "music" as on at first launch so startMusic() plays the music by default; flush()
        // writes it to storage.
        if (!PengGame.preferences.contains("music")) {
            PengGame.preferences.putBoolean("music", true);
            PengGame.preferences.flush();
        }
    }

    /**
     * Called once GameAssets has finished loading.
     */
    public static void startMusic() {
        windSound = GameAssets.manager.get("sounds/wind.mp3", Sound.class);
        fallSound = GameAssets.manager.get("sounds/step.mp3", Sound.class);
        slideSound = GameAssets.manager.get("sounds/pengpeng.mp3", Sound.class);
        birdSound = GameAssets.manager.get("sounds/bird.mp3", Sound.class);
        winSound = GameAssets.manager.get("sounds/happy.mp3", Sound.class);
        starSound = GameAssets.manager.get("sounds/pick.mp3", Sound.class);
        splashSound = GameAssets.manager.get("sounds/watersplash.mp3", Sound.class);
        waterSound = GameAssets.manager.get("sounds/underwater.mp3", Sound.class);
        bubbleSound = GameAssets.manager.get("sounds/bubble.mp3", Sound.class);

        treeSounds = new Array<Sound>();
        treeSounds.add(GameAssets.manager.get("sounds/agac1.mp3", Sound.class));
        treeSounds.add(GameAssets.manager.get("sounds/agac2.mp3", Sound.class));
        treeSounds.add(GameAssets.manager.get("sounds/agac3.mp3", Sound.class));

        crashSounds = new Array<Sound>();
        crashSounds.add(GameAssets.manager.get("sounds/crash1.mp3", Sound.class));
        crashSounds.add(GameAssets.manager.get("sounds/crash3.mp3", Sound.class));

        bounceSounds = new Array<Sound>();
        bounceSounds.add(GameAssets.manager.get("sounds/angry.mp3", Sound.class));
        bounceSounds.add(GameAssets.manager.get("sounds/angry1.mp3", Sound.class));
        bounceSounds.add(GameAssets.manager.get("sounds/angry2.mp3", Sound.class));
        bounceSounds.add(GameAssets.manager.get("sounds/angry3.mp3", Sound.class));

        // The menu may have started the music already; init() may not have run yet.
        if (music != null && !music.isPlaying() && PengGame.preferences.getBoolean("music")) {
            // Playback starts one second into the track and then loops.
            music.play();
            music.setPosition(1);
            music.setLooping(true);
        }
    }

    /**
     * Stops the effect sounds; the wind loop is left running (the pause menu mutes it by volume).
     */
    public static void stopAll() {
        // Every effect field must already be set by startMusic(); windSound is deliberately not
        // stopped here.
        fallSound.stop();
        slideSound.stop();
        birdSound.stop();
        winSound.stop();
        starSound.stop();
        splashSound.stop();
        waterSound.stop();
        bubbleSound.stop();
        for (Sound sound : treeSounds)
            sound.stop();
        for (Sound sound : crashSounds)
            sound.stop();
        for (Sound sound : bounceSounds)
            sound.stop();
    }

    /**
     * Level teardown: stops the loops and resets the per-level state. The sounds themselves belong
     * to the asset managers and are reused by the next level.
     */
    public static void dispose() {
        // Sound.stop() stops every playing instance of that sound.
        windSound.stop();
        waterSound.stop();
        windLoopId = 0;
        waterLooping = false;
        // Back to the start-of-level default, so the next level starts with wind audible.
        windPlaying = true;
    }


}
