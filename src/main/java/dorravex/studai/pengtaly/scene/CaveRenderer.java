/*
 * Turns the current map's cave layers into drawable geometry. Polygon objects from the cave,
 * cave-bg, cave-kum, cave-blue and cave-white layers are scaled by worldScale, triangulated and
 * wrapped in PolygonRegions. Polyline objects from cave-enter, cave-exit and water-line become
 * atlas sprites. The constructor fetches the textures, sets them to repeat, and calls
 * loadGeometry, so every list is filled as soon as the object exists. drawBackground and drawCave
 * send the two region lists to a TileMapRenderer, and addSprites copies the sprites into a
 * SpriteCache. releaseRegions nulls the lists, so it has to come after the last of those calls.
 */
package dorravex.studai.pengtaly.scene;

import static dorravex.studai.pengtaly.PengGame.worldScale;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.handlers.PengCaveBuilder;

/**
 * Builds textured polygon regions and sprites from the current map's cave layers; must be created
 * after the atlas and cave textures are loaded by GameAssets.manager.
 */
public class CaveRenderer {

    /**
     * Source of the magaragiris, magaracikis and golettas sprites that loadGeometry places on the
     * enter, exit and water-line polylines.
     */
    private TextureAtlas atlas;

    /**
     * One sprite per polyline in the cave-enter and cave-exit layers, entrances first, in layer
     * order; addSprites hands them to a SpriteCache.
     */
    private Array<Sprite> enterExitSprites = new Array<Sprite>();
    /**
     * One sprite per short water-line polyline and two per long one; they are added to the cache
     * after the enter and exit sprites.
     */
    private Array<Sprite> waterlineSprites = new Array<Sprite>();

    /**
     * Foreground regions: the rock layer, then the kum, blue and white layers, in that order.
     * drawCave walks the list front to back, so regions added later are drawn over earlier ones.
     */
    private Array<PolygonRegion> caveRegions = new Array<PolygonRegion>();
    /**
     * Regions from the cave-bg layer only, all textured with bgTexture and drawn by
     * drawBackground.
     */
    private Array<PolygonRegion> bgRegions = new Array<PolygonRegion>();

    private Array<PengCaveBuilder.Waterline> waterlines = new Array<PengCaveBuilder.Waterline>();

    /**
     * Chosen by screen width in the constructor; set to repeat so it can tile across large
     * polygons.
     */
    private Texture rockTexture;
    private Texture bgTexture;
    private Texture snowTexture;
    private Texture blueTexture;
    private Texture kumTexture;

