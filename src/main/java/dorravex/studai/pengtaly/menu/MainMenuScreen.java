/*
 * Main menu screen with a background, a sliding tip sprite and a panel of scene2d image buttons:
 * play, settings, sound, music, star and a small corner button. The screen registers itself as the
 * tween accessor for Vector2, so panelPos, tipPos and the sound and music offsets animate as
 * two-value tweens, and render lays every button out again from them each frame. The constructor
 * starts the entrance through slideIn. slideOut kills all tweens, slides both parts away and
 * continues to screenId through LevelSelectListener. Input reaches the stage first and then this
 * screen, which reacts only to the back key.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.Locale;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.Assets;
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.ScreenStack;
import dorravex.studai.pengtaly.scene.SoundManager;
import dorravex.studai.pengtaly.scene.tween.TweenAccessor;
import dorravex.studai.pengtaly.scene.tween.Tween;

public class MainMenuScreen extends BaseScreen implements InputProcessor, TweenAccessor<Vector2> {

	/**
	 * Tweened x of the button panel. It starts one screen width to the right, off screen, and
	 * render copies it into panelBounds.x.
	 */
	Vector2 panelPos = new Vector2(PengGame.screenWidth, 0);
	/**
	 * Appended to each atlas button name, e.g. "play" becomes "play-tr". It stays empty for other
	 * languages.
	 */
	private String localeSuffix = "";
	/**
	 * Offset of the music button from the settings button's center. At zero the music button sits
	 * centered under the settings button, which is added to the stage later and so draws on top.
	 */
	Vector2 musicOffset = new Vector2(0, 0);
	/**
	 * Tweened x of the tip sprite. It starts one screen width to the left, off screen.
	 */
	Vector2 tipPos = new Vector2(-PengGame.screenWidth, 0);
	/**
	 * Right half of the screen, holding a square one half the screen width on a side, centered
	 * vertically. On 800x480 this gives x=400, y=40 and 400 by 400. Render overwrites x from
	 * panelPos, so the initial x never shows.
	 */
	private Rectangle panelBounds = new Rectangle(PengGame.screenWidth / 2, PengGame.screenHeight / 2 - PengGame.screenWidth / 4, PengGame.screenWidth / 2, PengGame.screenWidth / 2);
	Boolean settingsOpen = false;
	/**
	 * Offset of the sound button from the settings button's center, applied in render just like
	 * musicOffset.
	 */
	Vector2 soundOffset = new Vector2(0, 0);
	private TextureAtlas atlas;
	private SpriteBatch batch;
	private Stage stage;
	private BoundedCamera camera,hudCamera;
	private Sprite background;
	Sprite tip;
	private ImageButton playButton;
	ImageButtonStyle soundStyle;
	ImageButton soundButton;
	ImageButtonStyle musicStyle;
	ImageButton musicButton;
	ImageButton settingsButton;
	private ImageButton starButton;
		
	public MainMenuScreen(ScreenStack nav) {
		super(nav);
		
		// Turkish locales use the translated button sprites
		if (Locale.getDefault().toString().split("_")[0].equals("tr")){
			localeSuffix = "-tr";
		}
		
		atlas  = Assets.MenuAtlases.get("atlasses/menu.atlas", TextureAtlas.class);
		
		// Music starts only if it is not already playing and the "music" preference is true; a
		// missing key reads as false. Playback seeks to one second in and loops.
		if (!SoundManager.music.isPlaying() && PengGame.preferences.getBoolean("music")) {
			SoundManager.music.play();
			SoundManager.music.setPosition(1);
			SoundManager.music.setLooping(true);
		}
		
		batch = new SpriteBatch();
		stage = new Stage();
		camera = new BoundedCamera();
		camera.setToOrtho(false, PengGame.screenWidth, PengGame.screenHeight);
		hudCamera = new BoundedCamera();
		hudCamera.setToOrtho(false, PengGame.screenWidth, PengGame.screenHeight);
		background = atlas.createSprite("mainbg");
		background.setSize(PengGame.screenWidth, PengGame.screenHeight);
		
		tip = atlas.createSprite("maintip");
		// The tip is 1/2.5 of the screen width, and its height keeps the sprite's aspect. On an
		// 800-wide screen it is 320 wide, so a 2:1 sprite becomes 160 tall.
		tip.setSize(PengGame.screenWidth/2.5f, (PengGame.screenWidth/2.5f)/(tip.getWidth()/tip.getHeight()));
		
		// Registered before slideIn and before any Vector2 tween, so tweens on panelPos, tipPos
		// and the offsets route through getValues and setValues.
		Tween.registerAccessor(Vector2.class, this);

		slideIn();
		
		ImageButtonStyle playButtonStyle = new ImageButtonStyle();		
		Sprite playUpSprite = atlas.createSprite("play" + localeSuffix);
		Sprite playDownSprite = atlas.createSprite("play2" + localeSuffix);
		// Each button keeps its atlas aspect ratio while its width is a fraction of the panel
		// width: play 1/2.5, sound and music 1/4.5, settings 1/3, star 1/3.2. A 400-wide panel
		// gives a 160-wide play button.
		float ratio = playUpSprite.getWidth()/playUpSprite.getHeight();
		float width = panelBounds.width/2.5f;
		playUpSprite.setSize(width, width/ratio);
		playDownSprite.setSize(width, width/ratio);
		SpriteDrawable playButtonDrawable = new SpriteDrawable(playUpSprite);
		SpriteDrawable playButtonDrawable2 = new SpriteDrawable(playDownSprite);
		playButtonStyle.imageUp = playButtonDrawable;
		playButtonStyle.imageDown = playButtonDrawable2;
		playButton = new ImageButton(playButtonStyle);
		playButton.addListener(new OpenPanelListener(this));
		playButton.addListener(new PlayTouchSoundListener(this));
		
		// This stage-only processor is replaced by the multiplexer at the end of the constructor.
		Gdx.input.setInputProcessor(stage);
		stage.addActor(playButton);
		
		soundStyle = new ImageButtonStyle();		
		Sprite soundUpSprite = atlas.createSprite("sound" + localeSuffix);
		Sprite soundDownSprite = atlas.createSprite("sound2" + localeSuffix);
		ratio = soundUpSprite.getWidth()/soundUpSprite.getHeight();
		width = panelBounds.width/4.5f;
		soundUpSprite.setSize(width, width/ratio);
		soundDownSprite.setSize(width, width/ratio);
		
		final SpriteDrawable disableDrawable = new SpriteDrawable(soundUpSprite);
		final SpriteDrawable enableDrawable = new SpriteDrawable(soundDownSprite);
		
		// With "mute" true the up image is the plain "sound" sprite, the same drawable
		// MuteToggleListener receives as its muted image.
		if (PengGame.preferences.getBoolean("mute")){
			soundStyle.imageUp = disableDrawable;
		}else{
			soundStyle.imageUp = enableDrawable;
		}
		soundButton = new ImageButton(soundStyle);
		soundButton.addListener(new MuteToggleListener(this, enableDrawable, disableDrawable));
		soundButton.addListener(new PlayTouchSoundListener(this));
		
		musicStyle = new ImageButtonStyle();		
		Sprite musicUpSprite = atlas.createSprite("music" + localeSuffix);
		Sprite musicDownSprite = atlas.createSprite("music2" + localeSuffix);
		ratio = musicUpSprite.getWidth()/musicUpSprite.getHeight();
		width = panelBounds.width/4.5f;
		musicUpSprite.setSize(width, width/ratio);
		musicDownSprite.setSize(width, width/ratio);
		
		final SpriteDrawable disableDrawable2 = new SpriteDrawable(musicUpSprite);
		final SpriteDrawable enableDrawable2 = new SpriteDrawable(musicDownSprite);
		
		// For music, true shows the plain "music" sprite and false shows "music2".
		if (PengGame.preferences.getBoolean("music")){
			musicStyle.imageUp = disableDrawable2;
		}else{
			musicStyle.imageUp = enableDrawable2;
		}
		musicButton = new ImageButton(musicStyle);
		musicButton.addListener(new MusicToggleListener(this, enableDrawable2, disableDrawable2));
		musicButton.addListener(new PlayTouchSoundListener(this));
		
		stage.addActor(soundButton);
		stage.addActor(musicButton);
		
		ImageButtonStyle settingsButtonStyle = new ImageButtonStyle();		
		Sprite settingsUpSprite = atlas.createSprite("settings" + localeSuffix);
		Sprite settingsDownSprite = atlas.createSprite("settings2" + localeSuffix);
		ratio = settingsUpSprite.getWidth()/settingsUpSprite.getHeight();
		width = panelBounds.width/3f;
		settingsUpSprite.setSize(width, width/ratio);
		settingsDownSprite.setSize(width, width/ratio);
		SpriteDrawable settingsButtonDrawable = new SpriteDrawable(settingsUpSprite);
		SpriteDrawable settingsButtonDrawable2 = new SpriteDrawable(settingsDownSprite);
		settingsButtonStyle.imageUp = settingsButtonDrawable;
		settingsButtonStyle.imageDown = settingsButtonDrawable2;
		settingsButton = new ImageButton(settingsButtonStyle);
		settingsButton.addListener(new TogglePanelListener(this));
		settingsButton.addListener(new PlayTouchSoundListener(this));
		
		stage.addActor(settingsButton);
		
		ImageButtonStyle starButtonStyle = new ImageButtonStyle();		
		Sprite starUpSprite = atlas.createSprite("star" + localeSuffix);
		Sprite starDownSprite = atlas.createSprite("star2" + localeSuffix);
		ratio = starUpSprite.getWidth()/starUpSprite.getHeight();
		width = panelBounds.width/3.2f;
		starUpSprite.setSize(width, width/ratio);
		starDownSprite.setSize(width, width/ratio);
		SpriteDrawable starButtonDrawable = new SpriteDrawable(starUpSprite);
		SpriteDrawable starButtonDrawable2 = new SpriteDrawable(starDownSprite);
		starButtonStyle.imageUp = starButtonDrawable;
		starButtonStyle.imageDown = starButtonDrawable2;
		starButton = new ImageButton(starButtonStyle);
		starButton.addListener(new ShowRatingListener(this));
		starButton.addListener(new ClickSoundListener(this));
		
		stage.addActor(starButton);
		
		ImageButtonStyle twitterButtonStyle = new ImageButtonStyle();
		// A separate texture rather than an atlas region, sized to a square 1/12 of the panel
		// width. It is used only as the up background, with no pressed image.
		Sprite twitterUpSprite = new Sprite(Assets.MenuAtlases.get("textures/twitter.png", Texture.class));
		twitterUpSprite.setSize(panelBounds.width/12, panelBounds.width/12);
		SpriteDrawable twitterButtonDrawable = new SpriteDrawable(twitterUpSprite);
		twitterButtonStyle.up = twitterButtonDrawable;
		
		Actor twitterButton = new ImageButton(twitterButtonStyle);
		// Positioned from the button's own width: its left edge sits two widths in from the right
		// screen edge, and it is raised half a width above the bottom.
		twitterButton.setPosition(PengGame.screenWidth - 2f * twitterButton.getWidth(), twitterButton.getWidth()/2);
		twitterButton.addListener(new ShowAdListener(this));
		
		stage.addActor(twitterButton);
		
		// The stage is added first, so it sees each event before this screen. The screen gets only
		// the events the stage does not report as handled.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(stage);
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}
	
	/**
	 * Kills every running tween, including an unfinished entrance, then moves both x values off
	 * screen in 0.3 s: the panel to 1.5 widths right and the tip to 1.5 widths left. Only the tip
	 * tween carries the callback that continues to screenId; both tweens share the same duration.
	 */
	void slideOut(int screenId) {
		PengGame.tweenManager.killAll();
		Tween.to(panelPos, 0, 0.3f).target(PengGame.screenWidth*1.5f).start(PengGame.tweenManager);
		Tween.to(tipPos, 0, 0.3f).target(-PengGame.screenWidth*1.5f).start(PengGame.tweenManager).setCallback(new LevelSelectListener(this, screenId));
	}

	private void slideIn(){
		PengGame.screenController.fadeOut(new AnimateEntranceRunnable(this));
	}

	@Override
	public int getValues(Vector2 target, int tweenType,	float[] returnValues) {
		returnValues[0] = target.x;
		returnValues[1] = target.y;
		return 2;
	}

	@Override
	public void render() {		
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		background.draw(batch);
		tip.setPosition(tipPos.x, PengGame.screenHeight/2-tip.getHeight()/2f);
		tip.draw(batch);
		panelBounds.setX(panelPos.x);
		// The play button is centered horizontally in the panel and aligned to its top edge.
		playButton.setPosition(panelBounds.x + panelBounds.width / 2 - playButton.getWidth() / 2, panelBounds.y + panelBounds.height - playButton.getHeight());
		// Settings sits at the panel's left edge, raised half its own height. The star mirrors it
		// on the right with a margin of 1.2 star widths.
		settingsButton.setPosition(panelBounds.x, panelBounds.y + settingsButton.getHeight()/2f);
		starButton.setPosition(panelBounds.x + panelBounds.width - starButton.getWidth() * 1.2f, panelBounds.y + starButton.getHeight()/2f);
		// The sound and music buttons are centered on the settings button, then shifted by their
		// tweened offsets.
		soundButton.setPosition(settingsButton.getX() + settingsButton.getWidth()/2f - soundButton.getWidth()/2f + soundOffset.x, settingsButton.getY() + settingsButton.getHeight()/2f - soundButton.getHeight()/2f + soundOffset.y);
		musicButton.setPosition(settingsButton.getX() + settingsButton.getWidth()/2f - musicButton.getWidth()/2f + musicOffset.x, settingsButton.getY() + settingsButton.getHeight()/2f - musicButton.getHeight()/2f + musicOffset.y);
		batch.end();
		
		// Delta is capped at 1/30 s, so one long frame cannot push stage actions far ahead.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
	}

	@Override
	public void update(float delta) {
	}

	@Override
	public void pause() {}

	@Override
	public void setValues(Vector2 target, int tweenType, float[] newValues) {
		target.x = newValues[0];
		target.y = newValues[1];
	}

	
	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK) {
			if (!SoundManager.muted){
				SoundManager.clickSound.play();
			}
			Gdx.app.exit();
		}
		return false;
	}
		
	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		batch.dispose();
		stage.dispose();
	}

	/**
	 * This and the remaining InputProcessor callbacks return false, so those events stay unhandled
	 * by the screen.
	 */
	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
