package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Timer;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenAccessor;
import dorravex.studai.pengtaly.objects.BirdScenery;
import dorravex.studai.pengtaly.objects.BoxObstacles;
import dorravex.studai.pengtaly.objects.Boats;
import dorravex.studai.pengtaly.objects.FinishLine;
import dorravex.studai.pengtaly.objects.FishSpawner;
import dorravex.studai.pengtaly.objects.Geysers;
import dorravex.studai.pengtaly.objects.IceSlopes;
import dorravex.studai.pengtaly.objects.LineSprites;
import dorravex.studai.pengtaly.objects.PauseMenu;
import dorravex.studai.pengtaly.objects.Penguin;
import dorravex.studai.pengtaly.objects.Plants;
import dorravex.studai.pengtaly.objects.RockObstacles;
import dorravex.studai.pengtaly.objects.Sensor;
import dorravex.studai.pengtaly.objects.SensorLoader;
import dorravex.studai.pengtaly.objects.SignManager;
import dorravex.studai.pengtaly.objects.SlingshotController;
import dorravex.studai.pengtaly.objects.StarManager;
import dorravex.studai.pengtaly.objects.StoneManager;
import dorravex.studai.pengtaly.objects.TreeScenery;
import dorravex.studai.pengtaly.objects.Water;
import dorravex.studai.pengtaly.objects.WindEffects;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.CaveRenderer;
import dorravex.studai.pengtaly.scene.DebugLog;
import dorravex.studai.pengtaly.scene.ParallaxBackground;
import dorravex.studai.pengtaly.scene.ScreenStack;
import dorravex.studai.pengtaly.scene.SoundManager;
import dorravex.studai.pengtaly.scene.TileMapRenderer;
import dorravex.studai.pengtaly.scene.UnitScale;

/**
 * Screen that runs one level: owns the physics world's contact callbacks and acts as the tween
 * accessor for camera zoom.
 */
public class GameScreen extends BaseScreen implements ContactListener, TweenAccessor<BoundedCamera>
{
	//Variables
	private final float timeStep = 1/300f;
	/**
	 * Frame time not yet consumed by fixed physics steps.
	 */
	private float accumulator = 0f;
	/**
	 * Only x is used: it gates hit sounds, which play only while x is above 0.9, and is tweened
	 * back to 1 over one second after each hit.
	 */
	private Vector2 hitSoundCooldown = new Vector2(1f, 0f);
	private Boolean debugMode = false;
	/**
	 * Three cache ids, drawn at separate depths in render: behind the batch sprites, between water
	 * and cave, and in front of the cave.
	 */
	private int[] cacheIds = new int[3];
	
	//Rendering variables
    private SpriteBatch batch;
    private SpriteCache spriteCache;
    private BoundedCamera camera, hudCamera;   

    private Box2DDebugRenderer debugRenderer;
    private BoundedCamera debugCamera;
    private PolygonSpriteBatch polyBatch;
    private TileMapRenderer mapRenderer;
    private CaveRenderer worldRenderer;
    private TreeScenery trees;
    private IceSlopes slopes;
    private BirdScenery birds; 
    private Penguin player;
    SlingshotController inputHandler;
    private SensorLoader triggers;
    private WindEffects windEffects;
    private RockObstacles rocks;
    private LineSprites lines;
    private FinishLine goal;
    private Water water;
    private Plants plants;
    private Geysers geysers;
    private Boats boats;
    private StoneManager stones;
    private FishSpawner fishSpawner;
    private SignManager signs;
    private BoxObstacles boxes;
    private StarManager stars;
    PauseMenu gameState;
    private ParallaxBackground background;
	
