// Stand-in for the ad mediation SDK's shimmer view (com.gardavio.android.armada, not rebuilt): a plain empty frame
// that an ad layout can hold; it draws no shimmer.
package com.gardavio.android.armada.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ArmadaGleamView extends FrameLayout {
    public ArmadaGleamView(Context context) {
        super(context);
    }

    public ArmadaGleamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
