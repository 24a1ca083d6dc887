/*
 * Holds one front tree's sprite and placement for TreeScenery, plus swayRange, which tweens write,
 * and triggered, which keeps the sway from restarting.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class SceneryItem {
    Sprite sprite;
    float swayRange;
    float left;
    float bottom;
    float width;
    float height;
    float angle;
    boolean triggered;
    final TreeScenery owner;

    SceneryItem(TreeScenery owner, float left, float bottom, float width, float height, float angle, Sprite sprite){
        this.owner = owner;
        this.swayRange = 0;
        this.triggered = false;
        this.left = left;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
        this.angle = angle;
        this.sprite = sprite;
        this.sprite.setPosition(left, bottom);
        this.sprite.setSize(width, height);
        // The origin is at the bottom centre, so rotations pivot on the base of the trunk.
        this.sprite.setOrigin(width/2, 0);
        this.sprite.setRotation((float)Math.toDegrees(angle));
    }
}
