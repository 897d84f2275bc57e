/*
 * Requires integer fields maximumQuantity and remainingQuantity, throwing JSONException when
 * either is absent or not convertible.
 */
package app.discover.adapter;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuotaInfo {
  QuotaInfo(JSONObject jsonObject) throws JSONException {
    jsonObject.getInt("maximumQuantity");
    jsonObject.getInt("remainingQuantity");
  }
}
