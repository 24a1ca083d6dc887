package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.Assets;
import dorravex.studai.pengtaly.scene.ScreenStack;

/**
 * Shows the logo while menu assets load, then opens the next screen.
 */
public class SplashScreen extends BaseScreen
{
	private OrthographicCamera camera;
	private SpriteBatch batch;
	private Sprite logoSprite;
	private BitmapFont font;
	
	/**
	 * Creates new splash screen. This class first checks to see if the assets have been loaded and there for ready for other screens to use.
	 * When assets are ready, the next screen is loaded
	 * @param screenStack Screen stack is passed to necessary for screen switching
	 */
	public SplashScreen(ScreenStack screenStack)
	{
		super(screenStack);
		
		camera = new OrthographicCamera();
		camera.setToOrtho(false, PengGame.screenWidth, PengGame.screenHeight);
		
		batch = new SpriteBatch();
		logoSprite = new Sprite(new Texture(Gdx.files.internal("textures/logo.png")));
		logoSprite.setSize(PengGame.screenWidth, PengGame.screenHeight);
		font = new BitmapFont();
	}
	
	/**
	 * Clears the screen and draws the logo.
	 */
	@Override
	public void render()
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		logoSprite.draw(batch);
		batch.end();
	}

	@Override
	public void update(float delta)
	{
        // Called each frame; update() returns true only when loading is done, and only then are
        // the remaining assets loaded and screen 1 pushed.
        if (Assets.MenuAtlases.update())
        {
        	PengGame.loadAssets();
        	screenStack.push(1);
        	// The menu now covers this screen for good, so its batch, logo and font are released.
        	batch.dispose();
        	logoSprite.getTexture().dispose();
        	font.dispose();
        }
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}
}
