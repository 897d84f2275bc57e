/*
 * ColorClickSpan of ReaderPageAdapter that also keeps its color in a field and handles clicks only
 * through the parent.
 */
package app.discover.adapter;

import android.view.View;

public final class BigPageLinkSpan extends ReaderPageAdapter.ColorClickSpan {
    final int color;
    
    BigPageLinkSpan(int color) {
        super(color);
        this.color = color;
    }
    
    @Override
    public void onClick(View widget) {
        super.onClick(widget);
    }
}
