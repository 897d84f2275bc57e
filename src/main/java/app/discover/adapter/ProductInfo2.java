/*
 * Base of several types here: it takes params and two callbacks, and reports readiness, id, type,
 * name and price, and can open and close.
 */
package app.discover.adapter;

import java.util.Map;

public interface ProductInfo2 {
    void setParams(Map<String, ? extends Object> params);

    void setListener(SecondCallback listener);

    void setCallback(FirstCallback callback);

    boolean isReady();

    String getId();

    int getType();

    String getName();

    double getPrice();

    void open();

    void close();
}
