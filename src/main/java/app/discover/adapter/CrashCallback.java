/*
 * Receives a CrashReport built when an uncaught exception reaches CrashHandler.
 */
package app.discover.adapter;

public interface CrashCallback {
    void onCrash(CrashReport report);
}
