/*
 * Makes the tail of a piece of text tappable. showClickableText wraps the text in a span that runs
 * from a start index to the end of the text. The span calls the supplied listener when tapped and
 * draws in the blue_1 color with no underline. Setting LinkMovementMethod on the view is what lets
 * taps reach the span at all.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.common.base.views.widget.NPSpanTouchFixTextView;
import com.teltavik.fiction.read.story.book.naccount.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ClickSpanHelper {
    public static final ClickSpanHelper INSTANCE = new ClickSpanHelper();
    private static final String tag = ClickSpanHelper.class.getSimpleName();

    private ClickSpanHelper() {
    }

    public final void showClickableText(final Context context, NPSpanTouchFixTextView spannableTextView,
                                        int start, String sourceText, final Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(spannableTextView, "spannableTextView");
        Intrinsics.checkNotNullParameter(sourceText, "sourceText");
        Intrinsics.checkNotNullParameter(listener, "listener");
        AppLogger.log(tag, "start " + start + ",end:" + sourceText.length());
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(sourceText);
        // start must lie between 0 and sourceText.length(). For example, "Read the terms" with
        // start 9 covers indices 9 to 14, which is "terms". A start past the length makes setSpan
        // throw.
        ss.setSpan(new ClickSpan(listener, context), start, sourceText.length(), 0);
        spannableTextView.setMovementMethod(LinkMovementMethod.getInstance());
        spannableTextView.setText((CharSequence)ss, TextView.BufferType.SPANNABLE);
    }

    private static final class ClickSpan extends ClickableSpan {
        private final Function0<Unit> listener;
        private final Context context;

        ClickSpan(Function0<Unit> listener, Context context) {
            this.listener = listener;
            this.context = context;
        }

        public void onClick(View widget) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            this.listener.invoke();
        }

        /**
         * Calling super first applies the default link styling, and the two lines below then
         * override its color with the resource color and turn off the underline.
         */
        public void updateDrawState(TextPaint ds) {
            Intrinsics.checkNotNullParameter(ds, "ds");
            super.updateDrawState(ds);
            ds.setColor(this.context.getResources().getColor(R.color.blue_1));
            ds.setUnderlineText(false);
        }
    }
}
