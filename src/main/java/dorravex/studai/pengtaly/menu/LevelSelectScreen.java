/*
 * Builds and draws the level-selection screen: a scrolling column of level buttons styled by
 * stored star count or as locked or coming soon, two signposts for home and total stars, a tip
 * dialog and drifting clouds. Positions and the dialog alpha live in Vector2 fields whose x alone
 * is tweened through this class's own TweenAccessor, and each render call reads them to place
 * sprites and the level table. slideIn snaps them to their start values and starts a fade, while
 * slideOut kills their tweens, animates them off screen and passes a screen id to LevelLoadAction.
 * Input reaches the stage first, then this class, which only reacts to the back key.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.objects.StarManager;
import dorravex.studai.pengtaly.scene.Assets;
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.RateUsDialog;
import dorravex.studai.pengtaly.scene.ScreenStack;
import dorravex.studai.pengtaly.scene.SoundManager;
import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenAccessor;

public class LevelSelectScreen extends BaseScreen implements InputProcessor, TweenAccessor<Vector2>
{
	/**
	 * Taken from Assets.MenuAtlases when the instance is created, before the constructor body
	 * runs; every sprite built below comes from this atlas.
	 */
	private TextureAtlas atlas = Assets.MenuAtlases.get("atlasses/menu.atlas", TextureAtlas.class);
	private Sprite background;
	private Stage stage;
	private BoundedCamera uiCamera;
	private BoundedCamera worldCamera;
	/**
	 * x is the left edge of the level table; it starts at screenWidth, just past the right edge of
	 * the view.
	 */
	Vector2 rightPos = new Vector2(PengGame.screenWidth,0);
	/**
	 * x is the alpha of the tip dialog and its two text lines, so at 0 they are invisible.
	 */
	Vector2 dialogAlpha = new Vector2(0,0);
	/**
	 * x shifts the tip sprite horizontally; it starts one screen width to the left, out of view.
	 */
	Vector2 leftPos = new Vector2(-PengGame.screenWidth,0);
	/**
	 * Kept as a field so render can reinstall it when the input processor has been set to null.
	 */
	InputMultiplexer inputs;
	
	private SpriteBatch batch;
	private Sprite dialogSprite; 
	RateUsDialog rateUsDialog = new RateUsDialog();
	/**
	 * Only the size of this square, half the screen width on each side, is used: it is the unit
	 * for most layout below, e.g. 240 on a 480-pixel-wide screen.
	 */
	private Rectangle dialogBounds = new Rectangle(0, 0, PengGame.screenWidth/2, PengGame.screenWidth/2);
	

	private Sprite signRod;
	private ImageButton starButton;
	private ImageButton homeButton;
	private Sprite tipSprite;
	

	
	private Sprite cloudSprite;
	private Sprite cloudSprite2;
	/**
	 * Horizontal texture offset of the clouds, kept in the range 0 to 1 by render.
	 */
	private float cloudTime = 0;

	
	
	/**
	 * x is the upper bound of a random extra rotation for the star sign; nothing in this class
	 * changes it, so while it is 0 the sign rests at 12 degrees.
	 */
	Vector2 wobble = new Vector2(0,0);
	/**
	 * x holds a vertical offset for the signs, starting one screen height below the view.
	 */
	Vector2 signOffset = new Vector2(-PengGame.screenHeight, 0);
	
	

	/**
	 * Defaults to 0; render uses it as the index into StarManager.starsNeeded to pick the dialog
	 * text.
	 */
	int currentLevel;
		
	public LevelSelectScreen(ScreenStack screenStack)
	{
		super(screenStack);
		// While this registration holds, tweens on any Vector2 go through this class, which reads
		// and writes only x.
		Tween.registerAccessor(Vector2.class, this);
		
		// Starts the looping music one second in, but only if it is not already playing and the
		// music preference is on.
		if(!SoundManager.music.isPlaying() && PengGame.preferences.getBoolean("music"))
		{
			SoundManager.music.play();
			SoundManager.music.setPosition(1);
			SoundManager.music.setLooping(true);
		}
		
        background = atlas.createSprite("levelbg");
        float backgroundImageRatio = background.getWidth()/PengGame.screenWidth;
		background.setSize(PengGame.screenWidth, PengGame.screenHeight);
		
		tipSprite = atlas.createSprite("tip2");
		// The tip is 0.45 of the screen width wide, with its height taken from the texture's
		// aspect ratio.
		tipSprite.setSize((PengGame.screenWidth/2 - PengGame.screenWidth/20),(PengGame.screenWidth/2 - PengGame.screenWidth/20)/(tipSprite.getWidth()/tipSprite.getHeight()));
		
		Texture temp = Assets.MenuAtlases.get("textures/bulut.png", Texture.class);
		// Repeat wrapping on U lets render use a texture range of cloudTime to cloudTime+1, so the
		// clouds scroll instead of clamping.
		temp.setWrap(TextureWrap.Repeat, temp.getUWrap());

		cloudSprite = new Sprite(temp);
		// Scales the first cloud to the screen width while keeping its aspect ratio.
		float ratio = PengGame.screenWidth*1f/cloudSprite.getWidth();
		cloudSprite.setSize(PengGame.screenWidth, ratio*cloudSprite.getHeight());
		cloudSprite.setPosition(0,PengGame.screenHeight/3);

		// The second cloud shares the texture and height and starts one screen width to the right
		// of the first.
		cloudSprite2 = new Sprite(temp);
		cloudSprite2.setSize(PengGame.screenWidth, cloudSprite.getHeight());
		cloudSprite2.setPosition(PengGame.screenWidth,PengGame.screenHeight/3);
		
		stage = new Stage();
		batch = new SpriteBatch();
		uiCamera = new BoundedCamera();
		// Both cameras span one screen in pixels with y pointing up.
		uiCamera.setToOrtho(false,PengGame.screenWidth,PengGame.screenHeight);
		
		worldCamera = new BoundedCamera();
		worldCamera.setToOrtho(false, PengGame.screenWidth,PengGame.screenHeight);
		
		dialogSprite = atlas.createSprite("dialog");
		// The dialog is dialogBounds.width/1.8 wide, with its height kept in proportion.
		dialogSprite.setSize(dialogBounds.width/1.8f,(dialogBounds.width/1.8f)/(dialogSprite.getWidth()/dialogSprite.getHeight()) );
		
		ImageButtonStyle buttonStyle = new ImageButtonStyle();
		Sprite buttonTemp = atlas.createSprite("signHomeSnow");
		buttonTemp.setSize(dialogBounds.getWidth()/3,(dialogBounds.getWidth()/3)/(buttonTemp.getWidth()/buttonTemp.getHeight()));
		
		buttonStyle.imageUp = new SpriteDrawable(buttonTemp);
		// Up and down use the same sprite, so pressing the button changes nothing visually.
		buttonStyle.imageDown = new SpriteDrawable (buttonTemp);
		
		
		homeButton = new ImageButton (buttonStyle);
		homeButton.addListener(new MenuSlideListener(this));
        homeButton.addListener(new TouchSoundListener(this));
		
		
		ImageButtonStyle buttonStyle2 = new ImageButtonStyle();
		Sprite buttonTemp2 = atlas.createSprite("signWithStar");
		buttonTemp2.setSize(dialogBounds.getWidth()/3,(dialogBounds.getWidth()/3)/(buttonTemp2.getWidth()/buttonTemp2.getHeight()));
		
		buttonStyle2.imageUp = new SpriteDrawable(buttonTemp2);
		buttonStyle2.imageDown = new SpriteDrawable (buttonTemp2);
		
		starButton = new ImageButton (buttonStyle2);
		starButton.addListener(new ClearInputListener(this));
        starButton.addListener(new TouchSoundAltListener(this));
		// The origin at the image centre makes the rotation set in render turn the sign about its
		// middle.
		starButton.getImage().setOrigin(buttonTemp2.getWidth()/2, buttonTemp2.getHeight()/2);
				
		final ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle();
		
		final Table tableRight = new Table();
		final Table tableScroll = new Table();
		// The empty style gives the pane no background and no scrollbar drawables.
		final ScrollPane scrollPane = new ScrollPane(tableScroll, scrollPaneStyle);
		
		// The pane is half the screen wide and full height, and tableRight starts at rightPos, off
		// the right edge.
		tableRight.add(scrollPane).width(PengGame.screenWidth/2).height(PengGame.screenHeight).right();
		tableRight.row();
		tableRight.setBounds(rightPos.x, rightPos.y, PengGame.screenWidth/2, PengGame.screenHeight);
		// Added before the sign buttons, so it is stage.getActors().first(), which render moves to
		// rightPos.x on each call; adding another actor ahead of it would make render move the
		// wrong actor.
		stage.addActor(tableRight);

		TextButtonStyle textButtonStyle0stars = new TextButtonStyle();
		textButtonStyle0stars.font = PengGame.outOfGameFont16;
		textButtonStyle0stars.up = new SpriteDrawable(atlas.createSprite("levelStar0"));
		textButtonStyle0stars.fontColor = new Color(Color.valueOf("044357"));
		
		TextButtonStyle textButtonStyle1stars = new TextButtonStyle();
		textButtonStyle1stars.font = PengGame.outOfGameFont16;
		textButtonStyle1stars.up = new SpriteDrawable(atlas.createSprite("levelStar1"));
		textButtonStyle1stars.fontColor = new Color(Color.valueOf("044357"));
		
		TextButtonStyle textButtonStyle2stars = new TextButtonStyle();
		textButtonStyle2stars.font = PengGame.outOfGameFont16;
		textButtonStyle2stars.up = new SpriteDrawable(atlas.createSprite("levelStar2"));
		textButtonStyle2stars.fontColor = new Color(Color.valueOf("044357"));
		
		TextButtonStyle textButtonStyle3stars = new TextButtonStyle();
		textButtonStyle3stars.font = PengGame.outOfGameFont16;
		textButtonStyle3stars.up = new SpriteDrawable(atlas.createSprite("levelStar3"));
		textButtonStyle3stars.fontColor = new Color(Color.valueOf("044357"));
		
		TextButtonStyle locked = new TextButtonStyle();
		locked.font = PengGame.outOfGameFont16;
		locked.up = new SpriteDrawable(atlas.createSprite("levelLocked"));
		locked.fontColor = new Color(Color.valueOf("044357"));
		
		TextButtonStyle comingSoon = new TextButtonStyle();
		comingSoon.font = PengGame.outOfGameFont16;
		comingSoon.up = new SpriteDrawable(atlas.createSprite("level"));
		comingSoon.fontColor = new Color(Color.valueOf("044357"));

		// Counts first, so totalStars is current for the unlock checks below.
		StarManager.countStars();
		// Levels run from 1 to maxLevel inclusive, so starsNeeded must have at least maxLevel+1
		// entries.
		for(int i = 1; i < (StarManager.maxLevel)+1; i++)
		{
			// A level is unlocked once the star total reaches its requirement; its stored value
			// "level"+i, from 0 to 3, picks the style and listener, and any other value adds no
			// row for that level.
			if(StarManager.totalStars >= StarManager.starsNeeded[i])
			{
				if(PengGame.preferences.getInteger("level" + i) == 0)
				{
					// Each row holds one square button of screenWidth/2.5 with screenWidth/30
					// padding; on a 480-pixel screen that is a 192-pixel button in a 224-pixel
					// row. padBottom lifts the label inside the button.
					TextButton tempButton = new TextButton(PengGame.i18nBundle.format("stage",i),textButtonStyle0stars);
					tempButton.addListener(new LevelClickListener(this, i));
					tempButton.padBottom(PengGame.screenWidth/5);
					tableScroll.add(tempButton).width(PengGame.screenWidth/2.5f).height(PengGame.screenWidth/2.5f).pad(PengGame.screenWidth/30);
					tableScroll.row();
				}
				else if(PengGame.preferences.getInteger("level" + i) == 1)
				{
					TextButton tempButton = new TextButton(PengGame.i18nBundle.format("stage",i),textButtonStyle1stars);
					
					tempButton.addListener(new OneStarLevelListener(this, i));
					tempButton.padBottom(PengGame.screenWidth/5);
					tableScroll.add(tempButton).width(PengGame.screenWidth/2.5f).height(PengGame.screenWidth/2.5f).pad(PengGame.screenWidth/30);
					tableScroll.row();
				}
				else if(PengGame.preferences.getInteger("level" + i) == 2)
				{
					TextButton tempButton = new TextButton(PengGame.i18nBundle.format("stage",i),textButtonStyle2stars);
					tempButton.addListener(new LevelSelectAltListener(this, i));
					tempButton.padBottom(PengGame.screenWidth/5);
					tableScroll.add(tempButton).width(PengGame.screenWidth/2.5f).height(PengGame.screenWidth/2.5f).pad(PengGame.screenWidth/30);
					tableScroll.row();
				}
				else if(PengGame.preferences.getInteger("level" + i) == 3)
				{
					TextButton tempButton = new TextButton(PengGame.i18nBundle.format("stage",i),textButtonStyle3stars);
					tempButton.addListener(new LevelSelectOtherListener(this, i));
					tempButton.padBottom(PengGame.screenWidth/5);
					tableScroll.add(tempButton).width(PengGame.screenWidth/2.5f).height(PengGame.screenWidth/2.5f).pad(PengGame.screenWidth/30);
					tableScroll.row();
				}
			}
			else
			{
				// A requirement of exactly 9999 marks a coming-soon level, labelled with the stage
				// and two extra text lines and given no bottom padding; render treats 9999 the
				// same way.
				if(StarManager.starsNeeded[i] == 9999)
				{
					TextButton tempButton = new TextButton(PengGame.i18nBundle.format("stage",i)+"\n\n\n"+PengGame.i18nBundle.format("coming")+"\n"+PengGame.i18nBundle.format("soon"),comingSoon);
					tempButton.addListener(new LevelStartListener(this, i));
					tableScroll.add(tempButton).width(PengGame.screenWidth/2.5f).height(PengGame.screenWidth/2.5f).pad(PengGame.screenWidth/30);
					tableScroll.row();
				}
				else
				{
					// Any other unmet requirement shows the locked style.
					TextButton tempButton = new TextButton(PengGame.i18nBundle.format("stage",i),locked);
					tempButton.addListener(new LevelStartWithHideListener(this, i));
					tempButton.padBottom(PengGame.screenWidth/5);
					tableScroll.add(tempButton).width(PengGame.screenWidth/2.5f).height(PengGame.screenWidth/2.5f).pad(PengGame.screenWidth/30);
					tableScroll.row();
				}
			}
		}
		
		signRod = atlas.createSprite("signRod");
		// One rod sprite serves both signposts; render repositions and redraws it twice.
		signRod.setSize(dialogBounds.getWidth()/17.5f,(dialogBounds.getWidth()/17.5f)/(signRod.getWidth()/signRod.getHeight()));
		signRod.setOrigin(signRod.getWidth()/2,signRod.getHeight()/2);
		
		stage.addActor(homeButton);
		stage.addActor(starButton);
		
		
		// The stage comes first, so buttons get touches before this class sees them.
		inputs = new InputMultiplexer();
		inputs.addProcessor(stage);
		inputs.addProcessor(this);
		Gdx.input.setInputProcessor(inputs);
		slideIn();
		// Lays out the pane before scrolling, so getMaxY in scrollToLevel reflects the filled
		// table.
		scrollPane.layout();
		// scroll to the first level that has not been clicked yet
		for(int i = 1; i <= StarManager.maxLevel; i++)
		{
			if(!PengGame.preferences.getBoolean("LevelClick"+i))
			{
				scrollToLevel(scrollPane, i);
				break;
			}
		}
	}

	void slideOut(int screenId)
	{
		// Kills any running tweens on the four vectors, so they don't fight the exit tweens
		// started below.
		PengGame.tweenManager.killTarget(signOffset);
		PengGame.tweenManager.killTarget(dialogAlpha);
		PengGame.tweenManager.killTarget(rightPos);
		PengGame.tweenManager.killTarget(leftPos);
		
		// All four tweens use type 0 and last 0.3 s: the signs drop to -1.5 screen heights, the
		// dialog fades to 0, and the table and tip move 1.5 screen widths off their sides.
		Tween.to(signOffset, 0 , 0.3f).target(-1.5f*PengGame.screenHeight).start(PengGame.tweenManager);
		Tween.to(dialogAlpha, 0 , 0.3f).target(0).start(PengGame.tweenManager);
		Tween.to(rightPos, 0 , 0.3f).target(1.5f*PengGame.screenWidth).start(PengGame.tweenManager);
		
		// Only the leftPos tween carries the LevelLoadAction callback with screenId, and it ends
		// together with the other three because all share the same duration.
		Tween.to(leftPos, 0 , 0.3f).target(-1.5f*PengGame.screenWidth)
		.start(PengGame.tweenManager).setCallback(new LevelLoadAction(this, screenId));
	}
	
	private void scrollToLevel(ScrollPane pane, int level)
	{
		// Assumes evenly spaced rows: with maxY 2000 and maxLevel 10, level 4 scrolls to 200*3 =
		// 600, and level 1 stays at the top (0).
		pane.setScrollY((pane.getMaxY()/StarManager.maxLevel)*(level-1));
	}
	
	private void slideIn()
	{	
		// Snaps the vectors to the same start values as the field initialisers, then starts the
		// screen fade with MenuEntranceAction as its callback.
		Tween.set(rightPos, 0).target(PengGame.screenWidth).start(PengGame.tweenManager);
		Tween.set(leftPos, 0).target(-PengGame.screenWidth).start(PengGame.tweenManager);
		Tween.set(signOffset, 0).target(-PengGame.screenHeight).start(PengGame.tweenManager);
		
		PengGame.screenController.fadeOut(new MenuEntranceAction(this));
	}

	/**
	 * Reports a single value, x, so every tween on a Vector2 here is one-dimensional.
	 */
	@Override
	public int getValues(Vector2 target, int tweenType, float[] returnValues)
	{
		returnValues[0] = target.x;
		return 1;
	}

	@Override
	public void render()
	{
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		uiCamera.update();
		worldCamera.update();
		
		// slowly scroll the repeating cloud texture
		cloudTime += Gdx.graphics.getDeltaTime()/100f;
		if(cloudTime > 1)
		{
			cloudTime = 0;
		}
		cloudSprite.setU(cloudTime);
		cloudSprite.setU2(cloudTime+1);
		cloudSprite2.setU(cloudTime);
		cloudSprite2.setU2(cloudTime+1);
		
		// The background, clouds, tip, dialog and rods are drawn with the world camera, in screen
		// pixels.
		batch.setProjectionMatrix(worldCamera.combined);
		
		batch.begin();
		background.draw(batch);
		cloudSprite.draw(batch);
		cloudSprite2.draw(batch);
		
		// Centres the tip horizontally in the dialogBounds half, shifted by leftPos.x, and
		// vertically a screenHeight/30 above the middle of the screen.
		tipSprite.setPosition(leftPos.x+dialogBounds.getWidth()/2-tipSprite.getWidth()/2,(PengGame.screenHeight/2) + PengGame.screenHeight/30  - tipSprite.getHeight()/2);
		tipSprite.draw(batch);
		
		homeButton.getImage().setRotation(-10);
		// Sign buttons are placed at a fixed x; their y follows signOffset.x, so they slide
		// vertically.
		homeButton.setPosition(dialogBounds.width/5.3f - homeButton.getWidth()/2, signOffset.x+dialogBounds.height/4.7f-homeButton.getHeight()/2);

		// The rods are drawn before stage.draw, so the sign buttons appear on top of them; the
		// left rod tilts -8 degrees and the right rod +8, and both follow signOffset.x.
		signRod.setRotation(-8);
		signRod.setPosition(dialogBounds.width/6.6f-signRod.getWidth()/2, signOffset.x-dialogBounds.width/2.5f);
		signRod.draw(batch);
		signRod.setRotation(8);
		signRod.setPosition(dialogBounds.width/1.09f-signRod.getWidth()/2, signOffset.x-dialogBounds.width/3f);
		signRod.draw(batch);
		
		
		// The random extra angle is rolled again on every render call, so any wobble.x above 0
		// makes the sign jitter.
		starButton.getImage().setRotation(MathUtils.random(0, wobble.x)+12);
		starButton.setPosition(dialogBounds.width/1.15f-starButton.getWidth()/2, signOffset.x+dialogBounds.width/4.7f-starButton.getHeight()/2);

		// dialogAlpha.x is used as the alpha, so it is expected to stay between 0 and 1.
		dialogSprite.setColor(1, 1, 1, dialogAlpha.x);
		// Centres the dialog on the tip horizontally and puts the dialog's vertical middle on the
		// tip's top edge.
		dialogSprite.setPosition(tipSprite.getX()+tipSprite.getWidth()/2-dialogSprite.getWidth()/2, tipSprite.getY()+tipSprite.getHeight()- dialogSprite.getHeight()/2);
		dialogSprite.draw(batch);
		
		// The same colour as hex 044357 (4/255≈0.015, 67/255≈0.262, 87/255≈0.341), with alpha
		// taken from dialogAlpha.x so the text fades with the dialog.
		PengGame.outOfGameFont25.setColor(0.015f, 0.262f, 0.341f,dialogAlpha.x);
		
		// A 9999 requirement switches both text lines to the coming-soon wording; otherwise they
		// show the required star count.
		if(StarManager.starsNeeded[currentLevel] != 9999)
		{
			PengGame.glyphLayout.setText(PengGame.outOfGameFont25,PengGame.i18nBundle.format("needstar",StarManager.starsNeeded[currentLevel]));
		}
		else
		{
			PengGame.glyphLayout.setText(PengGame.outOfGameFont25,PengGame.i18nBundle.format("needstarcs"));
		}
        PengGame.outOfGameFont25.draw(batch, PengGame.glyphLayout, (dialogSprite.getX()+dialogSprite.getWidth()/2)-PengGame.glyphLayout.width/2, (dialogSprite.getY()+dialogSprite.getHeight()/1.075f) -PengGame.glyphLayout.height/2);
      

		PengGame.outOfGameFont25.setColor(0.015f, 0.262f, 0.341f,dialogAlpha.x);
		if(StarManager.starsNeeded[currentLevel] != 9999)
		{
			PengGame.glyphLayout.setText(PengGame.outOfGameFont25,PengGame.i18nBundle.format("needstar2",StarManager.starsNeeded[currentLevel]));
		}
		else
		{
			PengGame.glyphLayout.setText(PengGame.outOfGameFont25,PengGame.i18nBundle.format("needstarcs2"));
		}
        PengGame.outOfGameFont25.draw(batch, PengGame.glyphLayout, (dialogSprite.getX()+dialogSprite.getWidth()/2)-PengGame.glyphLayout.width/2, (dialogSprite.getY()+dialogSprite.getHeight()/1.35f) - PengGame.glyphLayout.height/2);
      
		batch.end();
		
		// Caps the step at 1/30 s, so a 0.2 s stall advances the stage's actions by only about
		// 0.033 s.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		// Overrides the table's x every frame with the tweened rightPos.x and keeps y at 0.
		stage.getActors().first().setPosition(rightPos.x, 0);
		stage.draw();
		
		// A second pass after stage.draw puts the star total on top of the star sign, still using
		// the world camera's projection.
		batch.begin();
		PengGame.outOfGameFont16.setColor(Color.valueOf("044357"));
		PengGame.glyphLayout.setText(PengGame.outOfGameFont16, "" + StarManager.totalStars);
        PengGame.outOfGameFont16.draw(batch, PengGame.glyphLayout, (dialogBounds.width/1.05f)-PengGame.glyphLayout.width/2, (signOffset.x + dialogBounds.width/3.3f)-PengGame.glyphLayout.height/2);
       
		batch.end();

		// While the rate dialog is showing, it is drawn over everything; once it is gone and the
		// input processor is null, music resumes if the preference allows and the multiplexer is
		// reinstalled.
		if (rateUsDialog.showing)
		{
			rateUsDialog.draw(batch);
		}
		else if(Gdx.input.getInputProcessor() == null)
		{
			if(!SoundManager.music.isPlaying() && PengGame.preferences.getBoolean("music"))
			{
				SoundManager.music.play();
			}
			Gdx.input.setInputProcessor(inputs);
		}
		
	}

	/**
	 * Left empty; all per-frame work happens in render.
	 */
	@Override
	public void update(float dTime)
	{
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void setValues(Vector2 target, int tweenType, float[] newValues)
	{
		target.x = newValues[0];
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
		// Frees only the batch and stage this screen created; the atlas and cloud texture come
		// from Assets.MenuAtlases and are left alone here.
		batch.dispose();
		stage.dispose();
	}
	
	public void playLevel()
	{
		// Starts the exit slide to screen 3, the game, which LevelLoadAction opens.
		slideOut(3);
	}

	@Override
	public boolean keyDown(int keycode)
	{
		if(keycode == Keys.BACK)
		{
			if (!SoundManager.muted)
			{
				SoundManager.clickSound.play();
			}
			// Back key plays a click unless muted, then exits to screen 1, the main menu.
			slideOut(1);

		}
		// Returns false even for BACK; as the last processor in inputs, nothing comes after it.
		return false;
	}

	/**
	 * This and the remaining input methods ignore their events, since touches reach the buttons
	 * through the stage.
	 */
	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}

}
