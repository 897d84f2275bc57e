// Stand-in for the cms ad SDK's landing page extras (the SDK's core is not in the project): whether opening the
// landing page is reported, and the value reported. Its text form is what AdPayloadParser reads back.
package com.android.cms.ads;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPayload {
    public boolean reportOnOpen;
    public String reportValue;

    @Override
    public String toString() {
        try {
            return new JSONObject().put("reportOnOpen", reportOnOpen).put("reportValue", reportValue).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
