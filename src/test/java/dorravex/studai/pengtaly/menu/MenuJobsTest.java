package dorravex.studai.pengtaly.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.gpu.GpuHost;
import dorravex.studai.pengtaly.scene.SoundManager;

/** Main-menu jobs J2-J8, J10 and the settings kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /** The saved preferences as a returning player left them, before the app starts. */
    public static SharedPreferences.Editor prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit();
    }

    /** Draws frames until the top screen is of the given class (at most ~10 s game time). */
    @SuppressWarnings("unchecked")
    public static <T> T until(GpuHost host, Class<T> screen) {
        for (int i = 0; i < 600 && !screen.isInstance(host.screen()); i++) {
            host.frames(1);
        }
        assertSame(screen, host.screen().getClass());
        return (T) host.screen();
    }

    /** Starts the app and waits for the main menu to finish its entrance. */
    public static MenuScreen2 menu(GpuHost host) {
        MenuScreen2 menu = until(host, MenuScreen2.class);
        host.seconds(2);
        return menu;
    }

    public static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (ReflectiveOperationException e) {
                // look in the superclass
            }
        }
        throw new AssertionError(name);
    }

    /** Taps the actor where it shows on screen and is not covered by another actor. */
    public static void tap(GpuHost host, Actor actor) {
        for (int i = 0; i < 400; i++) {
            Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() * (i % 20 + 0.5f) / 20, actor.getHeight() * (i / 20 + 0.5f) / 20));
            if (p.x > 5 && p.x < GpuHost.WIDTH - 5 && p.y > 5 && p.y < GpuHost.HEIGHT - 5 && hits(actor, p.x - 4, p.y - 4) && hits(actor, p.x + 4, p.y + 4)
                    && hits(actor, p.x - 4, p.y + 4) && hits(actor, p.x + 4, p.y - 4)) {
                host.tap(p.x, GpuHost.HEIGHT - p.y);
                return;
            }
        }
        throw new AssertionError("not on screen: " + actor);
    }

    private static boolean hits(Actor actor, float x, float y) {
        Actor hit = actor.getStage().hit(x, y, true);
        return hit != null && hit.isDescendantOf(actor);
    }

    /** Sound effects played so far (SoundPool playbacks). */
    @SuppressWarnings("unchecked")
    public static int plays() {
        Object pool = field(Gdx.audio, "soundPool");
        return ((List<Object>) field(shadowOf((android.media.SoundPool) pool), "playedSounds")).size();
    }

    @Test
    public void bootOpensMenuOverSplashAndClearsTheOverlay() {
        GpuHost host = GpuHost.start();
        assertTrue(host.screen() instanceof SplashScreen);
        until(host, MenuScreen2.class);
        assertTrue(PengGame.screenController.fading);
        host.seconds(0.4f);
        assertFalse(PengGame.screenController.fading);
        assertEquals(false, host.preferences().get("tutorial"));
        assertEquals(true, host.preferences().get("music"));
        assertEquals(0, host.preferences().get("level20"));
        assertTrue(SoundManager.music.isPlaying());
    }

    @Test
    public void entranceBringsPanelsOnScreen() {
        GpuHost host = GpuHost.start();
        MenuScreen2 menu = until(host, MenuScreen2.class);
        assertEquals(PengGame.screenWidth, menu.panelPos.x, 0);
        host.seconds(2);
        assertEquals(PengGame.screenWidth / 2f, menu.panelPos.x, 0.01f);
        assertEquals(PengGame.screenWidth / 4 - menu.tip.getWidth() / 2, menu.panelHiddenPos.x, 0.01f);
        tap(host, (Actor) field(menu, "playButton"));
    }

    @Test
    public void playGoesToTheTutorialFirst() {
        GpuHost host = GpuHost.start();
        MenuScreen2 menu = menu(host);
        int plays = plays();
        tap(host, (Actor) field(menu, "playButton"));
        assertEquals(plays + 1, plays());
        until(host, TutorialScreen.class);
    }

    @Test
    public void gearFansSoundAndMusicOutAndBack() {
        GpuHost host = GpuHost.start();
        MenuScreen2 menu = menu(host);
        tap(host, menu.settingsButton);
        host.seconds(0.6f);
        assertTrue(menu.soundOffset.x < 0 && menu.musicOffset.x > 0 && menu.soundOffset.y < 0);
        tap(host, menu.settingsButton);
        host.seconds(0.6f);
        assertEquals(0, menu.soundOffset.len() + menu.musicOffset.len(), 0.01f);
    }

    @Test
    public void soundButtonMutesEffects() {
        GpuHost host = GpuHost.start();
        MenuScreen2 menu = menu(host);
        Object unmuted = menu.soundStyle.imageUp;
        tap(host, menu.settingsButton);
        host.seconds(0.6f);
        tap(host, menu.soundButton);
        assertEquals(true, host.preferences().get("mute"));
        assertTrue(SoundManager.muted);
        assertTrue(unmuted != menu.soundStyle.imageUp);
        int plays = plays();
        tap(host, menu.settingsButton);
        tap(host, menu.settingsButton);
        assertEquals(plays, plays());
        host.seconds(0.6f);
        tap(host, menu.soundButton);
        assertFalse(SoundManager.muted);
        assertSame(unmuted, menu.soundStyle.imageUp);
        tap(host, menu.settingsButton);
        assertEquals(plays + 1, plays());
    }

    @Test
    public void musicButtonStopsAndStartsTheMusic() {
        GpuHost host = GpuHost.start();
        MenuScreen2 menu = menu(host);
        Object on = menu.musicStyle.imageUp;
        tap(host, menu.settingsButton);
        host.seconds(0.6f);
        tap(host, menu.musicButton);
        assertEquals(false, host.preferences().get("music"));
        assertFalse(SoundManager.music.isPlaying());
        assertTrue(on != menu.musicStyle.imageUp);
        tap(host, menu.musicButton);
        assertEquals(true, host.preferences().get("music"));
        assertTrue(SoundManager.music.isPlaying());
        assertSame(on, menu.musicStyle.imageUp);
    }

    @Test
    public void soundMusicAndTutorialFlagsHoldAfterRestart() {
        prefs().putBoolean("tutorial", true).commit();
        GpuHost host = GpuHost.start();
        MenuScreen2 menu = menu(host);
        tap(host, menu.settingsButton);
        host.seconds(0.6f);
        tap(host, menu.soundButton);
        tap(host, menu.musicButton);
        float mutedIcon = ((SpriteDrawable) menu.soundStyle.imageUp).getSprite().getU();
        SoundManager.muted = false; // a new process starts with fresh statics
        host = GpuHost.start();
        menu = menu(host);
        assertTrue(SoundManager.muted);
        assertFalse(SoundManager.music.isPlaying());
        assertEquals(mutedIcon, ((SpriteDrawable) menu.soundStyle.imageUp).getSprite().getU(), 0);
        int plays = plays();
        tap(host, (Actor) field(menu, "playButton"));
        until(host, LevelSelectScreen.class);
        host.seconds(0.5f);
        assertEquals(plays, plays());
        assertFalse(SoundManager.music.isPlaying());
    }

    @Test
    public void starButtonOpensTheStoreListing() {
        GpuHost host = GpuHost.start();
        tap(host, (Actor) field(menu(host), "starButton"));
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=dorravex.studai.pengtaly", intent.getDataString());
    }

    @Test
    public void backLeavesFromTheMainMenu() {
        GpuHost host = GpuHost.start();
        menu(host);
        int plays = plays();
        host.back();
        assertEquals(plays + 1, plays());
        assertTrue(host.activity.isFinishing());
    }

    static Stage stage(Object screen) {
        return (Stage) field(screen, "stage");
    }
}
