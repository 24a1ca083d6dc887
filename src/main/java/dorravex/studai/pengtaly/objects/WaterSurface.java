/*
 * Simulates one rectangular body of water as a row of spring columns spaced evenly across its
 * width. Water.render calls disturb when the penguin enters and simulate on every visible frame,
 * then reads columns, outline and the geometry fields to draw the surface; the spring constants
 * come from the owning Water.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

class WaterSurface {

    final Water water;
    Array<Vector2> outline;
    boolean canSplash;
    Rectangle bounds;
    float width, depth;

    WaterColumn[] columns;
    float centerX, centerY;
    float columnSpacing;

    WaterSurface(final Water water, final Rectangle rectangle) {
        this.water = water;
        outline = new Array<>();
        canSplash = true;
        bounds = rectangle;
        width = rectangle.width;
        depth = rectangle.height;
        // The cast binds to width before dividing, so the count comes from integer division: width
        // 300 with columnWidth 15 gives 20 columns.
        columns = new WaterColumn [(int) this.width / water.columnWidth];
        centerX = rectangle.x + rectangle.width / 2;
        centerY = rectangle.y + rectangle.height / 2;

        for (int i = 0; i < columns.length; i++) {
            columns[i] = new WaterColumn(depth, depth, 0);
        }

        // Dividing by one less than the count puts the first and last columns on the two edges:
        // 300 / 19 is about 15.79.
        columnSpacing = this.width / (columns.length - 1);
    }

    final void simulate() {
        for (WaterColumn column : columns) {
            column.step(water.damping, water.stiffness);
        }

        float[] leftDeltas = new float[columns.length];
        float[] rightDeltas = new float[columns.length];

        // Spread height differences to the neighbouring columns
        for (int j = 0; j < 8; j++) {
            // Neighbour velocities change at once, but heights are applied only after every delta
            // of the pass is found, so each pass reads one consistent set of heights; eight passes
            // let a disturbance travel several columns in one frame.
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    leftDeltas[i] = water.spread * (columns[i].height - columns[i - 1].height);
                    WaterColumn.addVelocity(columns[i - 1], leftDeltas[i]);
                }

                if (i < columns.length - 1) {
                    rightDeltas[i] = water.spread * (columns[i].height - columns[i + 1].height);
                    WaterColumn.addVelocity(columns[i + 1], rightDeltas[i]);
                }
            }

            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    WaterColumn.addHeight(columns[i - 1], leftDeltas[i]);
                }

                if (i < columns.length - 1) {
                    WaterColumn.addHeight(columns[i + 1], rightDeltas[i]);
                }
            }
        }
    }

    final void disturb(float x, float force) {
        // Example: x 40 units past the left edge with spacing 15.79 gives 2.53, truncated to index
        // 2; positions outside the surface clamp to the first or last column, and the loop then
        // runs exactly once.
        int index = (int) MathUtils.clamp( (x - (centerX - width / 2)) / columnSpacing, 0, columns.length - 1);

        // Sets the velocity of the column under x
        for (int j = Math.max(0, index + 0); j < Math.min(columns.length, index + 1); j++)
            columns[index].velocity = force;
    }

    /**
     * Nulls the outline; Water.render clears and refills it, so a released surface cannot be drawn
     * again.
     */
    final void release() {
        outline = null;
    }
}
