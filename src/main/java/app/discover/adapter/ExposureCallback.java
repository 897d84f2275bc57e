/*
 * Hooks an exposure pass reads for head, tail and bottom-padding sizes, and calls on finish or
 * error.
 */
package app.discover.adapter;

import android.view.View;

public interface ExposureCallback<V> {
    int getHeadCount();

    int getTailCount();

    boolean isHeadItem(View view);

    boolean isTailItem(View view);

    int getBottomPadding();

    void onExposeFinished();

    void onError(Exception e);
}
