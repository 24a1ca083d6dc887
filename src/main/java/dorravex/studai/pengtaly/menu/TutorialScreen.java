/*
 * Runs the tutorial level: it builds the cameras, the Box2D world, static ground chains from the
 * map, the level's object managers and three baked sprite caches, then drives play through update
 * and render. update steps physics in fixed slices only while the controller is enabled, and it
 * checks the finish area. render draws the layers back to front, scans map sensors and draws the
 * tutorial dialog on top. Sensors and contacts talk to the rest of the game through shared
 * PengGame statics and flags such as player.crashed and hud.paused. The static dialogAlpha and
 * pointerPosition vectors are driven by tweens and read on every frame.
 */
package dorravex.studai.pengtaly.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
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
import dorravex.studai.pengtaly.objects.Boats;
import dorravex.studai.pengtaly.objects.BirdScenery;
import dorravex.studai.pengtaly.objects.BoxObstacles;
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
import dorravex.studai.pengtaly.scene.BoundedCamera;
import dorravex.studai.pengtaly.scene.CaveRenderer;
import dorravex.studai.pengtaly.scene.ParallaxBackground;
import dorravex.studai.pengtaly.scene.ScreenStack;
import dorravex.studai.pengtaly.scene.SoundManager;
import dorravex.studai.pengtaly.scene.TileMapRenderer;
import dorravex.studai.pengtaly.scene.UnitScale;
import dorravex.studai.pengtaly.scene.GameAssets;
import dorravex.studai.pengtaly.scene.DebugLog;
import dorravex.studai.pengtaly.scene.Assets;
import dorravex.studai.pengtaly.scene.tween.Timeline;
import dorravex.studai.pengtaly.scene.tween.Tween;
import dorravex.studai.pengtaly.scene.tween.TweenAccessor;

/**
 * Tutorial level screen
 */
public class TutorialScreen extends BaseScreen implements InputProcessor, ContactListener, TweenAccessor<BoundedCamera>
{

    //------------------------Step timer configuration------------------------
    private final float timeStep = 1 / 300f;
    /**
     * Holds frame time that has not yet been consumed by physics steps. update adds delta and
     * subtracts whole timeStep slices, so only the remainder of less than one step is carried to
     * the next frame.
     */
    private float accumulator = 0f;


    //set the atlasses here
    private TextureAtlas menuAtlas = Assets.MenuAtlases.get("atlasses/menu.atlas", TextureAtlas.class);
    /**
     * Both atlases are fetched in field initializers, which run before the constructor body, so
     * they must already be loaded in their asset holders when this screen is created.
     */
    private TextureAtlas gameAtlas = GameAssets.manager.get("atlasses/textures0.atlas", TextureAtlas.class);

    //crash sound cooldown, x is tweened back to 1 after each crash sound
    private Vector2 hitSoundCooldown = new Vector2(1, 0);

    /*
     * Debug params
     */
    private Boolean debugDraw = false;


    // batch used to draw map texture layers
    private SpriteBatch batch;
    /**
     * Holds the three static render passes baked once in the constructor. render draws them by the
     * ids stored in cacheIds.
     */
    private SpriteCache spriteCache;

    //Camera's for viewing the Map
    private BoundedCamera gameCamera;
    /**
     * Screen-space camera for the background, controller, HUD and dialog. It is never moved to
     * follow the player, only updated.
     */
    private BoundedCamera guiCamera;

    //models for debugging the physics world
    private Box2DDebugRenderer debugRenderer;
    /**
     * Mirrors the game view in physics units, because its viewport and bounds are divided by
     * UnitScale.unit. This lets the Box2D debug drawing line up with the sprites.
     */
    private BoundedCamera debugCamera;

    /**
     * Used only for the water pass in render.
     */
    private PolygonSpriteBatch polyBatch;


    // the map rendering object
    private TileMapRenderer mapRenderer;

    //------------------------definition of the game objects------------------------

    //all the cave layers
    private CaveRenderer worldRenderer;

    private TreeScenery trees;

    private IceSlopes slopes;

    private BirdScenery birds;

    private Penguin player;

    /**
     * Package-visible. Its enabled flag decides whether update steps the physics world, and it is
     * the first input processor, ahead of this screen.
     */
    SlingshotController controller;

    /**
     * Supplies the Sensor rectangles that checkTriggers scans on every frame.
     */
    private SensorLoader triggers;

    private WindEffects windEffects;

    private RockObstacles rocks;

    private LineSprites lines;

    //The Goal object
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

    /**
     * Its paused and lost flags gate camera following, finish handling and crash resets elsewhere
     * in this class.
     */
    private PauseMenu hud;

    private ParallaxBackground background;


    /**
     * Pointer icon drawn at pointerPosition. Its size is set in the constructor.
     */
    private Sprite tutorialIcon;
    private Sprite tutorialBackground;


    /**
     * Shown until setDialogText replaces them. render draws them on every frame, but they stay
     * invisible while dialogAlpha.x is 0.
     */
    private String titleText = "WELCOME";
    private String messageText = "to PENG PENG !!";

    // x holds the alpha of the tutorial dialog
    private static Vector2 dialogAlpha = new Vector2(0, 0);

    // position of the tutorial pointer icon
    static Vector2 pointerPosition = new Vector2(PengGame.screenWidth * 2, PengGame.screenWidth * 2);


    //ids of the three cached render passes
    private int[] cacheIds = new int[3];


