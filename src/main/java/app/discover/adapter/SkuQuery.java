package app.discover.adapter;

import org.json.JSONException;
import com.android.billingclient.api.Purchase;

/**
 * A purchase built from the original JSON and its signature; parse errors surface as JSONException.
 */
public class SkuQuery extends Purchase {
    public SkuQuery(String originalJson, String signature) throws JSONException {
        super(originalJson, signature);
    }
}
