// Stand-in for the ad SDK's material (ad) container view (fluyt, not rebuilt): a plain empty frame that layouts can
// inflate; no ad ever fills it.
package com.dorvitec.business.func.fluyt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WKBaseMaterialViewCompat extends FrameLayout {
    public WKBaseMaterialViewCompat(Context context) {
        super(context);
    }

    public WKBaseMaterialViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a loaded native ad in this frame; no ad ever loads here, so nothing reaches it. */
    public void showMaterial(SplashBundle bundle, app.discover.adapter.MrecNativeAd ad) {
    }
}
