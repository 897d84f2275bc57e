/*
 * Clickable text span that draws its text in the blue_1 colour on a transparent background without
 * an underline. Taps are passed to an optional listener.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.teltavik.fiction.read.story.book.R;
import kotlin.jvm.internal.Intrinsics;

public final class LinkClickSpan extends ClickableSpan {
    private final Context context;
    /**
     * May be null, in which case taps do nothing.
     */
    private final OnLinkClickListener listener;
    private boolean pressed;

    public interface OnLinkClickListener {
        void onLinkClick(View view);
    }

    public LinkClickSpan(Context context, OnLinkClickListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.listener = listener;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        if (this.listener != null) {
            this.listener.onLinkClick(widget);
        }
    }

    public final void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override // android.text.style.CharacterStyle
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // Overrides the default link styling on every draw. It sets a transparent background and
        // the blue_1 text colour, both resolved from the context's resources, and turns the
        // underline off.
        ds.bgColor = this.context.getResources().getColor(android.R.color.transparent);
        ds.setColor(this.context.getResources().getColor(R.color.blue_1));
        ds.setUnderlineText(false);
    }
}
