package app.discover.adapter;

/**
 * The tracking SDK's account state. Collection is on unless the SDK turns it off; ClickTracker
 * records nothing while it is off.
 */
public final class AccountManager {
    private static volatile boolean enabled = true;

    private AccountManager() {
    }

    public static boolean getEnabled() {
        return enabled;
    }
}
