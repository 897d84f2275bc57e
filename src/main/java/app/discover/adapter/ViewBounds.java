package app.discover.adapter;

import android.view.View;

/**
 * Where a view sits in its window and how large it is, in the coordinates of
 * View.getGlobalVisibleRect: ViewOcclusion compares views by these bounds.
 */
public final class ViewBounds {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public ViewBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public static ViewBounds fromView(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new ViewBounds(location[0], location[1], view.getWidth(), view.getHeight());
    }
}
