/*
 * LinkClickSpan of ReaderChapterAdapter that keeps its text color in a field and leaves clicks to
 * the parent.
 */
package app.discover.adapter;

import android.view.View;

public final class PageLinkSpan extends ReaderChapterAdapter.LinkClickSpan {
    final int textColor;
    
    PageLinkSpan(int textColor) {
        super(textColor);
        this.textColor = textColor;
    }

    @Override
    public void onClick(View widget) {
        super.onClick(widget);
    }
}