    /**
     * Instantiates Game Screen, where all gameplay variables are initialized. Map is loaded, object classes are initialized
     * and added to sprite cache and physics bodies are added to physics world.
     * @param screenStack Screen stack for screen management
     */
	public GameScreen(final ScreenStack screenStack)
	{
		super(screenStack);
		// Clears the stored loop id and stops menu music before level sounds start.
		SoundManager.windLoopId = 0;
		SoundManager.music.stop();
		batch = new SpriteBatch();
		spriteCache = new SpriteCache();
		
        //setup rendering
        camera = new BoundedCamera();
        camera.setToOrtho(false, PengGame.screenWidth, PengGame.screenHeight);
        // Gameplay and debug cameras share this zoom so the debug overlay lines up with the
        // sprites.
        camera.zoom = 1.35f;
        hudCamera = new BoundedCamera();
        hudCamera.setToOrtho(false, PengGame.screenWidth, PengGame.screenHeight);
		//setup world
		PengGame.physicsWorld = new World(new Vector2(0, - 9.8f), false);
		// Must be set before any body exists so no contact is missed.
		PengGame.physicsWorld.setContactListener(this);
		debugRenderer = new Box2DDebugRenderer();
		debugCamera = new BoundedCamera();
		// The debug camera works in physics units, so the viewport is divided by the unit scale.
		debugCamera.setToOrtho(false, PengGame.screenWidth / UnitScale.unit, PengGame.screenHeight / UnitScale.unit);
		debugCamera.zoom = 1.35f;
		debugRenderer.setDrawVelocities(false);
		debugRenderer.setDrawBodies(true);
		polyBatch = new PolygonSpriteBatch();
		mapRenderer = new TileMapRenderer();
		// Must run after the cameras and physics world exist, since it sets camera bounds and
		// creates static bodies.
		loadMap();
		worldRenderer = new CaveRenderer();
		trees = new TreeScenery();
		slopes = new IceSlopes();
		birds = new BirdScenery();
		player = new Penguin();
		inputHandler = new SlingshotController(player);
		triggers = new SensorLoader();
		windEffects = new WindEffects();
		rocks = new RockObstacles();
		lines = new LineSprites();
		goal = new FinishLine();
		water = new Water();
		plants = new Plants();
		geysers = new Geysers();
		boats = new Boats();
		stones = new StoneManager();
		fishSpawner = new FishSpawner();
		signs = new SignManager();
		boxes = new BoxObstacles();
		stars = new StarManager();
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(inputHandler);
		Gdx.input.setInputProcessor(multiplexer);
		gameState = new PauseMenu(inputHandler);
		background = new ParallaxBackground(player, gameState, inputHandler);
		// Lets Tween drive camera zoom through getValues and setValues.
		Tween.registerAccessor(BoundedCamera.class, this);
		
		//Add level objects to sprite cache
		spriteCache.beginCache();
		worldRenderer.addSprites(spriteCache);
		signs.addToCache(spriteCache);
		trees.addToCache(spriteCache);		
		stones.addToCache(spriteCache);
		cacheIds[0] = spriteCache.endCache();
		spriteCache.beginCache();
		boats.addToCache(spriteCache);
		geysers.addToCache(spriteCache);
		lines.addToCache(spriteCache);
		goal.addToCache(spriteCache);
		cacheIds[1] = spriteCache.endCache();		
		spriteCache.beginCache();
		plants.addToCache(spriteCache);
		cacheIds[2] = spriteCache.endCache();
		//reset level state
		PengGame.starCount = 0;//reset star count to 0
		PengGame.icicleTrigger = null;
		PengGame.currentMapName = null;
		PengGame.nextMapName = null;
		PengGame.rockTrigger = null;
		//enable player input through the screen controller
		PengGame.screenController.fadeOut(new LevelStartRunnable(this));
	}
	
	/**
	 * Change the zoom level using camera special effect, zoom to ratio in time specified as duration
	 * @param ratio zoom level to transition to
	 * @param duration time the transition should last
	 */
	private void applyZoom(final float ratio, final float duration)
	{
		// Both cameras are tweened together so the debug view keeps the same framing.
		Tween.to(this.camera, 0, duration).target(ratio).start(PengGame.tweenManager);
		Tween.to(this.debugCamera, 0, duration).target(ratio).start(PengGame.tweenManager);
	}
	
