// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by the registry): it loads no ad.
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
