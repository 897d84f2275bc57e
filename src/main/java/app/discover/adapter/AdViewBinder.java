/*
 * Declares how a native ad is laid out and sized, on top of the view lookups from AdViewFinder.
 */
package app.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavio.android.armada.core.ArmadaMdView;
import com.gardavio.android.armada.shimmer.ArmadaGleamView;

/**
 * Supplies the layout and the views a native ad is bound to.
 */
public interface AdViewBinder extends AdViewFinder {
    /**
     * Read by NativeAdViewItem.getRatio to size the media area.
     */
    float getMediaRatio();

    void applyMediaFitType(View container, float adRatio);

    /**
     * Layout resource that inflateAdView inflates when no cached view is supplied.
     */
    int getLayoutId();

    /**
     * These overrides narrow the finder's View results to the concrete widget types that
     * bindAdView fills.
     */
    TextView getAdTagView(View container);

    TextView getCTATextView(View container);

    TextView getCTAView(View container);

    TextView getDescriptionView(View container);

    ImageView getIconView(View container);

    ArmadaMdView getMediaView(View container);

    ArmadaGleamView getShimmerView(View container);

    View getTitleBar(View container);

    TextView getTitleView(View container);
}
