// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
// isVisible tells whether a view is on screen; nothing measures an ad, since there is none.
package com.calsavex.ads.ads.components;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewabilityMeasurer {
    public enum POSISTION {
        TOP_IS_VISIBLE,
        BOTTOM_IS_VISIBLE
    }

    public interface OnViewabilityChangeListener {
        void onViewabilityChange(int viewabilityPercentage, POSISTION posistion);
    }

    private final List<OnViewabilityChangeListener> listeners = new ArrayList<>();

    public void addOnViewabilityChangeListener(OnViewabilityChangeListener listener) {
        listeners.add(listener);
    }

    public static boolean isVisible(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
