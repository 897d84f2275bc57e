package app.discover.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Span that draws link text in a fixed color. Subclasses supply the click behavior.
 */
public abstract class ColorClickableSpan extends ClickableSpan {
    private final int color;

    public ColorClickableSpan(int color) {
        this.color = color;
    }

    /**
     * Does not call super. ClickableSpan's default link color and underline are therefore never
     * applied, only this color.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        ds.setColor(color);
    }

    /**
     * Base click does nothing beyond the Intrinsics.checkNotNullParameter check on widget. Subclasses override it to act on
     * the click.
     */
    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
    }
}
