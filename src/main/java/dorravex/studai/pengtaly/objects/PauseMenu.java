/*
 * Builds, animates and draws the overlay for pause, loss and win in a slingshot game: a background
 * panel, a swaying ice floe with a penguin, three stars, a stage title, a dialog, and sign buttons
 * on a scene2d Stage. The constructor loads sprites from two atlases, adds the stage and this
 * object to the InputMultiplexer that is already installed, and starts the ice sway. show, onLose
 * and onWin each swap the slingshot controller out of the multiplexer for touchHandler, pick a
 * penguin pose and the centre button, light the stars and call slideIn. draw then places every
 * piece each frame from the vectors those tweens move (panelPos, buttonOffsets, headerPos,
 * iceOffsets). The flags paused, lost, won, transitioning and blocked decide what the BACK key
 * does in keyDown.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Timer;

import dorravex.studai.pengtaly.PengAndroidLauncher;
import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.Assets;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.SoundManager;
import dorravex.studai.pengtaly.scene.tween.Easing;
import dorravex.studai.pengtaly.scene.tween.TweenManager;
import dorravex.studai.pengtaly.scene.tween.Tween;

/**
 * Implements InputProcessor only to catch BACK in keyDown. Every other callback returns false, so
 * the event passes on to the processors after it in the multiplexer.
 */
public class PauseMenu implements InputProcessor {
    private ImageButton activeButton;
    private Sprite penguinSprite;

    /**
     * Set by onLose. It makes draw show the panel, blocks BACK in keyDown, and makes later onLose
     * calls return at once.
     */
    public boolean lost = false;
    /**
     * Swapped into the multiplexer in place of the controller whenever the overlay opens. Because
     * it is added after this object, touches reach it after touchDown here returns false.
     */
    TouchInputHandler touchHandler = new TouchInputHandler(this);
    /**
     * Set by loseAfterDelay for the two seconds before its timer task fires. While it is set,
     * keyDown ignores BACK.
     */
    private boolean transitioning = false;
    /**
     * Read only by keyDown in this class. When it is set, BACK does nothing.
     */
    public boolean blocked = false;
    public boolean paused = false;
    public boolean starUnlocked = false;
    boolean counting = false;
    boolean menuRequested = false;
    /**
     * Starts one screen width to the right, so the background is off screen. slideIn tweens x to
     * 0, and draw adds x to the panel, title and stars.
     */
    Vector2 panelPos = new Vector2(PengGame.screenWidth, 0);
    /**
     * Only x is read, as the alpha of the dialog and its text. It starts at 0, which draws them
     * fully transparent.
     */
    Vector2 dialogAlpha = new Vector2(0, 0);
    public boolean pauseVisible = false;
    private Rectangle rightHalf = new Rectangle(PengGame.screenWidth / 2, 0, PengGame.screenWidth / 2, PengGame.screenHeight);
    private Rectangle leftHalf = new Rectangle(0, 0, PengGame.screenWidth / 2, PengGame.screenHeight);
    /**
     * After the constructor all three entries point at one Sprite. This is why draw sets rotation
     * and position right before each rods[i].draw call.
     */
    private Sprite[] rods = new Sprite[3];
    /**
     * Only y is read. Index 0 moves the home sign, 1 the centre button, 2 restart. Each starts at
     * -screenWidth, which is below the screen.
     */
    private Vector2[] buttonOffsets = new Vector2[3];
    /**
     * x of entry 0 shifts the ice sideways, and x of entry 1 is used as the ice's y position in
     * draw.
     */
    private Vector2[] iceOffsets = new Vector2[2];
    /**
     * All three slots start as the same passive star sprite. updateStars swaps the leading slots
     * for activeStar, which is also a single shared sprite. So draw must set each rotation just
     * before drawing.
     */
    private Sprite[] stars = new Sprite[3];
    /**
     * Only y is read, as the vertical offset of the top tab and its text. slideIn tweens it to 0
     * and slideOut to 1.5 screen heights, both only when starUnlocked is set.
     */
    private Vector2 headerPos = new Vector2(0, 0);
    public boolean won = false;
    private SlingshotController controller;
    private Sprite bgSprite, iceSprite, activeStar,topTab,dialog;
    private Stage stage;
    private TextureAtlas gameAtlas;
    private TextureAtlas menuAtlas;
    /**
     * How far the ice sways. For example, a screen 1280 wide gives a left half of 640 and a
     * distance of 32.
     */
    private float slideDistance;
    ImageButton pauseButton, continueButton, nextStageButton, homeButton, restartButton;