    /**
     * Order matters here. The cameras and the physics world must exist before loadMap, because
     * loadMap sets camera bounds and creates chain bodies in the world. The game objects are
     * created only after the map is in PengGame.map.
     */
    public TutorialScreen(ScreenStack screenStack)
    {
        super(screenStack);

        //turn off ambient music
        SoundManager.music.stop();


        //---------BIG RENDERING CHUNK---------
        //initialize all rendering related objects
        batch = new SpriteBatch();
        spriteCache = new SpriteCache();


        //camera initializations
        gameCamera = new BoundedCamera();
        // Ortho to the screen size gives one world unit per pixel before zoom.
        gameCamera.setToOrtho(false, PengGame.screenWidth,
                PengGame.screenHeight);

        // A zoom above 1 shows more of the level than the screen size. debugCamera is given the
        // same value so both views match.
        gameCamera.zoom = 1.35f;


        guiCamera = new BoundedCamera();
        guiCamera.setToOrtho(false, PengGame.screenWidth,
                PengGame.screenHeight);

        //all physics objects are initialized after this
        PengGame.physicsWorld = new World(new Vector2(0, -9.8f), false);
        // Every contact in the world is routed to beginContact.
        PengGame.physicsWorld.setContactListener(this);

        debugRenderer = new Box2DDebugRenderer();
        debugCamera = new BoundedCamera();
        // The debug viewport is the screen size in physics units: pixels divided by
        // UnitScale.unit.
        debugCamera.setToOrtho(false,
                PengGame.screenWidth / UnitScale.unit,
                PengGame.screenHeight / UnitScale.unit);

        debugCamera.zoom = 1.35f;

        debugRenderer.setDrawVelocities(false);
        debugRenderer.setDrawBodies(true);

        polyBatch = new PolygonSpriteBatch();

        mapRenderer = new TileMapRenderer();

        // Sets worldScale and camera bounds and builds the ground chains. Later objects rely on
        // the map loaded here.
        loadMap();


        //the game objects are created after the map is loaded
        worldRenderer = new CaveRenderer();

        trees = new TreeScenery();

        slopes = new IceSlopes();

        birds = new BirdScenery();

        player = new Penguin();

        // The controller wraps the player and works as the slingshot input.
        controller = new SlingshotController(player);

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

        //the controller receives input before this screen
        InputMultiplexer tempMultiplexer = new InputMultiplexer();
        // An InputMultiplexer stops at the first processor that returns true, so touchDown here
        // runs only when the controller does not consume the event.
        tempMultiplexer.addProcessor(controller);
        tempMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(tempMultiplexer);

        // The HUD shares the controller, and the background receives player, HUD and controller.
        hud = new PauseMenu(controller);

        //init background sprites
        background = new ParallaxBackground(player, hud, controller);

        //register the camera accessor to tweenManager
        Tween.registerAccessor(BoundedCamera.class, this);


        //cache the first render pass
        spriteCache.beginCache();


        //put the map on the cache
        worldRenderer.addSprites(spriteCache);

        // The first cache holds the cave sprites, signs, trees and stones. It is drawn before the
        // slopes and the player, so they appear behind them.
        signs.addToCache(spriteCache);

        trees.addToCache(spriteCache);

        stones.addToCache(spriteCache);

        // endCache returns the id that render passes to spriteCache.draw. The slot order in
        // cacheIds is the draw order.
        cacheIds[0] = spriteCache.endCache();


        // The second cache (boats, geysers, lines, goal) is drawn after the water pass and before
        // the cave foreground.
        spriteCache.beginCache();
        boats.addToCache(spriteCache);

        geysers.addToCache(spriteCache);


        lines.addToCache(spriteCache);
        goal.addToCache(spriteCache);

        cacheIds[1] = spriteCache.endCache();

        // The third cache holds only the plants and is the last world layer drawn, over the cave
        // foreground.
        spriteCache.beginCache();

        plants.addToCache(spriteCache);

        cacheIds[2] = spriteCache.endCache();

        // Resets the shared game state so the tutorial does not inherit triggers or star counts from
        // a previous level.
        PengGame.starCount = 0;
        // The shared trigger fields are set to null so that code reading them sees no pending
        // trigger from earlier play.
        PengGame.icicleTrigger = null;
        PengGame.currentMapName = null;
        PengGame.nextMapName = null;
        PengGame.rockTrigger = null;


        // Width is a fixed share of the screen width, and height divides it by the region's aspect
        // ratio to keep proportions. For example, a screen width of 1080 gives a width of 240, and
        // a 100x50 region (ratio 2) gives a height of 120.
        tutorialIcon = gameAtlas.createSprite("el");
        tutorialIcon.setSize(PengGame.screenWidth / 4.5f, PengGame.screenWidth / 4.5f / (tutorialIcon.getWidth() / tutorialIcon.getHeight()));


        tutorialBackground = gameAtlas.createSprite("tutorial_back");
        // Same aspect-keeping sizing for the dialog panel, at screenWidth / 1.4.
        tutorialBackground.setSize(PengGame.screenWidth / 1.4f, PengGame.screenWidth / 1.4f / (tutorialBackground.getWidth() / tutorialBackground.getHeight()));

        // The pause button is hidden for the tutorial. The HUD is still drawn.
        hud.setPauseButtonVisible(false);


        //set up the level
        PengGame.screenController.fadeOut(new Runnable()
        {

            // Runs when the fade callback fires. It resets the penguin and enables the controller,
            // which is what lets update start stepping physics.
            public void run()
            {
                player.reset();
                controller.enabled = true;
            }

        });
    }


