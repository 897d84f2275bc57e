// Stand-in for the event tracker SDK (com.fenreto.cule, no known artifact): the app never starts it and there is no
// tracker server, so it stays disabled, out of debug mode, and an upload has nothing to send anywhere.
package com.fenreto.cule;

public final class Tracker {
    private Tracker() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isDebug() {
        return false;
    }

    public static void upload(boolean force) {
    }
}