    InputMultiplexer multiplexer;

    /**
     * Expects the menu and game atlases to be loaded already, and an InputMultiplexer to be the
     * current input processor. Every button is created hidden except pause.
     */
    public PauseMenu(SlingshotController controller) {
        this.controller = controller;
        slideDistance = leftHalf.width / 20f;
        menuAtlas = Assets.MenuAtlases.get("atlasses/menu.atlas", TextureAtlas.class);
        gameAtlas = GameAssets.manager.get("atlasses/textures0.atlas", TextureAtlas.class);
        stage = new Stage();
        // One loop fills three button offsets but only two ice offsets, because iceOffsets has
        // length 2.
        for (int i = 0; i < 3; i++) {
            buttonOffsets[i] = new Vector2(0, -PengGame.screenWidth);
            if (i != 2)
                iceOffsets[i] = new Vector2(0, 0);
        }
        ImageButtonStyle style = new ImageButtonStyle();
        Sprite sprite = gameAtlas.createSprite("pause");
        // The width is a sixth of the right half, and the height keeps the region's aspect ratio
        // by dividing by width/height. With a right half of 640 and a 100×50 region, the size
        // becomes 106.7 × 53.3.
        sprite.setSize(rightHalf.width / 6f, (rightHalf.width / 6f) / (sprite.getWidth() / sprite.getHeight()));
        style.imageUp = new SpriteDrawable(sprite);
        style.imageDown = new SpriteDrawable(sprite);
        pauseButton = new ImageButton(style);
        pauseButton.addListener(new BackClickListener(this));
        pauseButton.addListener(new ButtonPressListener(this));
        pauseButton.addListener(new ButtonReleaseListener(this));
        // Placed two icon widths in from the right edge. Its y is the screen height minus half the
        // button height, so the upper half of the button sits above the top edge.
        pauseButton.setPosition(PengGame.screenWidth - sprite.getWidth() * 2, PengGame.screenHeight - pauseButton.getHeight() / 2);


        // Setting the origin to the centre first makes the 180° turn spin the icon in place
        // instead of swinging it around a corner.
        pauseButton.getImage().setOrigin(pauseButton.getWidth() / 2, pauseButton.getHeight() / 2);
        pauseButton.getImage().setRotation(180f);

        //background
        bgSprite = gameAtlas.createSprite("pauseMenuBg");
        bgSprite.setSize(PengGame.screenWidth, PengGame.screenHeight);
        iceSprite = gameAtlas.createSprite("pauseMenuIce");
        iceSprite.setSize(leftHalf.width, leftHalf.width / (iceSprite.getWidth() / iceSprite.getHeight()));

//stars
        Sprite star = gameAtlas.createSprite("starPassive");
        float spriteRatio = star.getWidth() / star.getHeight();
        star.setSize(rightHalf.width / 7f, (rightHalf.width / 7f) / spriteRatio);
        star.setOrigin(star.getWidth() / 2, star.getHeight() / 2);

        activeStar = gameAtlas.createSprite("starActive");
        activeStar.setSize(rightHalf.width / 7f, (rightHalf.width / 7f) / spriteRatio);
        activeStar.setOrigin(activeStar.getWidth() / 2, activeStar.getHeight() / 2);
        // No copies are made, so every slot shares this one passive sprite.
        for (int i = 0; i < 3; i++)
            stars[i] = star;
//tab
        topTab = gameAtlas.createSprite("toptab");
        topTab.setSize(leftHalf.width / 2f,(leftHalf.width / 2f) / (topTab.getWidth() / topTab.getHeight()));

//dialog
        dialog = menuAtlas.createSprite("dialog");
        dialog.setSize(leftHalf.width / 1.5f, (leftHalf.width / 1.5f) / (dialog.getWidth() / dialog.getHeight()));

        ImageButtonStyle s3 = new ImageButtonStyle();
        sprite = gameAtlas.createSprite("signContinue");
        sprite.setSize(rightHalf.width / 3f, (rightHalf.width / 3f) / (sprite.getWidth() / sprite.getHeight()));
        s3.imageUp = new SpriteDrawable(sprite);
        s3.imageDown = new SpriteDrawable(sprite);

        continueButton = new ImageButton(s3);
        continueButton.addListener(new ClickHandler(this, controller));
        continueButton.addListener(new MenuTouchSoundListener(this));
        continueButton.getImage().setOrigin(continueButton.getWidth() / 2, continueButton.getHeight() / 2);
        // Stays hidden until show, which makes it visible. onWin hides it again.
        continueButton.setVisible(false);
        ImageButtonStyle s4 = new ImageButtonStyle();
        sprite = gameAtlas.createSprite("signNextStage");
        sprite.setSize(rightHalf.width / 3f, (rightHalf.width / 3f) / (sprite.getWidth() / sprite.getHeight()));
        s4.imageUp = new SpriteDrawable(sprite);
        s4.imageDown = new SpriteDrawable(sprite);
        nextStageButton = new ImageButton(s4);
        nextStageButton.addListener(new NextLevelClickListener(this));
        nextStageButton.addListener(new OptionsTouchSoundListener(this));
        nextStageButton.getImage().setOrigin(nextStageButton.getWidth() / 2, nextStageButton.getHeight() / 2);
        nextStageButton.setVisible(false);

        ImageButtonStyle s5 = new ImageButtonStyle();
        sprite = gameAtlas.createSprite("signHome");
        sprite.setSize(rightHalf.width / 3.5f, (rightHalf.width / 3.5f) / (sprite.getWidth() / sprite.getHeight()));
        s5.imageUp = new SpriteDrawable(sprite);
        s5.imageDown = new SpriteDrawable(sprite);

        homeButton = new ImageButton(s5);
        homeButton.addListener(new StartClickListener(this));
        homeButton.addListener(new LevelTouchSoundListener(this));
        homeButton.getImage().setOrigin(homeButton.getWidth() / 2, homeButton.getHeight() / 2);
        homeButton.setVisible(false);

        ImageButtonStyle s6 = new ImageButtonStyle();
        sprite = gameAtlas.createSprite("signRestart");
        sprite.setSize(rightHalf.width / 3.5f, (rightHalf.width / 3.5f) / (sprite.getWidth() / sprite.getHeight()));
        s6.imageUp = new SpriteDrawable(sprite);
        s6.imageDown = new SpriteDrawable(sprite);

        restartButton = new ImageButton(s6);
        restartButton.addListener(new PlayClickListener(this, controller));
        restartButton.addListener(new FirstTouchSoundListener(this));

        restartButton.getImage().setOrigin(restartButton.getWidth() / 2, restartButton.getHeight() / 2);
        restartButton.setVisible(false);
        Sprite rod = gameAtlas.createSprite("signRod");
        rod.setSize(rightHalf.width / 15f, (rightHalf.width / 15f) / (rod.getWidth() / rod.getHeight()));
        // The origin is the centre so the ±10° tilts in draw pivot the rod in place.
        rod.setOrigin(rod.getWidth() / 2, rod.getHeight() / 2);
        for (int i = 0; i < 3; i++)
            rods[i] = rod;

        stage.addActor(homeButton);
        stage.addActor(restartButton);
        stage.addActor(continueButton);
        stage.addActor(nextStageButton);
        stage.addActor(pauseButton);
        // The cast throws ClassCastException if the installed processor is not a multiplexer. The
        // stage is added before this object, so its buttons see each event first.
        multiplexer = (InputMultiplexer) Gdx.input.getInputProcessor();
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(this);


        Gdx.input.setInputProcessor(multiplexer);
        // Started once here. After that its callback object is handed a reference to this menu.
        animateIce();
    }

