package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.math.Rectangle;

/**
 * A rectangular area read from the map, with its type.
 */
public class Sensor {
    public String type;
    public boolean active;
    public Rectangle bounds;

    final SensorLoader owner;

    /**
     * Package-private, so sensors are only created by a SensorLoader; every new sensor starts
     * active.
     */
    Sensor(SensorLoader l, Rectangle r, String t){
        owner = l;
        active = true;
        bounds = r;
        type = t;
    }
}
