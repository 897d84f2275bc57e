/*
 * Singleton that, for readable true, sets log level 0 and turns screen-event tracking on; for
 * false it sets level 3 and turns tracking off. Tracker debug is set to true either way.
 */
package app.discover.adapter;

public final class ReadModeSwitcher {

    public static final ReadModeSwitcher INSTANCE = new ReadModeSwitcher();

    private ReadModeSwitcher() {}

    public final void applyReadMode(boolean readable) {
        AppLogger.INSTANCE.setLevel(readable ? 0 : 3);
        ScreenEventTracker.INSTANCE.setEnabled(readable);
        ScreenEventTracker.INSTANCE.setDebug(true);
    }
}