    /**
     * Kills any running tweens on the same targets so they don't fight the new ones. The three
     * signs then drop back below the screen, staggered by 0, 0.1 and 0.2 seconds. The callback
     * holding r sits on the last, most delayed tween.
     */
    void slideOut(final Runnable r) {
        TweenManager ts = PengGame.tweenManager;
        ts.killTarget(headerPos);
        ts.killTarget(buttonOffsets[0]);
        ts.killTarget(buttonOffsets[1]);
        ts.killTarget(buttonOffsets[2]);
        ts.killTarget(panelPos);
        if (starUnlocked)
            Tween.to(headerPos, 0, 0.3f).target(0f, PengGame.screenHeight * 1.5f).start(ts);
        Tween.to(buttonOffsets[0], 0, 0.3f).target(0, -PengGame.screenWidth).start(ts);
        Tween.to(buttonOffsets[1], 0, 0.3f).target(0, -PengGame.screenWidth).start(ts).delay(0.1f);
        Tween.to(buttonOffsets[2], 0, 0.3f).target(0, -PengGame.screenWidth).start(ts).delay(0.2f).setCallback(new FadeOutCallback(this,r));
    }

    /**
     * Stops all sounds and shows the home and restart signs. It then clears old tweens and starts
     * the entry tweens: the panel slides in over 1.5 s, and the signs drop with delays of 0.2, 0.4
     * and 0.5 s.
     */
    private void slideIn() {

        SoundManager.stopAll();
        homeButton.setVisible(true);
        restartButton.setVisible(true);
        TweenManager ts = PengGame.tweenManager;
        ts.killTarget(headerPos);
        ts.killTarget(buttonOffsets[0]);
        ts.killTarget(buttonOffsets[1]);
        ts.killTarget(buttonOffsets[2]);
        ts.killTarget(panelPos);
        if (starUnlocked)
            Tween.to(headerPos, 0, 1.5f).target(0f, 0f).setEase(Easing.Slide.SMOOTH).start(ts);
        // The throwaway vector is not read anywhere. The tween only serves as a 0.8 s timer that
        // ends in the TurnCounterCallback.
        Tween.to(new Vector2(1,1), 0, 0.8f).target(0, 0).setEase(Easing.Slide.SMOOTH).start(ts).setCallback(new TurnCounterCallback(this));
        Tween.to(panelPos, 0, 1.5f).target(0, 0).setEase(Easing.Slide.SMOOTH).start(ts);
        Tween.to(buttonOffsets[0], 0, 0.8f).target(0, 0).setEase(Easing.Drop.SMOOTH).start(ts).delay(0.2f);
        Tween.to(buttonOffsets[1], 0, 0.8f).target(0, 0).setEase(Easing.Drop.SMOOTH).start(ts).delay(0.4f);
        Tween.to(buttonOffsets[2], 0, 0.8f).target(0, 0).setEase(Easing.Drop.SMOOTH).start(ts).delay(0.5f);
    }