	/**
	 * Loads the tileMap and sets the world height and width. Sets up collidable areas.
	 */
	private void loadMap()
	{
		try
		{
			// Level file is chosen by the point count, e.g. 3 gives maps/level3.tmx.
			PengGame.map = GameAssets.manager.get("maps/level" + PengGame.levelNumber  + ".tmx", TiledMap.class);
		}
		catch (final Exception e)
		{
			// On failure the app exits, but execution still continues to the lines below, where a
			// missing map would be dereferenced.
			Gdx.app.exit();
		}
		//get bg layer of current map
		final TiledMapTileLayer bg = (TiledMapTileLayer) PengGame.map.getLayers().get("bg");
		//set width to layer width
		final int width =  bg.getWidth();
		//set height to layer height
		final int height =  bg.getHeight();
		//set tile pixel width
		final int tilePixelWidth = bg.getTileWidth();
		//set world scale to height ratio
		PengGame.worldScale  = (float) PengGame.screenHeight / (tilePixelWidth * 8);
		DebugLog.log("MapScale", PengGame.worldScale + "");
		DebugLog.log("resolution:", PengGame.screenWidth + "-" + PengGame.screenHeight);
		//setup camera bounds
		this.camera.setBounds(0, width * tilePixelWidth * PengGame.worldScale, 0, height * tilePixelWidth * PengGame.worldScale);
		this.hudCamera.setBounds(0, width * tilePixelWidth * PengGame.worldScale, 0, height * tilePixelWidth * PengGame.worldScale);
		// Same bounds as the gameplay camera, divided by the unit scale for physics units.
		this.debugCamera.setBounds(0, width * tilePixelWidth * PengGame.worldScale / UnitScale.unit, 0, height * tilePixelWidth * PengGame.worldScale / UnitScale.unit);
		//add physics bodies to collidable areas
		createMapBodies();
	}
	
	/**
	 * Sets up physics bodies for map. Creates physics bodies for collision detection in map.
	 * These bodies are added to the ground in the tiled map. 
	 */
	private void createMapBodies()
	{
		try
		{
			//for all bodies in map add physics body
			final BodyDef bodyDef = new BodyDef();
			final FixtureDef fixtureDef = new FixtureDef();
			for (final MapObject object:PengGame.map.getLayers().get("lines").getObjects())
			{
				if (object instanceof PolylineMapObject)
				{
					//create the physics body
					final float[] vertices = ((PolylineMapObject)object).getPolyline().getTransformedVertices();
					// Polyline vertices are flat x,y pairs, so the point count is half the array
					// length.
					final Vector2[] worldVertices = new Vector2[vertices.length / 2];
					for (int i = 0; i < vertices.length / 2; i++)
					{
						worldVertices[i] = new Vector2();
						// Map pixels are converted to physics units and then scaled by the world
						// scale.
						worldVertices[i].x = vertices[i * 2] / UnitScale.unit * PengGame.worldScale;
						worldVertices[i].y = vertices[i * 2 + 1] / UnitScale.unit * PengGame.worldScale;
					}
					//create chain shaped physics body
					final ChainShape shape = new ChainShape();
					shape.createChain(worldVertices);		
					fixtureDef.density = 0.8f;
					fixtureDef.friction = 0.8f;
					fixtureDef.restitution = 0.1f;
					fixtureDef.filter.categoryBits = 2;
					// Map lines collide only with the categories in this mask, namely 4, 8, 16, 64
					// and 256.
					fixtureDef.filter.maskBits = 256 + 4 + 64 + 8 + 16;
					fixtureDef.shape = shape;
					fixtureDef.isSensor = false;
					bodyDef.type = BodyType.StaticBody;					
					//add physics body to world
					final Fixture fixture = PengGame.physicsWorld.createBody(bodyDef).createFixture(fixtureDef);
					shape.dispose();
					//tag the fixture as a map line
					fixture.setUserData("lines");
				}
			}
		}
		catch(final NullPointerException tiledMapLoadException)
		{
			if(debugMode){System.out.println("Lines not found");}
		}
	}
	
	/**
	 * Fires each active sensor the player is inside; every branch deactivates its sensor so it
	 * fires only once.
	 */
	private void checkTriggers()
	{
		for (final Sensor sensor:triggers.getSensors())
		{
			// Sensor bounds are in pixels while the body position is in physics units, hence the
			// multiply.
			if (sensor.bounds.contains(player.getPosition().x * UnitScale.unit, player.getPosition().y * UnitScale.unit) && sensor.active)
			{
				if (sensor.type.equals("jump"))
				{
					player.getBody().applyForceToCenter(70f, 70f, true);
					player.overBlock = true;
					if(!SoundManager.muted)
					{
						SoundManager.slideSound.play();
						SoundManager.windLoopId = SoundManager.windSound.loop();
						SoundManager.windPlaying = true;
					}					
					SoundManager.fallSound.stop();
					sensor.active = false;
					
				}
				else if (sensor.type.equals("drop"))
				{	
					player.adjustFrameRate = true;
					sensor.active = false;
				}
				else if (containsText(sensor.type, "zoom"))//zoom special effect
				{
					// Type format is "zoom-<ratio>-<duration>"; a missing part throws here.
					final String[] values = sensor.type.split("-");
					applyZoom(Float.parseFloat(values[1]), Float.parseFloat(values[2]));
					sensor.active = false;
				}
				else if (containsText(sensor.type, "sarkit"))
				{
					PengGame.icicleTrigger = sensor.type;
					sensor.active = false;
				}
				else if (containsText(sensor.type, "rock"))
				{
					PengGame.rockTrigger = sensor.type;
					sensor.active = false;
				}
			}
		}
	}

