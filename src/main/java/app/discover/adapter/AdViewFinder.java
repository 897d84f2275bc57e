/*
 * Finds each view a native ad binds to inside an inflated container; bindViews throws when the ad
 * choice, opt icon or brand logo view is missing.
 */
package app.discover.adapter;

import android.view.View;
import android.widget.ImageView;

public interface AdViewFinder {

    View getAdChoiceView(View container);

    View getCTAView(View container);

    View getDescriptionView(View container);

    ImageView getFlurryBrandLogo(View container);

    View getIconView(View container);

    View getMediaView(View container);

    ImageView getOptIconView(View container);

    View getTitleView(View container);
}
