/*
 * A Runnable with an empty run; it only holds the given MenuScreen.
 */
package dorravex.studai.pengtaly.menu;

class EmptyRunnable implements Runnable {
    final MenuScreen screen;

    EmptyRunnable(MenuScreen menuscreen) {
        super();
        screen = menuscreen;
    }

    @Override
    public void run() {
    }
}
