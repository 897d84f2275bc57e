package com.teltavik.fiction.read.story.book.feeds.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.teltavik.fiction.read.story.book.R;

/**
 * A feed's text cut to its first MAX_SHOW_CHARS characters, followed by a "show all" link that
 * tells the listener set with setOnAllSpanClickListener. Shorter text shows whole, with no link.
 */
public class NPShowMoreTextView extends AppCompatTextView {
    public static final int MAX_SHOW_CHARS = 200;

    private View.OnClickListener allSpanClickListener;

    public NPShowMoreTextView(Context context) {
        super(context);
    }

    public NPShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NPShowMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAllSpanClickListener(View.OnClickListener listener) {
        allSpanClickListener = listener;
    }

    public void setMyText(CharSequence text) {
        CharSequence full = text == null ? "" : text;
        if (full.length() <= MAX_SHOW_CHARS) {
            setMovementMethod(null);
            setText(full);
            return;
        }
        String allShow = getResources().getString(R.string.feeds_show_all);
        SpannableStringBuilder shown = new SpannableStringBuilder(full.subSequence(0, MAX_SHOW_CHARS));
        shown.append("... ");
        int start = shown.length();
        shown.append(allShow);
        shown.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (allSpanClickListener != null) {
                    allSpanClickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.blue_1));
                ds.setUnderlineText(false);
            }
        }, start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(shown);
    }
}
