/*
 * Declares three no-argument callbacks named for reading start, pause and finish.
 */
package app.discover.adapter;

public interface TrialReadCallback {


    void onReadStarted();

    void onReadPaused();

    void onReadFinished();
}
