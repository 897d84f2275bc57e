// Stand-in for the ad mediation SDK's media view (com.gardavio.android.armada, not rebuilt): a plain empty frame that
// an ad layout can hold; no ad ever fills it.
package com.gardavio.android.armada.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ArmadaMdView extends FrameLayout {
    public ArmadaMdView(Context context) {
        super(context);
    }

    public ArmadaMdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
