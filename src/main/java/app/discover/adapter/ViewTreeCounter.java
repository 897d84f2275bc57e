package app.discover.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Counts the views a page's view tree holds.
 */
public class ViewTreeCounter {

    /** Counts the views under root, from the given level down. */
    public static int countViews(ViewGroup root, int level) {
        int count = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            count++;
            if (child instanceof ViewGroup) {
                count += countViews((ViewGroup) child, level + 1);
            }
        }
        return count;
    }
}
