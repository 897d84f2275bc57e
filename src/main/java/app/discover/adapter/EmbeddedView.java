/*
 * Supplies a View showing an EmbeddedProduct, with corner settings from a radius and four flags,
 * and fit type and media style given as int codes.
 */
package app.discover.adapter;

import android.view.View;

/** 嵌入视图接口 */
public interface EmbeddedView {
    View getView();

    void setCorners(float radius, boolean flagA, boolean flagB, boolean flagC, boolean flagD);

    void setEmbeddedMaterial(EmbeddedProduct material);

    void setFitType(int code);

    void setMediaStyle(int code);
}