    /**
     * Maps one digit character to a pair of i18n keys for the title and message. '1' and '2' also
     * start pointer tweens. '4' to '7' and any other character only print and leave both texts as
     * they were.
     */
    private void setDialogText(char number)
    {
        switch (number)
        {
            case '0':
                titleText = PengGame.i18nBundle.format("t_welcome1");
                messageText = PengGame.i18nBundle.format("t_welcome2");
                break;
            case '1':
                titleText = PengGame.i18nBundle.format("t_flight1");
                messageText = PengGame.i18nBundle.format("t_flight2");
                // Loops the pointer forever: knob centre, then knob top, then centre, then knob
                // bottom, then back to centre. Each move takes one second. The sequence only stops
                // when hidePointer kills pointerPosition's tweens.
                Timeline.createSequence()
                        .push(Tween.to(pointerPosition, 0).target(controller.knobSprite().getX() + controller.knobSprite().getWidth() / 2, controller.knobSprite().getY() + controller.knobSprite().getHeight() / 2))
                        .push(Tween.to(pointerPosition, 0, 1).target(controller.knobSprite().getX() + controller.knobSprite().getWidth() / 2, controller.knobBgSprite().getY() + controller.knobBgSprite().getHeight()))
                        .push(Tween.to(pointerPosition, 0, 1).target(controller.knobSprite().getX() + controller.knobSprite().getWidth() / 2, controller.knobSprite().getY() + controller.knobSprite().getHeight() / 2))
                        .push(Tween.to(pointerPosition, 0, 1).target(controller.knobSprite().getX() + controller.knobSprite().getWidth() / 2, controller.knobBgSprite().getY()))
                        .push(Tween.to(pointerPosition, 0, 1).target(controller.knobSprite().getX() + controller.knobSprite().getWidth() / 2, controller.knobSprite().getY() + controller.knobSprite().getHeight() / 2))
                        .repeat(-1, 0)
                        .start(PengGame.tweenManager);
                break;
            case '2':
                titleText = PengGame.i18nBundle.format("t_brake1");
                messageText = PengGame.i18nBundle.format("t_brake2");
                // The pointer is first sent to the screen centre. The next tween then moves it to
                // the brake sprite.
                Tween.to(pointerPosition, 0).target(PengGame.screenWidth / 2, PengGame.screenHeight / 2).start(PengGame.tweenManager);
                // Targets the fren sprite's horizontal centre at 1/1.2 of its height, over one
                // second. A TapSequence built with this screen is attached as the tween callback.
                Tween.to(pointerPosition, 0, 1).target(controller.frenSprite().getX() + controller.frenSprite().getWidth() / 2, controller.frenSprite().getY() + controller.frenSprite().getHeight() / 1.2f).setCallback(new TapSequence(this)).start(PengGame.tweenManager);
                break;
            case '3':
                titleText = PengGame.i18nBundle.format("t_star1");
                messageText = PengGame.i18nBundle.format("t_star2");
                break;
            case '4':
                // Cases '4' to '7' only log their digit. The dialog keeps showing the previous
                // title and message.
                System.out.println("4");
                break;
            case '5':
                System.out.println("5");
                break;
            case '6':
                System.out.println("6");
                break;
            case '7':
                System.out.println("7");
                break;
            case '8':
                titleText = PengGame.i18nBundle.format("t_finish1");
                messageText = PengGame.i18nBundle.format("t_finish2");
                break;
            case '9':
                titleText = PengGame.i18nBundle.format("t_fail1");
                messageText = PengGame.i18nBundle.format("t_fail2");
                break;
            default:
                // An unknown character also leaves titleText and messageText unchanged.
                System.out.println("ERROR : Text Dialog !!");
                break;
        }
    }

    /**
     * Tweens both cameras' zoom through this screen's getValues and setValues, where the tween
     * type 0 is ignored. For example, ratio 1.6 with duration 2 brings both cameras to zoom 1.6
     * over two seconds, so the debug view keeps the same framing.
     */
    private void applyZoom(float ratio, float duration)
    {
        Tween.to(gameCamera, 0, duration).target(ratio).start(PengGame.tweenManager);
        Tween.to(debugCamera, 0, duration).target(ratio).start(PengGame.tweenManager);
    }

    /**
     * Only the last character picks the dialog. For example, the zoom value "1.1" ends in '1' and
     * shows the flight dialog. An empty string makes substring(-1) throw.
     */
    void showDialog(String passedContent)
    {
        setDialogText(passedContent.substring(passedContent.length() - 1).charAt(0));

        if (!SoundManager.muted)
        {
            // Stopping before playing restarts the slide sound instead of layering a second copy.
            SoundManager.slideSound.stop();
            SoundManager.slideSound.play();
        }

        // Kills any running alpha tween on dialogAlpha before starting a new one. Otherwise two tweens
        // would fight over dialogAlpha.x and the dialog could flicker or stop half faded.
        PengGame.tweenManager.killTarget(dialogAlpha);
        // Fades the dialog alpha (dialogAlpha.x) to 1 over one second. Every render reads dialogAlpha.x as the
        // alpha of the icon, the panel and all four text draws.
        Tween.to(dialogAlpha, 0, 1).target(1).start(PengGame.tweenManager);
    }


