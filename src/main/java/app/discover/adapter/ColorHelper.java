/*
 * Turns color strings into Android color ints and, for gradient specs, a GradientDrawable.
 * parseColor accepts text with or without a leading '#' and returns the caller's fallback, or -1
 * when none is given, for empty or unparseable input instead of throwing. buildGradient tries a
 * solid color first, then a three-stop vertical gradient, and otherwise the fallback, and returns
 * its choice as a pair of color int and drawable.
 */
package app.discover.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ColorHelper {
  public static final ColorHelper INSTANCE = new ColorHelper();

  private ColorHelper() {
  }

  // Parses a color with or without a leading '#'; falls back to the fallback color (or -1).
  public final int parseColor(String colorText, Integer fallback) {
    if (TextUtils.isEmpty(colorText)) {
      if (fallback != null) {
        return fallback.intValue();
      }
      return -1;
    } else if (colorText == null) {
      if (fallback != null) {
        return fallback.intValue();
      }
      return -1;
    } else {
      try {
        if (StringsKt.startsWith(colorText, "#", false)) {
          return Color.parseColor(colorText);
        }
        // Bare text gets the '#' prefix, so "FF0000" is parsed as "#FF0000"; anything
        // Color.parseColor rejects lands in the catch below.
        return Color.parseColor(Intrinsics.stringPlus("#", colorText));
      } catch (Exception e) {
        e.printStackTrace();
        if (fallback != null) {
          return fallback.intValue();
        }
        return -1;
      }
    }
  }

  /**
   * Bit 16 of the mask marks the fifth argument, the fallback, as omitted, and it then becomes
   * null.
   */
  public static Pair buildGradient$default(ColorHelper colorHelper, String solidColor, String startColor, String centerColor, String endColor, Integer fallback, int mask, Object obj) {
    if ((mask & 16) != 0) {
      fallback = null;
    }
    return colorHelper.buildGradient(solidColor, startColor, centerColor, endColor, fallback);
  }

  // Returns a solid color, or a top-to-bottom gradient when start and end colors are given.
  public final Pair<Integer, GradientDrawable> buildGradient(String solidColor, String startColor, String centerColor, String endColor, Integer fallback) {
    int gradientBaseColor;
    int color;
    try {
      // A non-empty solid color wins even when gradient colors are also given.
      if (!TextUtils.isEmpty(solidColor)) {
        color = parseColor(solidColor, fallback);
      } else if (!TextUtils.isEmpty(startColor) && !TextUtils.isEmpty(endColor)) {
        // The center color is parsed like the others, so an empty center becomes the fallback, or
        // -1, as the middle stop instead of being dropped.
        int[] iArr = {parseColor(startColor, fallback), parseColor(centerColor, fallback), parseColor(endColor, fallback)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, iArr);
        if (fallback == null) {
          gradientBaseColor = -1;
        } else {
          gradientBaseColor = fallback.intValue();
        }
        // In the gradient case the pair's color is only the fallback or -1; the drawable carries
        // the real colors.
        return new Pair<>(Integer.valueOf(gradientBaseColor), gradientDrawable);
      } else if (fallback == null) {
        color = -1;
      } else {
        color = fallback.intValue();
      }
      return new Pair<>(Integer.valueOf(color), null);
    } catch (Exception e) {
      // Any failure while building the drawable yields the fallback color with no drawable.
      e.printStackTrace();
      return new Pair<>(Integer.valueOf(fallback == null ? -1 : fallback.intValue()), null);
    }
  }
}