	public CaveRenderer(){
        // AssetManager.get throws if the asset has not finished loading, so each path used here
        // must already be loaded.
        atlas = GameAssets.manager.get("atlasses/textures0.atlas", TextureAtlas.class);
        // Only screens wider than 1280 pixels get the rock2 and caveBg2 set; a screen exactly 1280
        // wide uses the regular one.
        if (PengGame.screenWidth>1280) {
            rockTexture = GameAssets.manager.get("textures/cave/rock2.png", Texture.class);
            bgTexture  = GameAssets.manager.get("textures/cave/caveBg2.png", Texture.class);
        } else {
            rockTexture = GameAssets.manager.get("textures/cave/rock.png", Texture.class);
            bgTexture  = GameAssets.manager.get("textures/cave/caveBg.png", Texture.class);
        }
// PolygonRegion derives texture coordinates from vertex positions divided by the region size. A
// polygon larger than one texture therefore gets coordinates above 1, and these must repeat
// instead of clamping to the edge pixels.
rockTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
bgTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);


// The snow, blue and kum textures fill their polygons the same way, so they also need repeat
// wrapping.
snowTexture = GameAssets.manager.get("textures/cave/snow.png", Texture.class);
snowTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
 blueTexture = GameAssets.manager.get("textures/cave/blue.png", Texture.class);
blueTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
 kumTexture  = GameAssets.manager.get("textures/cave/kum.png", Texture.class);
kumTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);


        // Building the geometry here means PengGame.map must already hold the level when the
        // renderer is created.
        loadGeometry();
	}

	public void loadGeometry(){
        caveRegions.clear();


        // Each layer has its own try block. MapLayers.get returns null for an unknown name, so a
        // map with no such layer skips just that layer. A NullPointerException inside the loop
        // also drops the rest of that layer's objects.
        try {
        for (MapObject object : PengGame.map.getLayers().get("cave").getObjects()) {
            // Only polygon objects become regions; any other object in the layer is ignored.
            if (object instanceof PolygonMapObject) {
                // The transformed vertices already include the object's position, rotation and
                // scale, as flat x,y pairs in map units.
                float[] vertices2 = ((PolygonMapObject) object).getPolygon().getTransformedVertices();
                Array<Vector2> vertices = new Array<>(true,1000, Vector2.class);

                // Each x,y pair is multiplied by worldScale. For example, a map point at (320, 64)
                // with a worldScale of 0.01 becomes (3.2, 0.64).
                for (int i = 0; i < vertices2.length/2; i++) {
                    Vector2 vertex = new Vector2();
                    vertex.x = (vertices2[i*2] * worldScale );
                    vertex.y = (vertices2[i*2+1] * worldScale);
                    vertices.add(vertex);
                }
                // Repacks the points into a flat x,y array, the format that both the triangulator
                // and PolygonRegion accept.
                float[] arr = new float[vertices.size*2];
                int z =0;
                for (int i = 0; i < vertices.size; i++ ) {
                    arr[z] = vertices.get(i).x;
                    arr[z+1] = vertices.get(i).y;
                    z=z+2;
                }

                // Ear clipping returns three vertex indices per triangle, n-2 triangles for a
                // simple polygon of n points. A four-point polygon therefore yields 6 indices. A
                // self-intersecting outline does not triangulate correctly.
                ShortArray triangles = new EarClippingTriangulator().computeTriangles(arr);

                // The region covers the whole rock texture; the polygon's world-space vertices
                // serve both as draw positions and as the base for its texture coordinates.
                PolygonRegion pr = new PolygonRegion( new TextureRegion(rockTexture), arr,  triangles.toArray() );
                caveRegions.add(pr);
            }
        }
        } catch (NullPointerException e) {
            System.out.println(e.getMessage());
        }
//BG
        try {
            // The background layer uses the same conversion, but its regions go into bgRegions
            // with bgTexture instead of the foreground list.
            for (MapObject object : PengGame.map.getLayers().get("cave-bg").getObjects()) {
                if (object instanceof PolygonMapObject) {
                    float[] vertices2 = ((PolygonMapObject) object).getPolygon().getTransformedVertices();
                    Array<Vector2> vertices = new Array<>(true,1000, Vector2.class);

                    for (int i = 0; i < vertices2.length/2; i++) {
                        Vector2 vertex = new Vector2();
                        vertex.x = (vertices2[i*2] * worldScale );
                        vertex.y = (vertices2[i*2+1] * worldScale);
                        vertices.add(vertex);
                    }
                    float[] arr = new float[vertices.size*2];
                    int z =0;
                    for (int i = 0; i < vertices.size; i++ ) {
                        arr[z] = vertices.get(i).x;
                        arr[z+1] = vertices.get(i).y;
                        z=z+2;
                    }

                    ShortArray triangles = new EarClippingTriangulator().computeTriangles(arr);
                    PolygonRegion pr = new PolygonRegion( new TextureRegion(bgTexture), arr,  triangles.toArray() );

                    bgRegions.add(pr);
                }
            }
        } catch (NullPointerException e) {
        }
//kum
        try {
            // Kum regions join caveRegions after the rock regions, so they draw over them.
            for (MapObject object : PengGame.map.getLayers().get("cave-kum").getObjects()) {
                if (object instanceof PolygonMapObject) {
                    float[] vertices2 = ((PolygonMapObject) object).getPolygon().getTransformedVertices();
                    Array<Vector2> vertices = new Array<>(true,1000, Vector2.class);

                    for (int i = 0; i < vertices2.length/2; i++) {
                        Vector2 vertex = new Vector2();
                        vertex.x = (vertices2[i*2] * worldScale );
                        vertex.y = (vertices2[i*2+1] * worldScale);
                        vertices.add(vertex);
                    }
                    float[] arr = new float[vertices.size*2];
                    int z =0;
                    for (int i = 0; i < vertices.size; i++ ) {
                        vertices.get(i).x =vertices.get(i).x;
                        vertices.get(i).y =vertices.get(i).y;
                        arr[z] = vertices.get(i).x;
                        arr[z+1] = vertices.get(i).y;
                        z=z+2;
                    }

                    ShortArray triangles = new EarClippingTriangulator().computeTriangles(arr);
                    PolygonRegion pr = new PolygonRegion( new TextureRegion(kumTexture), arr,  triangles.toArray() );
                    caveRegions.add(pr);
                }
            }
        } catch (NullPointerException e) {
        }
        //blue
        try {
            // Blue regions follow the kum ones in caveRegions and draw over both earlier layers.
            for (MapObject object : PengGame.map.getLayers().get("cave-blue").getObjects()) {
                if (object instanceof PolygonMapObject) {
                    float[] vertices2 = ((PolygonMapObject) object).getPolygon().getTransformedVertices();
                    Array<Vector2> vertices = new Array<>(true,1000, Vector2.class);

                    for (int i = 0; i < vertices2.length/2; i++) {
                        Vector2 vertex = new Vector2();
                        vertex.x = (vertices2[i*2] * worldScale );
                        vertex.y = (vertices2[i*2+1] * worldScale);
                        vertices.add(vertex);
                    }
                    float[] arr = new float[vertices.size*2];
                    int z =0;
                    for (int i = 0; i < vertices.size; i++ ) {
                        vertices.get(i).x =vertices.get(i).x;
                        vertices.get(i).y =vertices.get(i).y;
                        arr[z] = vertices.get(i).x;
                        arr[z+1] = vertices.get(i).y;
                        z=z+2;
                    }

                    ShortArray trianglesBlue = new EarClippingTriangulator().computeTriangles(arr);
                    PolygonRegion prBlue = new PolygonRegion( new TextureRegion(blueTexture), arr,  trianglesBlue.toArray() );
                    caveRegions.add(prBlue);
                }
            }
        } catch (NullPointerException e) {
        }


        //SNOW
        try {
            // The white layer goes into caveRegions last, so snow draws over every other
            // foreground layer.
            for (MapObject object : PengGame.map.getLayers().get("cave-white").getObjects()) {
                if (object instanceof PolygonMapObject) {
                    float[] vertices2 = ((PolygonMapObject) object).getPolygon().getTransformedVertices();
                    Array<Vector2> vertices = new Array<>(true,1000, Vector2.class);

                    for (int i = 0; i < vertices2.length/2; i++) {
                        Vector2 vertex = new Vector2();
                        vertex.x = (vertices2[i*2] * worldScale );
                        vertex.y = (vertices2[i*2+1] * worldScale);
                        vertices.add(vertex);
                    }
                    float[] arr = new float[vertices.size*2];
                    int z =0;
                    for (int i = 0; i < vertices.size; i++ ) {
                        vertices.get(i).x =vertices.get(i).x;
                        vertices.get(i).y =vertices.get(i).y;
                        arr[z] = vertices.get(i).x;
                        arr[z+1] = vertices.get(i).y;
                        z=z+2;
                    }

                    ShortArray triangles = new EarClippingTriangulator().computeTriangles(arr);
                    PolygonRegion pr = new PolygonRegion( new TextureRegion(snowTexture), arr,  triangles.toArray() );
                    caveRegions.add(pr);
                }
            }
        } catch (NullPointerException e) {
        }




        try {
            // Only the first two points of each polyline are read. Each polyline therefore needs
            // at least two points, and the segment from the first point to the second sets the
            // sprite's placement.
            for (MapObject object : PengGame.map.getLayers().get("cave-enter").getObjects()) {
                if (object instanceof PolylineMapObject) {
                    float[] vertices = ((PolylineMapObject) object).getPolyline().getTransformedVertices();
                    Vector2 start = new Vector2(vertices[0] * worldScale, vertices[1] * worldScale);
                    Vector2 end = new Vector2(vertices[2] * worldScale, vertices[3] * worldScale);

                    Sprite magara = atlas.createSprite("magaragiris");
                    float angle = MathUtils.atan2(end.y - start.y, end.x - start.x );
                    // Height is the vertical rise from start to end, and width is scaled by the
                    // same factor to keep the atlas aspect ratio. For example, a 40x80 atlas
                    // sprite on a rise of 2 becomes 1 wide and 2 tall.
                    float width =  magara.getWidth() * ((end.y - start.y) / magara.getHeight());
                    magara.setSize(width,  end.y - start.y);
                    // The sprite's bottom centre sits on the start point, and the origin is set to
                    // that same spot, so the rotation pivots on the start point.
                    magara.setPosition(start.x - magara.getWidth() / 2, start.y );

                    magara.setOrigin(magara.getWidth() / 2, 0);
                    // atan2 gives 90 degrees for a line pointing straight up, so subtracting 90
                    // leaves an upright sprite unrotated. A line leaning 45 degrees to the right
                    // gives -45, which tilts the sprite clockwise.
                    magara.setRotation((float)Math.toDegrees(angle) - 90 );
                    enterExitSprites.add(magara);


                }
            }
        } catch (NullPointerException e) {
        }

        try {
            // Exit polylines are placed exactly like entrances, using the magaracikis sprite
            // instead.
            for (MapObject object : PengGame.map.getLayers().get("cave-exit").getObjects()) {
                if (object instanceof PolylineMapObject) {
                    float[] vertices = ((PolylineMapObject) object).getPolyline().getTransformedVertices();
                    Vector2 start = new Vector2(vertices[0] * worldScale, vertices[1] * worldScale);
                    Vector2 end = new Vector2(vertices[2] * worldScale, vertices[3] * worldScale);

                    Sprite magara = atlas.createSprite("magaracikis");

                    float angle = MathUtils.atan2(end.y - start.y, end.x - start.x );
                    float width =  magara.getWidth() * ((end.y - start.y) / magara.getHeight());
                    magara.setSize(width,  end.y - start.y);
                    magara.setPosition(start.x - magara.getWidth() / 2, start.y );

                    magara.setOrigin(magara.getWidth() / 2, 0);
                    magara.setRotation((float)Math.toDegrees(angle) - 90 );
                    enterExitSprites.add(magara);



                }
            }
        } catch (NullPointerException e) {
        }

        try {
        // This block catches any Exception, not only NullPointerException, and prints it.
        for (MapObject object : PengGame.map.getLayers().get("water-line").getObjects()) {
            if (object instanceof PolylineMapObject) {
                float[] vertices = ((PolylineMapObject) object).getPolyline().getTransformedVertices();
                Vector2 start = new Vector2(vertices[0] * worldScale,vertices[1] * worldScale);
                Vector2 end   = new Vector2(vertices[2] * worldScale,vertices[3] * worldScale);

                Sprite water = atlas.createSprite("golettas");
                // The sprite length is the horizontal extent alone; the line's vertical offset
                // affects nothing but the y position.
                float length =  (end.x - start.x);
                float aspectRatio = water.getWidth() / water.getHeight();
                // A single sprite is scaled to the line length, keeping its aspect ratio, and
                // hangs below the line. For example, a 200x40 sprite (aspect ratio 5) on a
                // 150-long line becomes 150x30 at (start.x, start.y - 30).
                if (length <= water.getWidth()) {
                    water.setSize(length, length / aspectRatio);

                    water.setPosition(start.x, start.y - water.getHeight());
                    waterlineSprites.add(water);
                }else {
                    // longer lines are covered by two half-length sprites side by side
                    length = length / 2;
                    Sprite water2 = atlas.createSprite("golettas");

                    // Each half keeps the aspect ratio. For example, a 300-long line with a 200x40
                    // sprite gives two 150x30 sprites, one at start.x and one at start.x + 150,
                    // both 30 below the line.
                    water.setSize(length, length / aspectRatio);
                    water2.setSize(length, length / aspectRatio);

                    water.setPosition(start.x, start.y - water.getHeight());
                    water2.setPosition(start.x + water.getWidth(), start.y - water.getHeight());

                    waterlineSprites.add(water);
                    waterlineSprites.add(water2);
                }
            }
        }
        } catch (Exception ex) {
            System.out.println("err");
        System.out.println(ex);
        }


	}

    /**
     * SpriteCache.add only works between beginCache and endCache, so the caller must open a cache
     * first. Enter and exit sprites are added before the water sprites.
     */
    public void addSprites(SpriteCache cache){

    // Throws once releaseRegions has set this list to null.
    for (Sprite s : enterExitSprites) {
        cache.add(s);
    }
    for (Sprite s: waterlineSprites) {
        cache.add(s);
    }

}

    /**
     * The vertices are already in world units, so each region is drawn at 0,0 with unit scale and
     * no rotation. To sit behind the foreground, this has to run before drawCave.
     */
    public void drawBackground(TileMapRenderer renderer) {
        for(int i=0;i<bgRegions.size;i++){

            renderer.draw(
                    bgRegions.get(i),
                    0,
                    0,
                    bgRegions.get(i).getRegion().getRegionX(), bgRegions.get(i).getRegion().getRegionY(),
                    bgRegions.get(i).getRegion().getRegionWidth(), bgRegions.get(i).getRegion().getRegionHeight(),
                    1f,
                    1f
            ,0f);
        }
    }
    /**
     * After this call, drawBackground, drawCave, addSprites and loadGeometry all throw
     * NullPointerException. waterlineSprites is left untouched.
     */
    public void releaseRegions() {
        enterExitSprites = null;
        waterlines = null;
        caveRegions = null;
        bgRegions = null;
    }

    /**
     * Regions are drawn in list order: rock, then kum, blue and white. Later layers therefore
     * cover earlier ones where they overlap.
     */
    public void drawCave(TileMapRenderer renderer) {
        for(int i=0;i<caveRegions.size;i++){
            renderer.draw(
                  caveRegions.get(i),
                    0,
                    0,
                    caveRegions.get(i).getRegion().getRegionX(), caveRegions.get(i).getRegion().getRegionY(),
                    caveRegions.get(i).getRegion().getRegionWidth(), caveRegions.get(i).getRegion().getRegionHeight(),
                    1f,
                    1f
                    ,0f);
        }
    }

}