    /**
     * Writes false only when the key is absent, so a stored true from a finished tutorial is kept.
     * Nothing is flushed here.
     */
    public static void ensureTutorialFlag()
    {
        if (!PengGame.preferences.contains("tutorial"))
        {
            PengGame.preferences.putBoolean("tutorial", false);
        }
    }


    /**
     * Static so that other classes can close the dialog. Like showDialog, it kills the running
     * alpha tween first, then fades dialogAlpha.x back toward 0.
     */
    public static void fadeOutDialog()
    {
        PengGame.tweenManager.killTarget(dialogAlpha);
        Tween.to(dialogAlpha, 0, 1).target(0).start(PengGame.tweenManager).duration(0.5f);
    }

    /**
     * Killing pointerPosition's tweens also ends the looping sequence started for dialog '1'. The
     * pointer is then sent to twice the screen size, which is off the visible area.
     */
    public static void hidePointer()
    {
        PengGame.tweenManager.killTarget(pointerPosition);
        Tween.to(pointerPosition, 0).target(PengGame.screenWidth * 2, PengGame.screenHeight * 2).start(PengGame.tweenManager).duration(0.5f);
    }

    /**
     * Loads the tutorial map, exits the app on failure
     */
    private void loadMap()
    {
        try
        {
            PengGame.map = GameAssets.manager.get("maps/tutorial.tmx", TiledMap.class);
        }
        catch (Exception e)
        {
            Gdx.app.exit();
        }


        // The "bg" layer defines the map size in tiles. The tile width is used as the tile size
        // for both axes.
        TiledMapTileLayer bgLayer = (TiledMapTileLayer) PengGame.map.getLayers().get("bg");
        int mapWidth = bgLayer.getWidth();
        int mapHeight = bgLayer.getHeight();

        // worldScale makes eight tiles fill the screen height. For example, a screen height of 720
        // with 64-pixel tiles gives 720 / 512 = 1.40625.
        int tileSize = bgLayer.getTileWidth();

        //the screen height always shows 8 tiles
        PengGame.worldScale = ((float) PengGame.screenHeight) / (8 * tileSize);

        DebugLog.log("MapScale", PengGame.screenWidth + "-" + PengGame.screenHeight);
        DebugLog.log("resolution:", PengGame.screenWidth + "-" + PengGame.screenHeight);

        // Bounds are in scaled pixels. For example, 100 tiles of 64 pixels at scale 1.40625 gives
        // a right bound of 9000.
        gameCamera.setBounds(0,mapWidth * tileSize * PengGame.worldScale,0,mapHeight * tileSize * PengGame.worldScale);
        guiCamera.setBounds(0,mapWidth * tileSize * PengGame.worldScale,0,mapHeight * tileSize * PengGame.worldScale);
        // The same bounds divided by UnitScale.unit, to match the debug camera's physics units.
        debugCamera.setBounds(0,mapWidth * tileSize * PengGame.worldScale / UnitScale.unit,0,
                mapHeight * tileSize * PengGame.worldScale / UnitScale.unit);


        // Must run after worldScale is set, because the vertex conversion uses it.
        loadLines();
    }


    /**
     * Loads the lines from the selected map
     */
    private void loadLines()
    {
        // MapLayers.get returns null for a missing layer, so a map without a "lines" layer ends in
        // the NullPointerException caught below, and no ground is created.
        try
        {
            // One BodyDef and one FixtureDef are reused for every polyline. Each loop pass
            // overwrites their fields before creating a body.
            BodyDef polyBodyDef = new BodyDef();
            FixtureDef polyFixtureDef = new FixtureDef();

            for (MapObject object : PengGame.map.getLayers().get("lines").getObjects())
            {
                if (object instanceof PolylineMapObject)
                {
                    float[] vertices =
                            ((PolylineMapObject) object).getPolyline()
                                    .getTransformedVertices();
                    // The vertices come as flat x,y pairs, so n floats give n / 2 points.
                    Vector2[] worldVertices = new Vector2[vertices.length / 2];

                    for (int i = 0; i < vertices.length / 2; ++i)
                    {
                        worldVertices[i] = new Vector2();
                        // Converts map pixels to physics units and applies worldScale. For
                        // example, x = 640 with worldScale 1.5 becomes 960 / UnitScale.unit.
                        worldVertices[i].x =
                                vertices[i * 2] / UnitScale.unit * PengGame.worldScale;
                        worldVertices[i].y =
                                vertices[i * 2 + 1] / UnitScale.unit * PengGame.worldScale;
                    }

                    ChainShape polyShape = new ChainShape();
                    // createChain makes an open chain, so the first and last points are not
                    // joined.
                    polyShape.createChain(worldVertices);
                    polyFixtureDef.density = 0.8f;
                    polyFixtureDef.friction = 0.8f;
                    polyFixtureDef.restitution = 0.1f;

                    // The ground is category 2. Mask 348 is 256 + 64 + 16 + 8 + 4, so it collides
                    // only with fixtures in those category bits.
                    polyFixtureDef.filter.categoryBits = 2;
                    polyFixtureDef.filter.maskBits = 348;

                    polyFixtureDef.shape = polyShape;
                    polyFixtureDef.isSensor = false;
                    polyBodyDef.type = BodyDef.BodyType.StaticBody;
                    Fixture fixture =
                            PengGame.physicsWorld.createBody(polyBodyDef).createFixture(polyFixtureDef);
                    // Box2D copies the shape into the fixture, so the native shape can be freed
                    // right after createFixture.
                    polyShape.dispose();

                    // beginContact uses this tag to recognise the ground.
                    fixture.setUserData("lines");

                }
            }
        }
        catch (NullPointerException exception)
        {
            if (debugDraw)
                System.out.println("Lines not found");
        }
    }


