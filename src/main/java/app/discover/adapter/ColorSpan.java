/*
 * Span carrying a color int; buildHighlightedText uses it to color hint text.
 */
package app.discover.adapter;

public final class ColorSpan extends ColorClickableSpan {
    final int color;

    ColorSpan(int n) {
        super(n);
        this.color = n;
    }
}