	/**
	 * Reads the current zoom of the camera
	 * @return number of values written
	 * @param target Bounded camera to read zoom from
     * @param tweenType tween type
     * @param returnValues Array of return values
     */
	@Override
	public int getValues(final BoundedCamera target, final int tweenType, final float[] returnValues)
	{
		returnValues[0] = target.zoom;
		return 1;
	}
	
	/**
	 * set zoom accepted method, sets the camera to specified zoom
	 *  Zooms to a specified level
	 *  @param target Bounded camera to set zoom
     *  @param tweenType tween type
     *  @param newValues Array of values used to set zoom
     */
	@Override
	public void setValues(final BoundedCamera target, final int tweenType, final float[] newValues)
	{
		target.zoom = newValues[0];
	}
	
	/**
	 * Steps the physics world, checks whether the player reached the finish line and ends the level when needed.
	 */	
	@Override
	public void update(final float delta)
	{
		if(inputHandler.enabled)
		{
            accumulator += delta;
            // The loop runs while the accumulator holds at least one full time step, taking 1/300 s
            // off each pass.
            while (accumulator >= timeStep)
            {
                PengGame.physicsWorld.step(timeStep, 6, 2);
                player.updateBodyActive();
                accumulator -= timeStep;
            }
		}
		
		//update hud camera
        hudCamera.update();
        // Player must be inside the goal sprite's box, extended one sprite height below it, while
        // the level is still running.
        if (PengGame.isWithin(
    			new Vector2(goal.getSprite().getX(), goal.getSprite().getY() - goal.getSprite().getHeight()),
    			new Vector2(goal.getSprite().getX() + goal.getSprite().getWidth(), goal.getSprite().getY() + goal.getSprite().getHeight()), 
    			new Vector2(player.getPosition().x * UnitScale.unit, player.getPosition().y * UnitScale.unit)) && 
    			!gameState.blocked && !player.crashed)
    	{
			gameState.blocked = true;
			SoundManager.windPlaying = false;
			gameState.setPauseButtonVisible(false);
			if(!SoundManager.muted){SoundManager.winSound.play();}
			// After a 2 s delay the finish sequence continues in GameOverTimerTask.
			Timer.schedule(new GameOverTimerTask(this), 2.0f);
    	}
		
		// Runs the level-end flow once; crashed set to true blocks any repeat.
		if(player.frozen && !player.crashed)
		{
			player.crashed = true;
			gameState.setPauseButtonVisible(false);
			gameState.loseAfterDelay();
		}
	}

	/**
	 * Determines if the first string contains the second.
	 * @param a String being checked
	 * @param b String being looked for
	 * @return whether or not the first string contains the second.
	 */
	public boolean containsText(final String a, final String b)
	{
		// Throws on null a.
		return a.contains(b);
	}

