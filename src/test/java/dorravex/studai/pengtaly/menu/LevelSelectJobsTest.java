/*
 * Tests the level-select screen as a returning player reaches it. levels() saves 3 stars for level
 * 1 and 1 for level 2, both marked clicked, then starts the app, taps Play and waits out the
 * list's two-second entrance. The helpers reach into the screen's stage: its first actor is a
 * Table whose first child is the ScrollPane, and the pane's Table holds one card per level in
 * order. look names a card by matching its sprite back to a menu-atlas region. The rate-us dialog
 * is reached by tapping a locked card and waiting until its bubble has come and gone.
 */
package dorravex.studai.pengtaly.menu;

import static dorravex.studai.pengtaly.Play.field;
import static dorravex.studai.pengtaly.Play.menu;
import static dorravex.studai.pengtaly.Play.plays;
import static dorravex.studai.pengtaly.Play.prefs;
import static dorravex.studai.pengtaly.Play.returningPlayer;
import static dorravex.studai.pengtaly.Play.stage;
import static dorravex.studai.pengtaly.Play.tap;
import static dorravex.studai.pengtaly.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.SnapshotArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.gpu.GpuHost;
import dorravex.studai.pengtaly.objects.StarManager;
import dorravex.studai.pengtaly.scene.Assets;
import dorravex.studai.pengtaly.scene.RateUsDialog;
import dorravex.studai.pengtaly.scene.SoundManager;