    /**
     * Two tweens move iceOffsets[0].x (horizontal) and iceOffsets[1].x (used as y) by
     * -slideDistance with the Sway.LOOP ease. Only the second one gets the RefreshCallback.
     */
    final void animateIce() {
        Tween t = Tween.to(iceOffsets[0], 0, 3f).moveBy(-slideDistance).repeat(1, 0);
        t.setEase(Easing.Sway.LOOP).start(PengGame.tweenManager);

        t = Tween.to(iceOffsets[1], 0, 3f).moveBy(-slideDistance).repeat(1, 0);
        t.setEase(Easing.Sway.LOOP).start(PengGame.tweenManager).setCallback(new RefreshCallback(this));
    }

    private void updateStars() {
        // The callers clamp starCount to 3 first, so i stays within 0..2. For example, a
        // starCount of 2 makes stars[0] and stars[1] active and leaves stars[2] passive. A count
        // of 0 or less changes nothing.
        for (int i = PengGame.starCount - 1; i >= 0; i--) {
            stars[i] = activeStar;
        }

    }

    /**
     * Removes the controller before adding touchHandler and disables it, so the slingshot stops
     * taking input while paused. The centre sign is Continue, with nextStage hidden.
     */
    public void show() {
        multiplexer.removeProcessor(controller);
        multiplexer.addProcessor(touchHandler);
        Gdx.input.setInputProcessor(multiplexer);
        nextStageButton.setVisible(false);
        // Cleared and then set to continueButton a few lines down, so draw always finds the
        // Continue sign in the centre slot after show.
        activeButton = null;
        pauseVisible = true;
        controller.enabled = false;
        penguinSprite = gameAtlas.createSprite("penguinPause");
        // The wind loop is muted through the volume instead of being stopped.
        SoundManager.windPlaying = false;
        SoundManager.windSound.setVolume(SoundManager.windLoopId, 0);
        activeButton = continueButton;
        penguinSprite.setSize(leftHalf.width / 1.3f, (leftHalf.width / 1.3f) / (penguinSprite.getWidth() / penguinSprite.getHeight()));
        // Clamped before updateStars, because stars has only three slots.
        if (PengGame.starCount > 3)
            PengGame.starCount = 3;
        updateStars();
        continueButton.setVisible(true);
        slideIn();

        pauseButton.setVisible(false);
        // paused stays set while the menu is up, so the next back press only plays the click;
        // Continue clears it.
        paused = true;
        PengAndroidLauncher.instance.showInterstitialAd();
    }