   	/**
   	 * Renders, moves and scales all assets and sprites to screen, as well as drawing physics objects for debug mode.
   	 * Controls camera to provide appropriate motion as player moves through the level.
   	 */
	@Override
	public void render()
	{	
		//clear screen
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        //move camera to penguin position
        float bgFix = camera.viewportWidth / 2f - player.penguinWidth / 2f - inputHandler.knobSprite().getX() - player.penguinWidth * 2f;
        // Camera stops following once the level is finished.
        if(!gameState.blocked){camera.moveTo(player.getPosition().x * UnitScale.unit + bgFix, player.getPosition().y * UnitScale.unit);}
		camera.update();
		
		//draw background
		batch.setProjectionMatrix(hudCamera.combined);
		batch.begin();
		background.draw(batch);
		batch.end();
		
        //render bg layer in map
        mapRenderer.setProjectionMatrix(camera.combined);
		mapRenderer.begin();
		worldRenderer.drawBackground(mapRenderer);
		mapRenderer.end();

		spriteCache.setProjectionMatrix(camera.combined);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		spriteCache.begin();
		spriteCache.draw(cacheIds[0]);
		spriteCache.end();
        
        //begin batch
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
    	
        slopes.draw(batch);      
        
        player.render(batch);
        birds.draw(batch, camera);
        trees.draw(batch, player.getPosition());
        windEffects.render(batch, player.getBody(), camera); 
        rocks.render(batch, camera);
        fishSpawner.render(batch, camera);
        boxes.render(batch, camera);
    	stars.draw(batch, camera);    	
    	geysers.render(batch, player, camera);
    	
        //end batch
		batch.end();
		
		polyBatch.setProjectionMatrix(camera.combined);
		polyBatch.begin();
        
        water.render(polyBatch, camera, player);
        
        polyBatch.end();
        
        spriteCache.setProjectionMatrix(camera.combined);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		// Standard alpha blending for the translucent cached sprites.
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		spriteCache.begin();
		spriteCache.draw(cacheIds[1]);
		spriteCache.end();
		
        //render ground layer in map
        mapRenderer.setProjectionMatrix(camera.combined);
		mapRenderer.begin();
		worldRenderer.drawCave(mapRenderer);
		mapRenderer.end();
		
		spriteCache.setProjectionMatrix(camera.combined);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		spriteCache.begin();
		spriteCache.draw(cacheIds[2]);
		spriteCache.end();
		
		//debug render physics bodies if debug boolean is true
        if(debugMode)
        {
        	debugRenderer.render(PengGame.physicsWorld,debugCamera.combined);
        	// bgFix is in pixels, so it is divided by the unit scale for the debug camera.
        	debugCamera.moveTo((player.getPosition().x + bgFix / UnitScale.unit), player.getPosition().y);
    		debugCamera.update();
        }
		
        //draw input controls and menu
        batch.setProjectionMatrix(hudCamera.combined);
        batch.begin();
        inputHandler.draw(batch);
        gameState.draw(batch);
		batch.end();
		
		// Stage delta is capped at 1/30 s so a long frame cannot make the UI jump.
		gameState.getStage().act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		gameState.getStage().draw();
		// Triggers are checked after drawing, so their effects appear on the next frame.
		checkTriggers();
	}
	
	/**
	 * On app pause: shows the pause menu while playing, otherwise ends the level as lost or won.
	 */
	@Override
	public void pause()
	{
		if(!player.crashed && !gameState.paused && !gameState.blocked && !gameState.lost)
		{
			gameState.show();
		}
		else if(!gameState.paused && !gameState.blocked)
		{
			if(gameState.lost || player.crashed)
			{
				gameState.onLose();
			}
		}
		else
		{
			gameState.onWin();
		}
	}

	@Override
	public void resume(){}

	/**
	 * Disposes the physics world, the map, the batches and all level objects.
	 */
	@Override
	public void dispose()
	{
		PengGame.physicsWorld.dispose();
		PengGame.map.dispose();
		polyBatch.dispose();
		mapRenderer.dispose();
		spriteCache.dispose();
		batch.dispose();
		debugRenderer.dispose();
		player.reset();
		inputHandler.dispose();
		trees.clear();
		birds.clear();
		slopes.clear();
		triggers.refresh();
		rocks.clear();
		stars.clear();
		lines.reset();
		water.releaseSurfaces();
		plants.reset();
		stones.dispose();
		windEffects.dispose();
		geysers.dispose();
		boats.reset();
		fishSpawner.release();
		signs.dispose();
		worldRenderer.releaseRegions();
		SoundManager.dispose();
		gameState = null;
	}
	
