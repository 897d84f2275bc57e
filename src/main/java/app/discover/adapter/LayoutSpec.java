/*
 * Read-only layout values: four size limits and two paddings, each starting at -1, and three flags
 * starting true.
 */
package app.discover.adapter;

public final class LayoutSpec {
    /**
     * No code in the class writes these fields after initialisation, so every instance reports -1
     * for each int and true for each flag.
     */
    private int minWidth = -1;
    private int minHeight = -1;
    private int maxWidth = -1;
    private int maxHeight = -1;
    private int paddingTop = -1;
    private int paddingBottom = -1;
    private boolean visible = true;
    private boolean enabled = true;
    private boolean clickable = true;

    public final int getMinWidth() {
        return minWidth;
    }

    public final int getMinHeight() {
        return minHeight;
    }

    public final int getMaxWidth() {
        return maxWidth;
    }

    public final int getMaxHeight() {
        return maxHeight;
    }

    public final int getPaddingTop() {
        return paddingTop;
    }

    public final int getPaddingBottom() {
        return paddingBottom;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isClickable() {
        return clickable;
    }
}