    /**
     * The panel, penguin, stars and signs are drawn when the game is paused, lost or won. The top
     * tab below depends only on starUnlocked.
     */
    public void draw(SpriteBatch batch) {
        if (pauseVisible || lost || won) {
            bgSprite.setPosition(panelPos.x, 0);
            bgSprite.draw(batch);

            // The ice follows the panel horizontally plus its sway offset. Its y comes only from
            // the second sway vector.
            iceSprite.setPosition(panelPos.x + iceOffsets[0].x, iceOffsets[1].x);
            iceSprite.draw(batch);
            //Draw Penguin
            penguinSprite.setPosition(iceSprite.getX() + iceSprite.getWidth() / 2 - penguinSprite.getWidth() / 2, iceSprite.getY() + iceSprite.getHeight() / 3);
            penguinSprite.draw(batch);

            //Draw Stage
            PengGame.outOfGameFont8.setColor(Color.valueOf("39676E"));
            PengGame.glyphLayout.setText(PengGame.outOfGameFont8, PengGame.i18nBundle.format("stage",PengGame.levelNumber));
            PengGame.outOfGameFont8.draw(batch, PengGame.glyphLayout, panelPos.x + (rightHalf.getX() + rightHalf.width / 2 - PengGame.glyphLayout.width / 2) + rightHalf.width / 175f, rightHalf.height / 1.03f - PengGame.glyphLayout.height / 2 - rightHalf.height / 125f);
            PengGame.outOfGameFont8.setColor(Color.valueOf("31A0FF"));
            PengGame.glyphLayout.setText(PengGame.outOfGameFont8,  PengGame.i18nBundle.format("stage",PengGame.levelNumber));
            PengGame.outOfGameFont8.draw(batch, PengGame.glyphLayout, panelPos.x + (rightHalf.getX() + rightHalf.width / 2 - PengGame.glyphLayout.width / 2), rightHalf.height / 1.03f - PengGame.glyphLayout.height / 2);


            //Draw Stars
            stars[0].setRotation(-20f);
            // The outer stars sit a sixth of the right half left and right of centre at
            // height/1.6. The middle one is higher, at height/1.5. The tilts are -20°, -40° and
            // -60°.
            stars[0].setPosition(panelPos.x + (rightHalf.getX() + rightHalf.width / 2 - stars[0].getWidth() / 2) - rightHalf.width / 6f, rightHalf.height / 1.6f - stars[0].getHeight() / 2);
            stars[0].draw(batch);
            stars[1].setRotation(-40f);
            stars[1].setPosition(panelPos.x + (rightHalf.getX() + rightHalf.width / 2 - stars[1].getWidth() / 2), rightHalf.height / 1.5f - stars[1].getHeight() / 2);
            stars[1].draw(batch);
            stars[2].setRotation(-60f);
            stars[2].setPosition(panelPos.x + (rightHalf.getX() + rightHalf.width / 2 - stars[2].getWidth() / 2) + rightHalf.width / 6f, rightHalf.height / 1.6f - stars[2].getHeight() / 2);
            stars[2].draw(batch);

            //Draw Menu Buttons
            homeButton.getImage().setRotation(10f);
            // home and restart are placed every frame from buttonOffsets, so the drop tweens move
            // them. Their x positions are fixed fractions of the right half and do not follow
            // panelPos.
            homeButton.setPosition((rightHalf.getX() + rightHalf.width / 4.1f) - homeButton.getWidth() / 2, buttonOffsets[0].y + rightHalf.height / 4 - homeButton.getHeight() / 2);
            // onLose leaves activeButton null, so a loss shows no centre sign and no centre rod.
            // Only home and restart appear.
            if (activeButton != null) {
                activeButton.getImage().setRotation(0f);
                activeButton.setPosition((rightHalf.getX() + rightHalf.width / 2) - activeButton.getWidth() / 2, buttonOffsets[1].y + rightHalf.height / 3 - activeButton.getHeight() / 2);
                rods[1].setRotation(0);
                // Hangs the rod under the sign: its top lines up with a point one fifth of the way
                // up from the sign's bottom.
                rods[1].setPosition(activeButton.getX() + activeButton.getWidth() / 2 - rods[1].getWidth() / 2, activeButton.getY() + activeButton.getHeight() / 5 - rods[1].getHeight());
                rods[1].draw(batch);
            }
            restartButton.getImage().setRotation(-10f);
            restartButton.setPosition((rightHalf.getX() + rightHalf.width / 1.3f) - restartButton.getWidth() / 2, buttonOffsets[2].y + rightHalf.height / 4 - restartButton.getHeight() / 2);

            rods[0].setRotation(10);
            rods[0].setPosition(homeButton.getX() + homeButton.getWidth() / 1.4f - rods[0].getWidth() / 2, homeButton.getY() + homeButton.getHeight() / 5 - rods[0].getHeight());
            rods[0].draw(batch);
            rods[2].setRotation(-10);
            rods[2].setPosition(restartButton.getX() + restartButton.getWidth() / 3.5f - rods[2].getWidth() / 2, restartButton.getY() + restartButton.getHeight() / 5 - rods[2].getHeight());
            rods[2].draw(batch);

            dialog.setColor(1, 1, 1, dialogAlpha.x);
            // Placed against the penguin, so the dialog moves with the ice sway.
            dialog.setPosition(penguinSprite.getX() + penguinSprite.getWidth() / 2.75f - dialog.getWidth() / 2, penguinSprite.getY() + penguinSprite.getHeight() - dialog.getHeight() / 2);
            dialog.draw(batch);
            PengGame.outOfGameFont25.setColor(0.015f, 0.262f, 0.341f, dialogAlpha.x);
            // When the next entry in starsNeeded equals 9999, the "needstarcs" messages are used
            // instead of the formatted star count. The index levelNumber + 1 has to exist in that
            // array.
            if (StarManager.starsNeeded[PengGame.levelNumber + 1] != 9999) {
                PengGame.glyphLayout.setText(PengGame.outOfGameFont25, PengGame.i18nBundle.format("needstar_menu",  StarManager.starsNeeded[PengGame.levelNumber + 1]));
            } else
                PengGame.glyphLayout.setText(PengGame.outOfGameFont25, PengGame.i18nBundle.format("needstarcs"));
            PengGame.outOfGameFont25.draw(batch, PengGame.glyphLayout, dialog.getX() + dialog.getWidth() / 2 - PengGame.glyphLayout.width / 2, dialog.getY() + dialog.getHeight() / 1.05f - PengGame.glyphLayout.height / 2);
            PengGame.outOfGameFont25.setColor(0.015f, 0.262f, 0.341f, dialogAlpha.x);
            if (StarManager.starsNeeded[PengGame.levelNumber + 1] != 9999) {
                PengGame.glyphLayout.setText(PengGame.outOfGameFont25, PengGame.i18nBundle.format("needstar_menu2",  StarManager.starsNeeded[PengGame.levelNumber + 1]));
            } else
                PengGame.glyphLayout.setText(PengGame.outOfGameFont25, PengGame.i18nBundle.format("needstarcs2"));
            PengGame.outOfGameFont25.draw(batch, PengGame.glyphLayout, dialog.getX() + dialog.getWidth() / 2 - PengGame.glyphLayout.width / 2, dialog.getY() + dialog.getHeight() / 1.4f - PengGame.glyphLayout.height / 2);
        }
        //TOP Tab draw
        if (starUnlocked) {
            // The tab's right edge sits at the middle of the screen, and it hangs from the top
            // edge with about 43 % of its height above it. Its y also adds headerPos.y.
            topTab.setPosition(leftHalf.width - topTab.getWidth(), headerPos.y + leftHalf.height - topTab.getHeight() / 1.75f);
            topTab.draw(batch);
            PengGame.outOfGameFont25.setColor(0.278f, 0.125f, 0, 0.8f);
            PengGame.glyphLayout.setText(PengGame.outOfGameFont25, PengGame.i18nBundle.format("levelunlocked1"));
            PengGame.outOfGameFont25.draw(batch, PengGame.glyphLayout, topTab.getX() + topTab.getWidth() / 2 - PengGame.glyphLayout.width / 2, headerPos.y + topTab.getY() + topTab.getHeight() / 2.7f - PengGame.glyphLayout.height / 2);
            PengGame.outOfGameFont25.setColor(0.278f, 0.125f, 0, 0.8f);
            PengGame.glyphLayout.setText(PengGame.outOfGameFont25, PengGame.i18nBundle.format("levelunlocked2"));
            PengGame.outOfGameFont25.draw(batch, PengGame.glyphLayout, topTab.getX() + topTab.getWidth() / 2 - PengGame.glyphLayout.width / 2, headerPos.y + topTab.getY() + topTab.getHeight() / 5f - PengGame.glyphLayout.height / 2);
        }
    }


