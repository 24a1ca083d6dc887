/*
 * Drives the game on a Robolectric-hosted GpuHost and checks the main menu from end to end: the
 * boot from the splash, the stage title's size, the panel entrance, the Play, gear, sound, music,
 * star and back buttons, and that the sound and music choices hold after a fresh start. Each test
 * starts its own host and reaches the menu through the Play helpers. It then acts by tap or back
 * and moves simulated time on with seconds or frames. Its assertions read screen fields, saved
 * preferences, the PengGame and SoundManager statics, and the click counter plays().
 */
package dorravex.studai.pengtaly.menu;

import static dorravex.studai.pengtaly.Play.field;
import static dorravex.studai.pengtaly.Play.menu;
import static dorravex.studai.pengtaly.Play.plays;
import static dorravex.studai.pengtaly.Play.returningPlayer;
import static dorravex.studai.pengtaly.Play.tap;
import static dorravex.studai.pengtaly.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.gpu.GpuHost;
import dorravex.studai.pengtaly.scene.SoundManager;

/** Main-menu jobs J2-J8, J10, the stage title J27 and the settings kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    @Test
    public void bootOpensMenuOverSplashAndClearsTheOverlay() {
        GpuHost host = GpuHost.start();
        assertTrue(host.screen() instanceof SplashScreen);
        // until returns as soon as the menu is current, so the fade overlay is still running when
        // the next line checks it.
        until(host, MainMenuScreen.class);
        assertTrue(PengGame.screenController.fading);
        // In simulated time, 0.4 s is enough for the fade to finish.
        host.seconds(0.4f);
        assertFalse(PengGame.screenController.fading);
        // A first launch writes the defaults: the tutorial is not done, music is on, and level 20
        // holds 0 stars.
        assertEquals(false, host.preferences().get("tutorial"));
        assertEquals(true, host.preferences().get("music"));
        assertEquals(0, host.preferences().get("level20"));
        assertTrue(SoundManager.music.isPlaying());
        // The scale is the ratio 1280 / 720, about 1.778, checked to three decimals.
        assertEquals(1280f / 720f, PengGame.scale, 1e-3f);
    }

    @Test
    public void stageTitleScreenCopiesItsLabelFromTheFontPage() {
        GpuHost host = GpuHost.start();
        menu(host);
        PengGame.levelNumber = 3;
        // replace(4) is the screen switch this test uses for the stage title; it shows level 3,
        // set just above.
        PengGame.screenManager.replace(4);
        // One frame lets the new screen build titleSprite.
        host.frames(1);
        Sprite title = field(host.screen(), "titleSprite");
        // The expected size comes from the same font and the formatted "stage" text for 3,
        // truncated to int: a text 153.6 wide must give a sprite 153 wide.
        GlyphLayout stage = new GlyphLayout(PengGame.outOfGameFont8, PengGame.i18nBundle.format("stage", 3));
        assertEquals("sized by the stage text, the shared font kept at its scale", (int) stage.width, title.getWidth(), 0);
        assertEquals((int) stage.height, title.getHeight(), 0);
    }

    @Test
    public void entranceBringsPanelsOnScreen() {
        GpuHost host = GpuHost.start();
        MainMenuScreen menu = until(host, MainMenuScreen.class);
        // When the menu first appears, the panel starts off screen at the right edge.
        assertEquals(PengGame.screenWidth, menu.panelPos.x, 0);
        host.seconds(2);
        // Two seconds later the panel has slid to the centre, and the tip is centred on the left
        // quarter: on a 1280-wide screen with a 200-wide tip, that is 320 - 100 = 220.
        assertEquals(PengGame.screenWidth / 2f, menu.panelPos.x, 0.01f);
        assertEquals(PengGame.screenWidth / 4 - menu.tip.getWidth() / 2, menu.tipPos.x, 0.01f);
        tap(host, field(menu, "playButton"));
    }

    @Test
    public void playGoesToTheTutorialFirst() {
        GpuHost host = GpuHost.start();
        MainMenuScreen menu = menu(host);
        // plays() counts click sounds; a tap on Play must add exactly one.
        int plays = plays();
        tap(host, field(menu, "playButton"));
        assertEquals(plays + 1, plays());
        // On a first launch the tutorial flag is false, so Play leads to TutorialScreen.
        until(host, TutorialScreen.class);
    }

    @Test
    public void gearFansSoundAndMusicOutAndBack() {
        GpuHost host = GpuHost.start();
        MainMenuScreen menu = menu(host);
        tap(host, menu.settingsButton);
        // 0.6 s lets the fan-out finish before the offsets are read.
        host.seconds(0.6f);
        // Sound fans out to the left and down, music to the right.
        assertTrue(menu.soundOffset.x < 0 && menu.musicOffset.x > 0 && menu.soundOffset.y < 0);
        tap(host, menu.settingsButton);
        host.seconds(0.6f);
        // A second gear tap folds both back: the summed lengths near 0 mean both offsets are back
        // at the origin.
        assertEquals(0, menu.soundOffset.len() + menu.musicOffset.len(), 0.01f);
    }

    @Test
    public void soundButtonMutesEffects() {
        GpuHost host = GpuHost.start();
        MainMenuScreen menu = menu(host);
        // The unmuted icon is kept so it can be compared by identity after the round trip.
        Object unmuted = menu.soundStyle.imageUp;
        tap(host, menu.settingsButton);
        host.seconds(0.6f);
        tap(host, menu.soundButton);
        // Muting is saved at once under "mute".
        assertEquals(true, host.preferences().get("mute"));
        assertTrue(SoundManager.muted);
        assertTrue(unmuted != menu.soundStyle.imageUp);
        int plays = plays();
        // While muted, two gear taps play no click, so the count must not change.
        tap(host, menu.settingsButton);
        tap(host, menu.settingsButton);
        assertEquals(plays, plays());
        host.seconds(0.6f);
        tap(host, menu.soundButton);
        assertFalse(SoundManager.muted);
        // Unmuting puts back the very same drawable object, not an equal copy.
        assertSame(unmuted, menu.soundStyle.imageUp);
        tap(host, menu.settingsButton);
        // With sound back on, the next gear tap clicks once.
        assertEquals(plays + 1, plays());
    }

    @Test
    public void musicButtonStopsAndStartsTheMusic() {
        GpuHost host = GpuHost.start();
        MainMenuScreen menu = menu(host);
        // The music-on icon is kept for the identity check after turning music back on.
        Object on = menu.musicStyle.imageUp;
        tap(host, menu.settingsButton);
        host.seconds(0.6f);
        tap(host, menu.musicButton);
        // Turning music off is saved at once and stops the playing track.
        assertEquals(false, host.preferences().get("music"));
        assertFalse(SoundManager.music.isPlaying());
        assertTrue(on != menu.musicStyle.imageUp);
        tap(host, menu.musicButton);
        assertEquals(true, host.preferences().get("music"));
        assertTrue(SoundManager.music.isPlaying());
        // A second tap saves music as on, restarts the track and restores the original icon
        // object.
        assertSame(on, menu.musicStyle.imageUp);
    }

    @Test
    public void soundMusicAndTutorialFlagsHoldAfterRestart() {
        // returningPlayer starts with the tutorial already done, so Play later skips it.
        GpuHost host = returningPlayer();
        MainMenuScreen menu = menu(host);
        tap(host, menu.settingsButton);
        host.seconds(0.6f);
        tap(host, menu.soundButton);
        tap(host, menu.musicButton);
        // The muted icon's U texture coordinate is recorded, because the new menu builds new
        // drawables and can only be compared by region.
        float mutedIcon = ((SpriteDrawable) menu.soundStyle.imageUp).getSprite().getU();
        SoundManager.muted = false; // a new process starts with fresh statics
        // The second host must read mute, music and tutorial back from the saved preferences.
        host = GpuHost.start();
        menu = menu(host);
        assertTrue(SoundManager.muted);
        assertFalse(SoundManager.music.isPlaying());
        // The sound button shows the muted region straight away after the restart.
        assertEquals(mutedIcon, ((SpriteDrawable) menu.soundStyle.imageUp).getSprite().getU(), 0);
        int plays = plays();
        // When muted, the Play tap must add no click, and since the tutorial is done it goes
        // straight to LevelSelectScreen.
        tap(host, field(menu, "playButton"));
        until(host, LevelSelectScreen.class);
        host.seconds(0.5f);
        assertEquals(plays, plays());
        // Music saved as off stays silent on the next screen as well.
        assertFalse(SoundManager.music.isPlaying());
    }

    @Test
    public void starButtonOpensTheStoreListing() {
        GpuHost host = GpuHost.start();
        tap(host, field(menu(host), "starButton"));
        // Robolectric records the activity that the star tap starts.
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The view intent points at the store page for the app's own package.
        assertEquals("market://details?id=dorravex.studai.pengtaly", intent.getDataString());
    }

    @Test
    public void backLeavesFromTheMainMenu() {
        GpuHost host = GpuHost.start();
        menu(host);
        int plays = plays();
        // Back on the main menu clicks once and finishes the activity.
        host.back();
        assertEquals(plays + 1, plays());
        assertTrue(host.activity.isFinishing());
    }
}
