package dorravex.studai.pengtaly;

/**
 * An empty task.
 */
class EmptyTask implements Runnable {
    /**
     * No-op callback for APIs that require a Runnable.
     */
    @Override
    public void run() { }
}