    /**
     * Checks if the penguin has touched any of the triggers, if it has, applies the action of the trigger
     */
    private void checkTriggers()
    {
        //checks all the triggers on the map
        for (Sensor trigger : triggers.getSensors())
        {
            //only active triggers that contain the penguin's position
            if (trigger.bounds.contains(player.getPosition().x * UnitScale.unit, player.getPosition().y * UnitScale.unit)
                    && trigger.active)
            {

                // The exact matches "jump" and "drop" are tested before the substring checks, so
                // their types never reach the zoom, sarkit or rock branches.
                if (trigger.type.equals("jump"))
                {
                    // Pushes the penguin with a fixed force of (70, 70) on its centre, waking the
                    // body.
                    player.getBody().applyForceToCenter(70, 70, true);
                    player.overBlock = true;
                    if (!SoundManager.muted)
                    {
                        SoundManager.slideSound.play();
                        // The loop id is kept so that crash and finish code can stop this exact
                        // wind loop later.
                        SoundManager.windLoopId = SoundManager.windSound.loop();
                    }
                    // The fall sound is stopped even when muted.
                    SoundManager.fallSound.stop();

                    // Clearing active makes each sensor fire once, because the scan above skips
                    // inactive sensors.
                    trigger.active = false;


                }

                else if (trigger.type.equals("drop"))
                {
                    player.adjustFrameRate = true;

                    trigger.active = false;
                }
                else if (containsToken(trigger.type, "zoom"))
                {
                    //type is "zoom-<zoom>-<duration>"
                    String[] parts = trigger.type.split("-");

                    // A type such as "zoom-1.1-2" splits into ["zoom", "1.1", "2"], which means
                    // zoom 1.1 over 2 seconds. Both parts must parse as floats, or parseFloat
                    // throws.
                    applyZoom(Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));

                    trigger.active = false;
                    // The zoom value's last digit also selects the dialog, as shown in showDialog.
                    showDialog(parts[1]);
                    // A disabled controller stops physics stepping in update until touchDown
                    // enables it again.
                    controller.enabled = false;

                }

                else if (containsToken(trigger.type, "sarkit"))
                {

                    // The full type string is published in a shared static for other code to act
                    // on. A type that contains both "sarkit" and "rock" is handled here only.
                    PengGame.icicleTrigger = trigger.type;

                    //disable the sensor not to even trigger ever again
                    trigger.active = false;
                }
                else if (containsToken(trigger.type, "rock"))
                {
                    // Same as above for rock triggers, through PengGame.rockTrigger.
                    PengGame.rockTrigger = trigger.type;

                    //disable the sensor not to even trigger ever again
                    trigger.active = false;
                }
            }
        }

    }

    /**
     * The tween type is ignored, so every tween on a BoundedCamera drives its zoom.
     */
    @Override
    public int getValues(BoundedCamera target, int tweenType, float[] returnValues)
    {
        returnValues[0] = target.zoom;
        // Reports one tweened value, the zoom. setValues reads back the same single slot.
        return 1; // since we have a total 1 return values.
    }

    /**
     * Passes are drawn back to front: background, cave background, cache 0, sprite objects, water,
     * cache 1, cave foreground, cache 2, debug shapes, then GUI and dialog. Moving a pass changes
     * what covers what.
     */
    @Override
    public void render()
    {
        // Clears to transparent black before any pass draws.
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //horizontal camera offset so the penguin is not centred
        float gloffset = gameCamera.viewportWidth / 2 - player.penguinWidth / 2 - controller.knobSprite().getX() - player.penguinWidth * 2;

        // Follows the player in pixels, shifted by gloffset so the penguin sits off centre. While
        // the HUD is paused, the camera stays where it is.
        if (!hud.paused)
            gameCamera.moveTo(player.getPosition().x * UnitScale.unit + gloffset, player.getPosition().y * UnitScale.unit);
        // Updated after the move so that every projection matrix set below uses this frame's
        // position.
        gameCamera.update();


        batch.setProjectionMatrix(guiCamera.combined);
        batch.begin();

        // The background is drawn with the GUI camera, in screen space.
        background.draw(batch);

        batch.end();

        //
        //TILE MAP RENDERING
        //
        mapRenderer.setProjectionMatrix(gameCamera.combined);
        mapRenderer.begin();

        // The cave background tiles, drawn behind the first cache.
        worldRenderer.drawBackground(mapRenderer);

        mapRenderer.end();

        //first cached render pass
        spriteCache.setProjectionMatrix(gameCamera.combined);

        // Blending must be on for the cached sprites' transparency.
        Gdx.gl.glEnable(GL20.GL_BLEND);

        spriteCache.begin();

        spriteCache.draw(cacheIds[0]);

        spriteCache.end();

        batch.setProjectionMatrix(gameCamera.combined);
        batch.begin();


        // Within this batch, later calls draw on top, so birds, trees, rocks, fish, boxes, stars
        // and geysers all cover the player.
        slopes.draw(batch);

        player.render(batch);


        birds.draw(batch, gameCamera);

        trees.draw(batch, player.getPosition());

        windEffects.render(batch, player.getBody(), gameCamera);

        rocks.render(batch, gameCamera);

        fishSpawner.render(batch, gameCamera);

        boxes.render(batch, gameCamera);

        stars.draw(batch, gameCamera);

        geysers.render(batch, player, gameCamera);

        batch.end();

        polyBatch.setProjectionMatrix(gameCamera.combined);
        polyBatch.begin();

        // Water has its own polygon batch, so it is drawn between the two sprite-cache passes.
        water.render(polyBatch, gameCamera, player);

        polyBatch.end();

        //second cached render pass
        spriteCache.setProjectionMatrix(gameCamera.combined);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Standard alpha blending: source times its alpha plus destination times one minus that
        // alpha.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        spriteCache.begin();

        spriteCache.draw(cacheIds[1]);

        spriteCache.end();

        //
        //TILE MAP RENDERING
        //
        mapRenderer.setProjectionMatrix(gameCamera.combined);
        mapRenderer.begin();


        // The cave foreground is drawn above cache 1 and below the plants in cache 2.
        worldRenderer.drawCave(mapRenderer);

        mapRenderer.end();


        //third cached render pass
        spriteCache.setProjectionMatrix(gameCamera.combined);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);


        spriteCache.begin();


        spriteCache.draw(cacheIds[2]);


        spriteCache.end();

        //boolean to draw debug lines
        if (debugDraw)
        {
            //rendering the debug renderer
            debugRenderer.render(PengGame.physicsWorld, debugCamera.combined);
            // Follows the player in physics units. The pixel offset gloffset is divided by
            // UnitScale.unit to match.
            debugCamera.moveTo(player.getPosition().x + (gloffset / UnitScale.unit), player.getPosition().y);
            debugCamera.update();
        }

        batch.setProjectionMatrix(guiCamera.combined);
        batch.begin();

        // The controller and HUD are drawn in screen space over the whole world.
        controller.draw(batch);

        hud.draw(batch);
        batch.end();


        // The stage delta is capped at 1/30 s, so a long frame advances the HUD's actions by at
        // most that much.
        hud.getStage().act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        hud.getStage().draw();

	   /*
	    * Start trigger checking
	    * */

        checkTriggers();

        // The batch still holds the GUI camera's matrix from the HUD pass, so the dialog is placed
        // in screen pixels.
        batch.begin();

        // The icon and panel share the dialog alpha. The icon position is the tweened
        // pointerPosition point, centred on the sprite.
        tutorialIcon.setColor(1f, 1f, 1f, dialogAlpha.x);
        tutorialIcon.setPosition(pointerPosition.x - tutorialIcon.getWidth() / 2, pointerPosition.y - tutorialIcon.getHeight() / 2);
        tutorialIcon.draw(batch);


        tutorialBackground.setColor(1f, 1f, 1f, dialogAlpha.x);
        // The panel is centred horizontally, with its centre at screenHeight / 1.14. For example,
        // 720 gives about 631.6.
        tutorialBackground.setPosition(PengGame.screenWidth / 2 - tutorialBackground.getWidth() / 2, (PengGame.screenHeight) / 1.14f - tutorialBackground.getHeight() / 2);
        tutorialBackground.draw(batch);

        //text shadows
        PengGame.outOfGameFont25.setColor(0, 0, 0, dialogAlpha.x);
        PengGame.glyphLayout.setText(PengGame.outOfGameFont25, titleText);
        // The shadow is shifted right and down by screenWidth / 450. For example, 1080 gives a
        // 2.4-pixel offset.
        PengGame.outOfGameFont25.draw(batch, PengGame.glyphLayout, (PengGame.screenWidth / 2 - PengGame.glyphLayout.width / 2) + PengGame.screenWidth / 450, (PengGame.screenHeight) / 1.12f + PengGame.glyphLayout.height - PengGame.screenWidth / 450);

        PengGame.outOfGameFont25.setColor(0, 0, 0, dialogAlpha.x);
        PengGame.glyphLayout.setText(PengGame.outOfGameFont25, messageText);
        PengGame.outOfGameFont25.draw(batch, PengGame.glyphLayout, (PengGame.screenWidth / 2 - PengGame.glyphLayout.width / 2) + PengGame.screenWidth / 450, (PengGame.screenHeight) / 1.2f + PengGame.glyphLayout.height - PengGame.screenWidth / 450);


        PengGame.outOfGameFont25.setColor(1f, 1f, 1f, dialogAlpha.x);
        PengGame.glyphLayout.setText(PengGame.outOfGameFont25, titleText);
        // The title sits at screenHeight / 1.12 plus its layout height. The message uses / 1.2, so
        // it sits lower.
        PengGame.outOfGameFont25.draw(batch, PengGame.glyphLayout, (PengGame.screenWidth / 2 - PengGame.glyphLayout.width / 2), (PengGame.screenHeight) / 1.12f + PengGame.glyphLayout.height);

        // The message colour is parsed from hex on every frame. Its alpha is replaced by the
        // dialog alpha.
        Color textColor = Color.valueOf("e74c3c");
        PengGame.outOfGameFont25.setColor(textColor.r, textColor.g, textColor.b, dialogAlpha.x);
        PengGame.glyphLayout.setText(PengGame.outOfGameFont25, messageText);
        PengGame.outOfGameFont25.draw(batch, PengGame.glyphLayout, (PengGame.screenWidth / 2 - PengGame.glyphLayout.width / 2), (PengGame.screenHeight) / 1.2f + PengGame.glyphLayout.height);

        batch.end();

    }

    /**
     * The world only advances while controller.enabled is true, so the dialogs opened by zoom
     * sensors freeze the level until a tap.
     */
    @Override
    public void update(float delta)
    {
        if (controller.enabled)
        {
            // fixed time step
            accumulator += delta;

            // Runs whole timeStep-sized physics steps until less than one timeStep is left in
            // the accumulator. Each pass removes timeStep, not delta, so one frame can run many
            // steps. For example, with delta = 1/60 the loop runs about five 1/300 s steps per
            // frame. The leftover stays below timeStep and carries over to the next frame.
            while (accumulator >= timeStep)
            {
                PengGame.physicsWorld.step(timeStep, 6, 2);
                // Called after every physics step, not once per frame.
                player.updateBodyActive();
                accumulator -= timeStep;
            }
        }
        // Only the GUI camera is updated here. The game camera is updated in render.
        guiCamera.update();

        // The finish box spans the goal sprite's width, and vertically from one sprite height
        // below its y to one height above. That makes it twice the sprite's height. The player
        // position is converted to pixels to match.
        if (PengGame.isWithin(new Vector2(goal.getSprite().getX(), goal.getSprite().getY() - goal.getSprite().getHeight()),
                new Vector2(goal.getSprite().getX() + goal.getSprite().getWidth(), goal.getSprite().getY() + goal.getSprite().getHeight()),
                new Vector2(player.getPosition().x * UnitScale.unit, player.getPosition().y * UnitScale.unit)))
        {
            if (!hud.paused)
            {
                // The finish only counts while crashed is false. Collisions set it true, so a
                // run that hits something does not complete.
                if (!player.crashed)
                {
                    // Setting paused keeps this block from running again and stops the camera from
                    // following the player.
                    hud.paused = true;
                    showDialog("8");

                    // Flushing persists the flag right away. From then on, touchDown sends any tap
                    // to screen 2.
                    PengGame.preferences.putBoolean("tutorial", true);
                    PengGame.preferences.flush();

                    SoundManager.windSound.stop(SoundManager.windLoopId);

                    hud.setPauseButtonVisible(false);
                    if (!SoundManager.muted)
                        SoundManager.clickSound.play();

                }
            }
        }

        // The first frame the sprite is visible enables flipping and shows the HUD. The
        // crashed check keeps this from repeating every frame.
        if (player.frozen)
        {
            // Setting crashed here also keeps a later visit to the finish area from counting.
            if (!player.crashed)
            {
                player.crashed = true;
                hud.setPauseButtonVisible(false);
                hud.show();
            }
        }

    }


    /**
     * A plain case-sensitive substring test. A null source throws a NullPointerException.
     */
    public boolean containsToken(String source, String token)
    {
        return (source.contains(token));
    }


    @Override
    public void pause()
    {
        // resume is empty, so stepping starts again only when other code, such as touchDown,
        // enables the controller.
        controller.enabled = false;
    }


    @Override
    public void setValues(BoundedCamera target, int tweenType, float[] originalValues)
    {
        // Writes back the single zoom value reported by getValues.
        target.zoom = originalValues[0];
    }

    /**
     * Each check matches only one fixture order: the named fixture must be fixture A. The same
     * pair reported the other way round falls through every branch.
     */
    @Override
    public void beginContact(Contact contact)
    {

        // Gets the fixtures.
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();

        // A contact with a missing fixture is ignored.
        if (fixtureA == null || fixtureB == null)
        {
            return;
        }


        // A fixture with null user data fails on equals, and non-String data fails the cast. Both
        // land in the catch below, and any branches after the failing one are skipped.
        try
        {
            DebugLog.log("Contact:", fixtureA.getUserData() + "-" + fixtureB.getUserData());

            if (fixtureA.getUserData().equals("penguin") && fixtureB.getUserData().equals("bird"))
            {
                // The bird's body is flagged with Boolean true. The penguin's run is marked
                // crashed.
                fixtureB.getBody().setUserData(true);

                SoundManager.windSound.stop(SoundManager.windLoopId);
                player.crashed = true;
            }


            if (fixtureA.getUserData().equals("lines") && fixtureB.getUserData().equals("bird"))
            {

                // Replaces the bird fixture's tag with the string "true", so later checks against
                // "bird" no longer match it.
                fixtureB.setUserData("true");
            }


            if (fixtureA.getUserData().equals("penguin") && fixtureB.getUserData().equals("fish"))
            {

                fixtureB.getBody().setUserData(true);

                SoundManager.windSound.stop(SoundManager.windLoopId);
                player.crashed = true;
            }


            //penguin crashed into the ground
            if (fixtureA.getUserData().equals("lines") && fixtureB.getUserData().equals("penguin-ic"))
            {


                // Only a crash that is not already counted, in a run that is neither lost nor
                // paused, schedules the reset.
                if (!player.crashed && !hud.lost && !hud.paused)
                {

                    // A crash schedules a reset two seconds later. This happens only for the first
                    // crash of a run that is not ended or paused, because crashed is set true
                    // right after.
                    Timer.schedule(new ResetTimerTask(this), 2);
                }

                // crashed is set even when no reset was scheduled.
                player.crashed = true;

                // Ground hits while touching water play no crash sound.
                if (!player.touchingWater)
                {
                    if (!SoundManager.muted)
                    {
                        // hitSoundCooldown.x acts as a cooldown. It drops to 0 after a crash sound
                        // and tweens back to 1 over one second, so a sound plays only once x is
                        // above 0.9, roughly one second after the last.
                        if (!(hitSoundCooldown.x <= 0.9))
                        {
                            SoundManager.crashSounds.random().play(0.5f);
                            hitSoundCooldown.x = 0;
                            Tween.to(hitSoundCooldown, 0).target(0).start(PengGame.tweenManager);
                            Tween.to(hitSoundCooldown, 0, 1f).target(1).start(PengGame.tweenManager);

                        }
                    }
                }

                // The wind loop is stopped on every ground contact, whatever the sound state.
                SoundManager.windSound.stop(SoundManager.windLoopId);
            }


            // The icicle's body data becomes "crash", and the penguin is marked crashed.
            if (fixtureA.getUserData().equals("penguin") && containsToken((String) fixtureB.getUserData(), "sarkit"))
            {
                fixtureB.getBody().setUserData("crash");

                SoundManager.windSound.stop(SoundManager.windLoopId);
                player.crashed = true;
            }

            // A kutuk hit uses the same one-second sound cooldown as a ground crash, but with no
            // water check.
            if (fixtureA.getUserData().equals("penguin") && containsToken((String) fixtureB.getUserData(), "kutuk"))
            {
                if (!SoundManager.muted)
                {
                    if (hitSoundCooldown.x > 0.9)
                    {
                        SoundManager.crashSounds.random().play(0.5f);
                        hitSoundCooldown.x = 0;
                        Tween.to(hitSoundCooldown, 0).target(0).start(PengGame.tweenManager);
                        Tween.to(hitSoundCooldown, 0, 1f).target(1).start(PengGame.tweenManager);

                    }
                }
                SoundManager.windSound.stop(SoundManager.windLoopId);
                player.crashed = true;

            }


            // A rock hit only stops the wind and marks the crash. It has no sound and no reset.
            if (fixtureA.getUserData().equals("penguin") && containsToken((String) fixtureB.getUserData(), "rock"))
            {
                SoundManager.windSound.stop(SoundManager.windLoopId);
                player.crashed = true;
            }


            //star collection
            if (fixtureA.getUserData().equals("penguin") && containsToken((String) fixtureB.getUserData(), "star"))
            {
                // containsToken is case-sensitive, so "destroyedStar" no longer contains "star". A
                // second contact with the same fixture therefore cannot collect it again.
                fixtureB.setUserData("destroyedStar");
                stars.collect(fixtureB.getBody());

                if (!SoundManager.muted)
                    SoundManager.starSound.play();

            }

        }
        catch (Exception e)
        {
            // Any failure in the checks above is logged and swallowed, so one bad fixture does not
            // stop the physics step.
            DebugLog.log("Contact Error", e.toString());
        }
    }


    @Override
    public void resume()
    {
    }

    /**
     * Frees the native and GL resources first, then clears or resets each object manager.
     */
    @Override
    public void dispose()
    {
        // Disposing the world also destroys every body and fixture in it, including the ground
        // chains from loadLines.
        PengGame.physicsWorld.dispose();
        PengGame.map.dispose();
        polyBatch.dispose();
        mapRenderer.dispose();
        spriteCache.dispose();
        batch.dispose();
        debugRenderer.dispose();

        // The player is reset before the controller that wraps it is disposed.
        player.reset();
        controller.dispose();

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

        // The shared SoundManager is disposed as well, not just this screen's own objects.
        SoundManager.dispose();

        // Drops the HUD reference once the screen is torn down.
        hud = null;

    }


    @Override
    public void endContact(Contact contact)
    {


    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold)
    {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse)
    {

    }


    @Override
    public boolean keyDown(int keycode)
    {
        // Key events are not used. Returning false leaves them to other processors.
        return false;
    }

    @Override
    public boolean keyTyped(char character)
    {
        return false;
    }

    @Override
    public boolean keyUp(int keycode)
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

    /**
     * Always returns false, so the tap is never marked as consumed. This handler runs only when
     * the controller did not consume the event first.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {

        // Before completion, a tap fades the dialog and pointer and lets the run go on. If the
        // penguin has already crashed or hit something, the tap also replaces the screen with 99.
        if (!PengGame.preferences.getBoolean("tutorial"))
        {
            // After a crash before completion, the screen is replaced with 99. The lines that
            // follow still run, so the controller is re-enabled, the pointer is hidden and the
            // dialog fades.
            if (player.crashed)
            {
                controller.enabled = true;
                PengGame.screenManager.replace(99);
            }

            controller.enabled = true;
            // Brings the brake sprite back to normal scale and closes the dialog and pointer. This
            // also resumes physics, which a zoom sensor had paused.
            controller.setFrenScale(1);
            hidePointer();
            fadeOutDialog();
        }

        // Once the finish has stored true, every tap replaces this screen with 2. A tap in the
        // same frame as the finish can trigger both blocks, because the first block does not
        // change the flag.
        if (PengGame.preferences.getBoolean("tutorial"))
        {
            controller.enabled = true;
            PengGame.screenManager.replace(2);
        }


        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer)
    {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        return false;
    }


}
