package app.discover.adapter;

import android.content.Context;
import android.view.View;

/**
 * A loaded native ad as the ad view (NativeAdViewItem, AdBinder) shows it: its texts and images, its media view, and
 * the network's own view binding (register/unregister the shown view, wrap the module view, the AdChoices mark).
 */
public abstract class AdViewController extends AdComponent {

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getCallToAction();

    public abstract String getIconUrl();

    public abstract String getImageUrl();

    /** The ad's rating; networks that give none keep 0. */
    public float getStarRating() {
        return 0f;
    }

    /** The media's width over height (the ad view's own default where the network gives none). */
    public float getAspectRatio() {
        return 0.8333333F;
    }

    /** The network's media view for this ad, or null where the ad view shows the image itself. */
    public abstract MediaHolder createMediaView(Context context);

    /** Hands the shown view to the network so it counts the impression and clicks; false where it refused. */
    public abstract boolean registerView(Context context, View view);

    public abstract void unregisterView();

    /** Wraps the module view in the network's ad view where it needs one; by default the module view shows as it is. */
    public View bindViews(View nativeView, View titleView, View iconView, View mediaView, View descriptionView,
            View ctaView) {
        return nativeView;
    }

    /** Binds the network's AdChoices mark to the given view; networks that draw their own leave it. */
    public void bindAdChoice(View view) {
    }
}
