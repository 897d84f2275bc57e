/*
 * Exposes an ImageView, corner settings taking a radius and optionally four flags, and a
 * bitmap-change listener.
 */
package app.discover.adapter;

import android.widget.ImageView;

public interface CornerImageView {
    ImageView getView();

    void setCorners(float radius);

    void setCorners(float radius, boolean flagA, boolean flagB, boolean flagC, boolean flagD);

    void setImageBitmapChangeListener(ImageLoadListener listener);
}
