package app.discover.adapter;

import android.view.ViewGroup;

import java.util.Map;

/** A loaded big native ad as the ad service hands it over; it shows itself in the container it is given. */
public interface BigNativeAd extends PurchaseView {
    void setCallback(FirstCallback callback);

    void setParams(Map<String, ?> params);

    void setContainer(ViewGroup container);

    void show(ShowCallback callback);

    void destroy();
}
