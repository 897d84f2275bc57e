package app.discover.adapter;

import android.content.Context;

/** A loaded full-screen ad (interstitial, app open, video): it shows itself over the given context. */
public abstract class BaseAdWrapper extends AdComponent {
    /** Shows the ad; false when it could not. */
    public abstract boolean show(Context context, String placementId);
}