    public void setPauseButtonVisible(Boolean visible) {
        pauseButton.setVisible(visible);
    }

    /**
     * Returns at once on repeat calls. It does the same input swap as show, but keeps no centre
     * button. The ad runs when adLoadCount is a multiple of 3 before the increment: counts 0, 3
     * and 6, which is the first, fourth and seventh loss.
     */
    public void onLose() {
        if (lost)
            return;
        SoundManager.stopAll();
        multiplexer.removeProcessor(controller);
        multiplexer.addProcessor(touchHandler);
        Gdx.input.setInputProcessor(multiplexer);
        activeButton = null;
        lost = true;
        penguinSprite = gameAtlas.createSprite("penguinLose");
        penguinSprite.setSize(leftHalf.width / 1.3f, (leftHalf.width / 1.3f) / (penguinSprite.getWidth() / penguinSprite.getHeight()));
        if (PengGame.starCount > 3)
            PengGame.starCount = 3;
        updateStars();
        slideIn();
        pauseButton.setVisible(false);
        if(PengAndroidLauncher.adLoadCount % 3 == 0) {
            PengAndroidLauncher.instance.showInterstitialAd();
            PengAndroidLauncher.instance.loadInterstitialAd();
        }

        PengAndroidLauncher.adLoadCount++;
    }

