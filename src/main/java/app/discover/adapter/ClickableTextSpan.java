/*
 * A clickable text span that runs a Kotlin no-argument callback when tapped and draws its text
 * range in the blue_1 colour with no underline; TagDetailBinder.applyClickableSpan attaches it to
 * the highlighted part of a feedback line.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.teltavik.fiction.read.story.book.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ClickableTextSpan extends ClickableSpan {
    final Context context;
    final Function0<Unit> listener;

    ClickableTextSpan(Function0<Unit> function0, Context context) {
        this.listener = function0;
        this.context = context;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        this.listener.invoke();
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // The super call applies the default link styling first, so the colour and the
        // no-underline setting below override it.
        super.updateDrawState(ds);
        ds.setColor(this.context.getResources().getColor(R.color.blue_1));
        ds.setUnderlineText(false);
    }
}