/** Level-select jobs J11-J16, reached as a returning player (tutorial done, 3 + 1 stars won). */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectJobsTest {
    /**
     * Set by levels(), which every test calls first.
     */
    private GpuHost host;

    /**
     * maxLevel is static and outlives a single test, so the value of 21 that one test sets is put
     * back to 20 after every test.
     */
    @After
    public void restoreLevelData() {
        StarManager.maxLevel = 20;
    }

    private LevelSelectScreen levels() {
        // Committed before the app starts so the game reads these values at launch. They give 3 +
        // 1 = 4 total stars, the figure asserted for totalStars.
        prefs().putInt("level1", 3).putInt("level2", 1).putBoolean("LevelClick1", true).putBoolean("LevelClick2", true).commit();
        host = returningPlayer();
        tap(host, field(menu(host), "playButton"));
        LevelSelectScreen screen = until(host, LevelSelectScreen.class);
        host.seconds(2);
        return screen;
    }

    private static ScrollPane pane(LevelSelectScreen screen) {
        // Stage's first actor is the outer Table, and that Table's first child is the scrolling
        // list.
        return (ScrollPane) ((Table) stage(screen).getActors().first()).getChildren().first();
    }

    private static SnapshotArray<Actor> cards(LevelSelectScreen screen) {
        return ((Table) pane(screen).getActor()).getChildren();
    }

    /** The menu-atlas region a level card is drawn with. */
    private static String look(Actor card) {
        // A match is found by comparing only each region's U and V, its texture origin. If no
        // region matches, the result is null, and the cast fails for any actor that is not a
        // TextButton.
        Sprite up = ((SpriteDrawable) ((TextButton) card).getStyle().up).getSprite();
        for (TextureAtlas.AtlasRegion r : Assets.MenuAtlases.get("atlasses/menu.atlas", TextureAtlas.class).getRegions()) {
            if (r.getU() == up.getU() && r.getV() == up.getV()) return r.name;
        }
        return null;
    }

    /**
     * A card counts as shown when its vertical midpoint, in stage coordinates, lies strictly
     * between 0 and the screen height; x is not checked.
     */
    private static boolean shown(Actor card) {
        float y = card.localToStageCoordinates(new Vector2(0, card.getHeight() / 2)).y;
        return y > 0 && y < GpuHost.HEIGHT;
    }

    /** Taps a card once the list has scrolled it into view, as a player would scroll to it. */
    private void tapCard(LevelSelectScreen screen, int level) {
        // Cards are stored in level order starting from index 0, so level n is at n - 1.
        Actor card = cards(screen).get(level - 1);
        // The pane is scrolled first, then one second passes so the scroll settles before tap
        // works out where the card is on screen.
        pane(screen).scrollTo(card.getX(), card.getY(), card.getWidth(), card.getHeight());
        host.seconds(1);
        tap(host, card);
    }

    private RateUsDialog rateUsAfterLockedCard(LevelSelectScreen screen) {
        tapCard(screen, 4);
        // 4.2 seconds covers the bubble's 1.2 s fade-in plus its 3 s on screen, after which the
        // rate-us dialog is expected.
        host.seconds(4.2f);
        return screen.rateUsDialog;
    }

    /**
     * Rows of the dialog's first Table, as used below: row 0 is yes, row 1 is no, row 2 is later.
     */
    private static Actor button(RateUsDialog dialog, int row) {
        return ((Table) stage(dialog).getActors().first()).getChildren().get(row);
    }

    @Test
    public void listShowsStarsLocksTotalAndScrollsToTheNextLevel() {
        LevelSelectScreen screen = levels();
        SnapshotArray<Actor> cards = cards(screen);
        // There are 20 cards. Level 3 is open with 0 stars and level 4 is locked, because only 4
        // stars have been won.
        assertEquals(20, cards.size);
        assertEquals("levelStar3", look(cards.get(0)));
        assertEquals("levelStar1", look(cards.get(1)));
        assertEquals("levelStar0", look(cards.get(2)));
        assertEquals("levelLocked", look(cards.get(3)));
        assertEquals("levelLocked", look(cards.get(19)));
        assertEquals(4, StarManager.totalStars);
        // The list's right position sits at the horizontal centre of the screen.
        assertEquals(PengGame.screenWidth / 2f, screen.rightPos.x, 0.01f);
        // The list has scrolled so that card 2 is off screen and card 3, the first level with no
        // stars, is in view.
        assertFalse(shown(cards.get(1)));
        assertTrue(shown(cards.get(2)));
    }

    @Test
    public void unlockedCardStartsItsLevel() {
        LevelSelectScreen screen = levels();
        tapCard(screen, 3);
        until(host, GameScreen.class);
        assertEquals(3, PengGame.levelNumber);
    }

    @Test
    public void lockedCardShowsTheStarsNeededThenHidesThem() {
        LevelSelectScreen screen = levels();
        int plays = plays();
        tapCard(screen, 4);
        // A locked card plays exactly one sound effect and records level 4 as the current level.
        assertEquals(plays + 1, plays());
        assertEquals(4, screen.currentLevel);
        host.seconds(1.2f);
        // The bubble is fully visible after 1.2 s and gone three seconds later, while the screen
        // stays on level select.
        assertEquals(1, screen.dialogAlpha.x, 0);
        host.seconds(3);
        assertEquals(0, screen.dialogAlpha.x, 0);
        assertSame(LevelSelectScreen.class, host.screen().getClass());
    }

    @Test
    public void comingSoonCardShowsItsBubbleWithoutRateUs() {
        StarManager.maxLevel = 21;
        LevelSelectScreen screen = levels();
        // With maxLevel at 21, the extra card uses the plain level region. Tapping it shows the
        // bubble but no rate-us dialog, and input stays with the screen.
        assertEquals("level", look(cards(screen).get(20)));
        tapCard(screen, 21);
        assertEquals(21, screen.currentLevel);
        host.seconds(1.2f);
        assertEquals(1, screen.dialogAlpha.x, 0);
        host.seconds(3);
        assertEquals(0, screen.dialogAlpha.x, 0);
        assertFalse(screen.rateUsDialog.showing);
        assertSame(screen.inputs, Gdx.input.getInputProcessor());
    }

    @Test
    public void rateUsLaterClosesAndIsNotAskedAgain() {
        LevelSelectScreen screen = levels();
        RateUsDialog dialog = rateUsAfterLockedCard(screen);
        assertTrue(dialog.showing);
        host.frames(1);
        // Later saves rateUs as true and rateUsLater as false, returns input to the screen, and
        // stops a second locked-card tap from reopening the dialog.
        tap(host, button(dialog, 2));
        assertFalse(dialog.showing);
        assertEquals(true, host.preferences().get("rateUs"));
        assertEquals(false, host.preferences().get("rateUsLater"));
        host.frames(1);
        assertSame(screen.inputs, Gdx.input.getInputProcessor());
        rateUsAfterLockedCard(screen);
        assertFalse(dialog.showing);
    }

    @Test
    public void rateUsYesOpensTheStoreAndNoDeclines() {
        LevelSelectScreen screen = levels();
        RateUsDialog dialog = rateUsAfterLockedCard(screen);
        host.frames(1);
        // Yes saves rateUs as false and starts an activity carrying the store link.
        tap(host, button(dialog, 0));
        assertFalse(dialog.showing);
        assertEquals(false, host.preferences().get("rateUs"));
        assertEquals("market://details?id=dorravex.studai.pengtaly", shadowOf(host.activity).getNextStartedActivity().getDataString());
        // Setting rateUs back to true and flushing lets the next locked-card tap show the dialog
        // again, so that No can be tested.
        PengGame.preferences.putBoolean("rateUs", true).flush();
        rateUsAfterLockedCard(screen);
        host.frames(1);
        tap(host, button(dialog, 1));
        assertFalse(dialog.showing);
        assertEquals(false, host.preferences().get("rateUs"));
        // No also saves rateUs as false, but starts no activity.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void starSignClicksAndKeepsMusicOffWhenSwitchedOff() {
        // Music is switched off in the saved preferences before launch. The star sign must still
        // play one sound effect, keep input on the screen and leave the music stopped.
        prefs().putBoolean("music", false).commit();
        LevelSelectScreen screen = levels();
        int plays = plays();
        tap(host, field(screen, "starButton"));
        assertEquals(plays + 1, plays());
        assertSame(screen.inputs, Gdx.input.getInputProcessor());
        assertFalse(SoundManager.music.isPlaying());
    }

    @Test
    public void homeSignAndBackKeyGoBackToTheMenu() {
        LevelSelectScreen screen = levels();
        tap(host, field(screen, "homeButton"));
        MainMenuScreen menu = until(host, MainMenuScreen.class);
        // Leaving level select clears its stage, and the same check is made for the menu after
        // Play is tapped.
        assertEquals("the left screen's stage is released", 0, stage(screen).getActors().size);
        host.seconds(2);
        // After two seconds the menu panel is centred and the screen controller has finished
        // fading.
        assertEquals(PengGame.screenWidth / 2f, menu.panelPos.x, 0.01f);
        assertFalse(PengGame.screenController.fading);
        tap(host, field(menu, "playButton"));
        until(host, LevelSelectScreen.class);
        assertEquals(0, stage(menu).getActors().size);
        // The back key on level select returns to the main menu without finishing the activity.
        host.seconds(2).back();
        until(host, MainMenuScreen.class);
        assertFalse("the game keeps the back key", host.activity.isFinishing());
    }
}
