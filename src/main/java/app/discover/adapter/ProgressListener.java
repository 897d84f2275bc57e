/*
 * Gets onStart, then progress updates that carry a float value and an id String.
 */
package app.discover.adapter;

public interface ProgressListener {
    void onStart();

    void onProgress(float progress, String progressId);
}
