// Stand-in for the ad mediation SDK's ad view (com.gardavio.android.armada, not rebuilt): a plain empty frame; no ad
// ever fills it.
package com.gardavio.android.armada.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ArmadaViewCompat extends FrameLayout {
    public ArmadaViewCompat(Context context) {
        super(context);
    }

    public ArmadaViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
