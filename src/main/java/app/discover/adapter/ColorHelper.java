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

  // Parses a color with or without a leading '#'; falls back to num (or -1).
  public final int parseColor(String str, Integer num) {
    if (TextUtils.isEmpty(str)) {
      if (num != null) {
        return num.intValue();
      }
      return -1;
    } else if (str == null) {
      if (num != null) {
        return num.intValue();
      }
      return -1;
    } else {
      try {
        if (StringsKt.startsWith(str, "#", false)) {
          return Color.parseColor(str);
        }
        return Color.parseColor(Intrinsics.stringPlus("#", str));
      } catch (Exception e) {
        e.printStackTrace();
        if (num != null) {
          return num.intValue();
        }
        return -1;
      }
    }
  }

  public static Pair buildGradient$default(ColorHelper colorHelper, String str, String str2, String str3, String str4, Integer num, int i, Object obj) {
    if ((i & 16) != 0) {
      num = null;
    }
    return colorHelper.buildGradient(str, str2, str3, str4, num);
  }

  // Returns a solid color, or a top-to-bottom gradient when start and end colors are given.
  public final Pair<Integer, GradientDrawable> buildGradient(String str, String str2, String str3, String str4, Integer num) {
    int i;
    int i2;
    try {
      if (!TextUtils.isEmpty(str)) {
        i2 = parseColor(str, num);
      } else if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str4)) {
        int[] iArr = {parseColor(str2, num), parseColor(str3, num), parseColor(str4, num)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, iArr);
        if (num == null) {
          i = -1;
        } else {
          i = num.intValue();
        }
        return new Pair<>(Integer.valueOf(i), gradientDrawable);
      } else if (num == null) {
        i2 = -1;
      } else {
        i2 = num.intValue();
      }
      return new Pair<>(Integer.valueOf(i2), null);
    } catch (Exception e) {
      e.printStackTrace();
      return new Pair<>(Integer.valueOf(num == null ? -1 : num.intValue()), null);
    }
  }
}
