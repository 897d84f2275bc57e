package app.discover.adapter;

import org.json.JSONException;

/**
 * SkuKey built from the original JSON and its signature; parse errors surface as JSONException.
 */
public class SkuQuery extends SkuKey {
    public SkuQuery(String originalJson, String signature) throws JSONException {
        super(originalJson, signature);
    }
}
