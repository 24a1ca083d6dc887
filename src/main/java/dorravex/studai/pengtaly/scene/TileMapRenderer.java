package dorravex.studai.pengtaly.scene;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * Draws the map's polygon regions (CaveRenderer) in world coordinates.
 */
public class TileMapRenderer extends PolygonSpriteBatch {
}
