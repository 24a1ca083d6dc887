package dorravex.studai.pengtaly.scene.tween;

/**
 * Reads and writes the tweened values of a target class; registered with Tween.registerAccessor.
 */
public interface TweenAccessor<T> {
    /**
     * Writes the current values of the target into returnValues and returns how many it wrote.
     */
    int getValues(T target, int tweenType, float[] returnValues);

    /**
     * newValues holds three slots; those past the tweened ones carry values just read by
     * getValues.
     */
    void setValues(T target, int tweenType, float[] newValues);
}