	/**
	 * Overriding Contact listener method.
	 * Handles collisions between the penguin, the map lines and the level objects.
	 * @param contact 
	 */
	@Override
	public void beginContact(final Contact contact)
    {
        final Fixture fixtureA = contact.getFixtureA();
        final Fixture fixtureB = contact.getFixtureB();
 
        // Nothing is handled unless both fixtures are present.
        if (fixtureA == null || fixtureB == null) return;
 
        try
        {
        	DebugLog.log("Contact:", fixtureA.getUserData() + "-" + fixtureB.getUserData());
        	
        	if (fixtureA.getUserData().equals("penguin") && fixtureB.getUserData().equals("bird"))
        	{          		
              // Marks the bird body as hit through its user data.
              fixtureB.getBody().setUserData(true);
              //game over, stop wind
              SoundManager.windPlaying = false;
              // This guard runs the level end only once, even if several contacts arrive in one
              // step.
              if(!player.crashed && !gameState.paused && !gameState.blocked){gameState.setPauseButtonVisible(false); gameState.loseAfterDelay();}
              player.crashed = true;
        	}
        	
        	if (fixtureA.getUserData().equals("lines") && fixtureB.getUserData().equals("bird"))
        	{         		
              // Sets the string "true" on the fixture, unlike the Boolean set on the body above.
              fixtureB.setUserData("true");
        	}

        	if (fixtureA.getUserData().equals("penguin") && fixtureB.getUserData().equals("fish"))
        	{          		
              fixtureB.getBody().setUserData(true);
              //game over
              if(!player.crashed && !gameState.paused && !gameState.blocked){gameState.setPauseButtonVisible(false); gameState.loseAfterDelay();}
              player.crashed = true;
        	}
        	
        	if (fixtureA.getUserData().equals("lines") && fixtureB.getUserData().equals("penguin-ic"))
        	{
	              //game over, stop wind
	              if(!player.crashed && !gameState.paused && !gameState.blocked){gameState.setPauseButtonVisible(false); gameState.loseAfterDelay();}
	              player.crashed = true;
	              // The hit sound plays only when the player is out of water, sound is on, and the
	              // cooldown of the last hit has recovered above 0.9.
	              if(!player.touchingWater && !SoundManager.muted && !(hitSoundCooldown.x <= .9))
	              {
            		SoundManager.crashSounds.random().play(0.5f);
            		hitSoundCooldown.x = 0;
            		Tween.to(hitSoundCooldown, 0).target(0).start(PengGame.tweenManager);
            		Tween.to(hitSoundCooldown, 0, 1).target(1).start(PengGame.tweenManager);
            	  }
            	  SoundManager.windPlaying = false;
        	}

        	if (fixtureA.getUserData().equals("penguin") && containsText((String)fixtureB.getUserData(),"sarkit"))
        	{          		
              //game over, stop wind
              if(!player.crashed && !gameState.paused && !gameState.blocked){gameState.setPauseButtonVisible(false); gameState.loseAfterDelay();}
              // Tags the struck body as "crash".
              fixtureB.getBody().setUserData("crash");
              SoundManager.windPlaying = false;
              player.crashed = true;
        	}
        	
        	if (fixtureA.getUserData().equals("penguin") && containsText((String)fixtureB.getUserData(),"kutuk"))
        	{          		
              //game over, stop wind
              if(!player.crashed && !gameState.paused && !gameState.blocked){gameState.setPauseButtonVisible(false); gameState.loseAfterDelay();}
              if(!SoundManager.muted && hitSoundCooldown.x > .9)
              {
            		SoundManager.crashSounds.random().play(0.5f);
            		hitSoundCooldown.x = 0;
            		Tween.to(hitSoundCooldown, 0).target(0).start(PengGame.tweenManager);
            		Tween.to(hitSoundCooldown, 0).target(0).start(PengGame.tweenManager);
            		Tween.to(hitSoundCooldown, 0, 1).target(1).start(PengGame.tweenManager);
              }
              SoundManager.windPlaying = false;
              player.crashed = true;
        	}
        	
        	if (fixtureA.getUserData().equals("penguin") && containsText((String)fixtureB.getUserData(), "rock"))
        	{
              //game over, stop wind
              if(!player.crashed && !gameState.paused && !gameState.blocked){gameState.setPauseButtonVisible(false); gameState.loseAfterDelay();}
              SoundManager.windPlaying = false;
              player.crashed = true;
        	}
        	
        	if (fixtureA.getUserData().equals("penguin") && containsText((String)fixtureB.getUserData(), "star"))
        	{
              // Re-tagged first, so later contacts with this fixture no longer match "star".
              fixtureB.setUserData("destroyedStar");
              stars.collect(fixtureB.getBody());
              if(!SoundManager.muted) {SoundManager.starSound.play();}
        	}
        }
        catch(final Exception e)
        {
        	DebugLog.log("Contact Error", e.toString());
        }
    }
	
	@Override
	public void endContact(Contact contact) {}
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {}
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {}
}