    /**
     * Returns at once on repeat calls. It records a "LevelClick" flag for the level and makes Next
     * Stage the centre sign. It also hides Continue, which show may have made visible.
     */
    public void onWin() {
        if (won)
            return;
        PengGame.preferences.putBoolean("LevelClick" + PengGame.levelNumber, true);
        PengGame.preferences.flush();
        SoundManager.stopAll();
        multiplexer.removeProcessor(controller);
        multiplexer.addProcessor(touchHandler);
        Gdx.input.setInputProcessor(multiplexer);
        continueButton.setVisible(false);
        activeButton = null;
        won = true;
        penguinSprite = gameAtlas.createSprite("penguinWin");
        penguinSprite.setSize(leftHalf.width / 1.3f, (leftHalf.width / 1.3f) / (penguinSprite.getWidth() / penguinSprite.getHeight()));
        activeButton = nextStageButton;
        nextStageButton.setVisible(true);
        int oldRank;
        // Read before the score is saved. Comparing it with getRank after the save sets
        // starUnlocked when the rank value grows across the save.
        oldRank = StarManager.getRank();
        // The stored value is only overwritten when it is not greater than the new starCount. The
        // clamp to 3 happens only in that case, before saving.
        if (PengGame.preferences.getInteger("level" + PengGame.levelNumber) <= PengGame.starCount) {
            if (PengGame.starCount > 3)
                PengGame.starCount = 3;
            PengGame.preferences.putInteger("level" + PengGame.levelNumber, PengGame.starCount);
            PengGame.preferences.flush();
        }

        if (oldRank < StarManager.getRank())
            starUnlocked = true;

        updateStars();
        slideIn();

        pauseButton.setVisible(false);
        // The check runs before the increment, so the ad shows when adShowCount is even: counts 0,
        // 2 and 4, which is the first, third and fifth win.
        if(PengAndroidLauncher.adShowCount % 2 == 0) {
            PengAndroidLauncher.instance.showInterstitialAd();
            PengAndroidLauncher.instance.loadInterstitialAd();
        }


        PengAndroidLauncher.adShowCount++;



    }

