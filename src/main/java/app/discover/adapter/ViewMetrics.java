package app.discover.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Size and place of a page's view: its width and height, how deep it sits under the window and
 * the area it covers.
 */
public class ViewMetrics {

    public int width;
    public int height;
    public int depth;
    public int area;

    public static ViewMetrics measure(View view) {
        ViewMetrics metrics = new ViewMetrics();
        metrics.width = view.getWidth();
        metrics.height = view.getHeight();
        metrics.area = metrics.width * metrics.height;
        ViewParent parent = view.getParent();
        while (parent != null) {
            metrics.depth++;
            parent = parent.getParent();
        }
        return metrics;
    }

    /** The number of nested levels in the view's tree, the view itself counting as one. */
    public static int countLayers(View view) {
        int deepest = 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                deepest = Math.max(deepest, countLayers(group.getChildAt(i)));
            }
        }
        return deepest + 1;
    }
}
