package app.discover.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.discover.adapter.fqc;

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
        fqc.mvn(ds, "ds");
        ds.setColor(color);
    }

    /**
     * Base click does nothing beyond the fqc.mvn check on widget. Subclasses override it to act on
     * the click.
     */
    @Override
    public void onClick(View widget) {
        fqc.mvn(widget, "widget");
    }
}