    /**
     * Stops all sounds, then plays one random bounce sound unless muted. The libGDX Timer runs the
     * ScreenTimerTask two seconds later, and transitioning blocks BACK until then.
     */
    public void loseAfterDelay() {
        SoundManager.stopAll();
        if (!SoundManager.muted)
            SoundManager.bounceSounds.random().play();
        pauseButton.setVisible(false);
        transitioning = true;
        Timer.schedule(new ScreenTimerTask(this), 2);


    }

    /**
     * The stage is already registered for input in the constructor. Callers only need to act on it
     * and draw it.
     */
    public Stage getStage() {
        return stage;
    }

    @Override
    public boolean keyDown(int i) {

        // Both branches need BACK with lost, transitioning, won and blocked all clear. They differ
        // only in paused. When paused is already set, BACK only clicks, and show is never called a
        // second time.
        if (i == Input.Keys.BACK && paused && !lost && !transitioning && !won && !blocked) {
            if (!SoundManager.muted)
                SoundManager.clickSound.play();

        } else if (i == Input.Keys.BACK && !paused && !lost && !transitioning && !won && !blocked) {
            if (!SoundManager.muted)
                SoundManager.clickSound.play();
            // The pause menu opens only once the "tutorial" preference is true, and paused is set
            // only then.
            if(PengGame.preferences.getBoolean("tutorial")) {
                paused = true;
                show();
            }
        }
        // Always false, so BACK still reaches touchHandler and any processors after this one.
        return false;
    }

    @Override
    public boolean keyUp(int i) {
        return false;
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    @Override
    public boolean touchDown(int i, int i1, int i2, int i3) {
        // Returning false passes touches on to touchHandler, which show, onLose and onWin add
        // after this object.
        return false;
    }

    @Override
    public boolean touchUp(int i, int i1, int i2, int i3) {
        return false;
    }

    @Override
    public boolean touchDragged(int i, int i1, int i2) {
        return false;
    }

    @Override
    public boolean mouseMoved(int i, int i1) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }


}
