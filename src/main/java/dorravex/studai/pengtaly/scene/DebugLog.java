package dorravex.studai.pengtaly.scene;

import com.badlogic.gdx.Gdx;

/**
 * Logger helper class that wraps the application log and makes sure the entries are only written
 * in debug mode
 */
public class DebugLog {

    /**
     * Off by default, so log calls produce no output unless this flag is changed in code.
     */
    private static boolean enabled = false;

    /**
     * Log a given message if the debug mode enable is set to true
     *
     * @param tag     The tag used for this log entry
     * @param message The associated log message
     */
    public static void log(String tag, String message) {
        if (enabled) {
            Gdx.app.log(tag, message);
        }
    }
}
