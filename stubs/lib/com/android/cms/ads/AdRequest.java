// Stand-in for the cms ad SDK's reward report (the SDK's core is not in the project): the values of one report of a
// watched rewarded video, as the rewarded video screen gives them, handed to Tracker.post as parameters.
package com.android.cms.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    private final Map<String, Object> params = new HashMap<>();

    private AdRequest() {
    }

    public static AdRequest create(Context context, String placementId, String source, String requestId, String slot,
                                   String adId, String creativeId, long startTime) {
        AdRequest request = new AdRequest();
        request.params.put("placementId", placementId);
        request.params.put("source", source);
        request.params.put("requestId", requestId);
        request.params.put("slot", slot);
        request.params.put("adId", adId);
        request.params.put("creativeId", creativeId);
        request.params.put("startTime", startTime);
        return request;
    }

    public Map<String, Object> toParams() {
        return new HashMap<>(params);
    }
}
