/*
 * Styles a TextView: one method sets two dip font sizes on ranges of a string and shows it in a
 * color, and the other paints the current text with a linear gradient.
 */
package app.discover.adapter;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class TextStyler {
    public static final TextStyler INSTANCE = new TextStyler();

    private TextStyler() {
    }

    public final void showStyledText(String source, TextView textView, int firstSizeDp, int secondSizeDp, int firstStart, int firstEnd, int secondStart, int secondEnd, int textColor) {
        Intrinsics.checkNotNullParameter(source, "source");
        SpannableString spannableString = new SpannableString(source);
        // Each start and end index must lie within source, or setSpan throws.
        spannableString.setSpan(new AbsoluteSizeSpan(secondSizeDp, true), secondStart, secondEnd, 33);
        spannableString.setSpan(new AbsoluteSizeSpan(firstSizeDp, true), firstStart, firstEnd, 33);
        if (textView != null) {
            textView.setTextColor(textColor);
        }
        if (textView != null) {
            textView.setText(spannableString);
        }
    }

    public final void applyGradientShader(TextView textView, int[] colors) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Intrinsics.checkNotNullParameter(colors, "colors");
        // The gradient runs from the origin to the measured text width and the text size, with
        // colors evenly spaced and edge colors clamped. Because its width is measured from the
        // text at call time, the gradient keeps that width if the text changes later.
        textView.getPaint().setShader(new LinearGradient(0.0f, 0.0f, textView.getPaint().measureText(textView.getText().toString()), textView.getTextSize(), colors, (float[]) null, Shader.TileMode.CLAMP));
    }
}
