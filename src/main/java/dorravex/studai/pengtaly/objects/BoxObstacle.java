/*
 * Holds one box's physics body, its sprite and its drawn width and height, which BoxObstacles
 * builds from the map and draws.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;

class BoxObstacle {
    Sprite sprite;
    Body body;
    float width, height;
    BoxObstacle(float width, float height, Body body, Sprite sprite){
        this.sprite = sprite;
        this.body = body;
        this.width = width;
        this.height = height;
    }
}
