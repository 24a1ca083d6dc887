/*
 * Builds and draws a full-screen rate prompt. The constructor assembles a stage with Yes, No and
 * Later buttons, each tied to its own listener. draw dims the screen, shows a star image and a
 * level message, then draws the stage, and installs the stage as input processor whenever none is
 * set. ensureRatePreferences sets up the rateUs and rateUsLater keys that the listeners overwrite.
 */
package dorravex.studai.pengtaly.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import dorravex.studai.pengtaly.PengGame;

public class RateUsDialog {
	private TextureAtlas atlas;
	/**
	 * Set to false by the button listeners; the dialog itself never reads it.
	 */
	public boolean showing = false;
	private Stage stage;
	private Table table;

	private Sprite background;
	private Sprite starSprite;

	public RateUsDialog() {
		atlas = GameAssets.manager.get("atlasses/textures0.atlas", TextureAtlas.class);

		stage = new Stage();
		table = new Table();

		// A 64x64 black pixmap becomes the dim overlay; the Texture keeps its own copy, so the
		// pixmap can be disposed right after.
		Pixmap pixmap = new Pixmap(64, 64, Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 1f);
		pixmap.fillRectangle(0, 0, 64, 64);
		background = new Sprite((new Texture(pixmap)), PengGame.screenWidth,
				PengGame.screenHeight);
		background.setSize(PengGame.screenWidth, PengGame.screenHeight);
		pixmap.dispose();

		// A third of the screen wide, with height divided by the atlas aspect ratio to keep the
		// star's proportions.
		starSprite = atlas.createSprite("yildizli");
		starSprite.setSize(PengGame.screenWidth / 3, ((PengGame.screenWidth / 3) / (starSprite
				.getWidth() / starSprite.getHeight())));

		TextButtonStyle yesStyle = new TextButtonStyle();
		yesStyle.font = PengGame.outOfGameFont25;
		
		

		yesStyle.up = new SpriteDrawable(atlas.createSprite("yes"));
		

		yesStyle.fontColor = new Color(Color.valueOf("ffffff"));

		TextButtonStyle noStyle = new TextButtonStyle();
		noStyle.font = PengGame.outOfGameFont25;
		
		noStyle.up = new SpriteDrawable(atlas.createSprite("no"));
		noStyle.fontColor = new Color(Color.valueOf("ffffff"));

		TextButtonStyle laterStyle = new TextButtonStyle();
		laterStyle.font = PengGame.outOfGameFont25;
		laterStyle.up = new SpriteDrawable(atlas.createSprite("later"));
		laterStyle.fontColor = new Color(Color.valueOf("ffffff"));

		// Padding is a fiftieth of the screen height in whole pixels, e.g. 14 pixels at 720.
		float buttonPadding = PengGame.screenHeight / 50;

		// The button column starts about 54% across and a seventh of the way up, is a quarter of
		// the screen wide and half of it tall.
		table.setBounds(PengGame.screenWidth / 1.85f, PengGame.screenHeight / 7,
				PengGame.screenWidth / 4f, PengGame.screenHeight / 2);
		// Rate Button
		TextButton yesButton = new TextButton(PengGame.i18nBundle.format("yes"), yesStyle);
		// The Yes button gets YesClickListener; the other buttons get their own listeners below.
		yesButton.addListener(new YesClickListener(this));
		// Left padding of a tenth of the screen height, combined with left alignment, starts each
		// label at the same inset inside its button image.
		yesButton.padLeft(PengGame.screenHeight / 10);
		yesButton.getLabel().setAlignment(Align.left);
		table.add(yesButton).width(PengGame.screenWidth / 4f)
				.height(PengGame.screenHeight / 10)
				.pad(buttonPadding);

		table.row();

		TextButton noButton = new TextButton(
				PengGame.i18nBundle.format("no"), noStyle);
		noButton.addListener(new NoClickListener(this));

		noButton.padLeft(PengGame.screenHeight / 10);
		noButton.getLabel().setAlignment(Align.left);
		table.add(noButton).width(PengGame.screenWidth / 4f)
				.height(PengGame.screenHeight / 10)
				.pad(buttonPadding);

		table.row();

		TextButton laterButton = new TextButton(
				PengGame.i18nBundle.format("later"), laterStyle);
		laterButton.addListener(new LaterClickListener(this));
		laterButton.padLeft(PengGame.screenHeight / 10);
		laterButton.getLabel().setAlignment(Align.left);
		table.add(laterButton).width(PengGame.screenWidth / 4f)
				.height(PengGame.screenHeight / 10)
				.pad(buttonPadding);

		table.row();

		stage.addActor(table);
	}

	/**
	 * rateUs is written as true only when the key is missing, so a stored false is kept.
	 * rateUsLater always ends up true, whatever was stored before.
	 */
	public static void ensureRatePreferences() {
		if (!PengGame.preferences.contains("rateUs")) {
			PengGame.preferences.putBoolean("rateUs", true);
			PengGame.preferences.flush();
		}
		if (!PengGame.preferences.contains("rateUsLater")) {
			PengGame.preferences.putBoolean("rateUsLater", true);
			PengGame.preferences.flush();
		}
		PengGame.preferences.putBoolean("rateUsLater", true);
		PengGame.preferences.flush();
	}

	public void draw(SpriteBatch batch) {
		// The stage takes over input only while no other processor is set; the listeners reset it
		// to null when a button is pressed.
		if (Gdx.input.getInputProcessor()==null) Gdx.input.setInputProcessor(stage);
		batch.begin();
		// Only the alpha changes, to 0.95, so the game stays faintly visible behind the black
		// overlay.
		background.setColor(background.getColor().r, background.getColor().g,
				background.getColor().b, 0.95f);
		background.draw(batch);

		starSprite.setPosition(PengGame.screenWidth / 15,
				PengGame.screenHeight / 2f - starSprite.getHeight() / 2);
		starSprite.draw(batch);

		PengGame.outOfGameFont16.setColor(Color.valueOf("ffffff"));
		// The message is formatted with the current level number.
		PengGame.glyphLayout.setText(PengGame.outOfGameFont16,
				PengGame.i18nBundle.format("rateUsMessage",
						dorravex.studai.pengtaly.PengGame.levelNumber));
		// x subtracts half the layout width to centre the text at two thirds of the screen width.
		// y adds half the height because BitmapFont draws from the top of the text.
		PengGame.outOfGameFont16.draw(batch, PengGame.glyphLayout,
				PengGame.screenWidth / 1.5f - PengGame.glyphLayout.width / 2, PengGame.screenHeight
						/ 1.4f + PengGame.glyphLayout.height / 2);
		// The batch must be ended before the stage draws with its own batch, since two batches
		// cannot be drawing at once.
		batch.end();

		
		stage.draw();
	}

}
