/*
 * Orthographic camera that keeps its view inside a rectangle: moveTo and moveTo3D set the position
 * and then clamp it against the bounds held in the fields. setBounds only stores new limits, so
 * they take effect on the next move.
 */
package dorravex.studai.pengtaly.scene;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class BoundedCamera extends OrthographicCamera {
    private float minX, maxX, minY, maxY;

    public BoundedCamera() {
        this(0, 0, 0, 0);
    }

    public BoundedCamera(float minX, float maxX, float minY, float maxY) {
        super();
        setBounds(minX, maxX, minY, maxY);
    }

    /**
     * Keeps the viewport's edges inside the bounds by limiting the centre to [min + half size, max
     * − half size]; e.g. minX 0, maxX 100, viewportWidth 40 limits x to 20..80. If the bounds are
     * narrower than the viewport, the max check runs last and wins.
     */
    private void clampToBounds() {
        if (position.x < minX + viewportWidth / 2)
            position.x = minX + viewportWidth / 2;

        if (position.x > maxX - viewportWidth / 2)
            position.x = maxX - viewportWidth / 2;

        if (position.y < minY + viewportHeight / 2)
            position.y = minY + viewportHeight / 2;

        if (position.y > maxY - viewportHeight / 2)
            position.y = maxY - viewportHeight / 2;
    }

    public void moveTo(float x, float y) {
        moveTo3D(x, y, 0);
    }

    public void moveTo3D(float x, float y, float z) {
        position.set(x, y, z);
        clampToBounds();
    }

    public void setBounds(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }
}
