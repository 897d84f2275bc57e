/*
 * Supplies a View that binds an EmbeddedProduct under an id and returns a boolean, and takes
 * style, caching and shimmer settings.
 */
package app.discover.adapter;

import android.view.View;

public interface ShimmerView {
    View getView();

    boolean bindProduct(EmbeddedProduct product, String id);

    void setMaterialViewStyle(ShimmerStyle style);

    void setRootViewCached(boolean flag);

    void setShimmerParam(ShimmerParams params);
}
