/*
 * Holds one vertical column of a water surface as a damped spring pulled toward its rest height;
 * the static helpers add to height or velocity and return the new value.
 */
package dorravex.studai.pengtaly.objects;

class WaterColumn {
    private float restHeight;
    float height;
    float velocity;

    WaterColumn(float default_height, float height, float velocity) {
        this.restHeight = default_height;
        this.height = height;
        this.velocity = velocity;
    }

    static float addHeight(WaterColumn w, float height) {
        return w.height += height;
    }

    /**
     * Example: rest 100, height 110, velocity 0, stiffness and damping 0.025 give acceleration
     * -0.25, velocity -0.25, height 109.75.
     */
    void step(float damping, float stiffness) {
        float acceleration = -stiffness * (height - restHeight) - velocity * damping;

        velocity += acceleration;
        height += velocity;
    }

    static float addVelocity(WaterColumn w, float velocity) {
        return w.velocity += velocity;
    }
}
