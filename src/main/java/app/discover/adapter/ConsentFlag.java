/*
 * Holds one process-wide consent on/off switch, off until setEnabled is called. The state is a
 * static field reached through the single instance.
 */
package app.discover.adapter;

public final class ConsentFlag {

    public static final ConsentFlag instance = new ConsentFlag();

    private static boolean enabled = false;

    private ConsentFlag() {
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
