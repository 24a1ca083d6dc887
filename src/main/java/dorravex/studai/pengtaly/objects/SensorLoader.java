/*
 * Builds the sensor list once, in the constructor, from the rectangle objects of the map's sensors
 * layer, scaling each by the world scale and keeping its type property; other object kinds are
 * skipped.
 */
package dorravex.studai.pengtaly.objects;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import dorravex.studai.pengtaly.PengGame;
import dorravex.studai.pengtaly.scene.DebugLog;

/**
 * Loads the sensors from the "sensors" layer of the map,
 * scaled to world units.
 */
public class SensorLoader {
    private Array<Sensor> sensors;

    public SensorLoader(){
        sensors = new Array<Sensor>();

        // A missing sensors layer makes get return null and the loop throw; the error is logged
        // and the list stays empty.
        try {
            for (MapObject rect : PengGame.map.getLayers().get("sensors").getObjects()){
                if (rect instanceof RectangleMapObject){
                    Rectangle r = ((RectangleMapObject)rect).getRectangle();
                    // A new Rectangle leaves the map's own unscaled; for example x 64 at world
                    // scale 1/32 becomes 2.
                    sensors.add(new Sensor(this, new Rectangle(r.x * PengGame.worldScale,
                            r.y * PengGame.worldScale,
                            r.width * PengGame.worldScale,
                            r.height * PengGame.worldScale), (String)rect.getProperties().get("type")));
                }
            }
        }catch(NullPointerException ex){
            DebugLog.log("Sensor Error", ex.toString());
        }
    }

    public Array<Sensor> getSensors() {
        return sensors;
    }

    public void refresh(){

    }
}
