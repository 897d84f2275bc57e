/*
 * A ProductInfo2 that also supplies title, description, price and call-to-action text, slot and ad
 * ids, and binds its image into a given ImageView.
 */
package app.discover.adapter;

import android.widget.ImageView;

public interface EmbeddedProduct extends ProductInfo2 {
    String getTitle();

    String getDescription();

    void bindImage(ImageView imageView);

    String getPriceText();

    String getCallToAction();

    boolean isLoaded();

    String getSlotId();

    String getAdId();
}
