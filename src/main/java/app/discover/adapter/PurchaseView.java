/*
 * A ProductInfo2 that attaches to a ViewGroup, shows, hides and reports through a ShowCallback.
 */
package app.discover.adapter;

import android.view.ViewGroup;

public interface PurchaseView extends ProductInfo2 {
    void attach(ViewGroup parent);

    void setShowCallback(ShowCallback callback);

    void hide();

    void show();
}
