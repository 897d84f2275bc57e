// Stand-in for the cms ad SDK's landing page extras reader (the SDK's core is not in the project): reads
// AdPayload's text form back.
package com.android.cms.ads;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPayloadParser {
    public AdPayload parse(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        AdPayload payload = new AdPayload();
        payload.reportOnOpen = json.optBoolean("reportOnOpen");
        payload.reportValue = json.optString("reportValue", null);
        return payload;
    }
}
