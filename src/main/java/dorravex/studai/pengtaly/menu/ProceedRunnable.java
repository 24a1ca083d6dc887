package dorravex.studai.pengtaly.menu;

class ProceedRunnable implements Runnable {
    final WaitForLoadRunnable owner;

    ProceedRunnable(WaitForLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The chain walks back up the owner fields to MainMenuScreen, then replaces to 99, the same
        // as the direct path in PreloadCheckRunnable.
        owner.owner.owner.owner.screenStack.replace(99);
    }
}
