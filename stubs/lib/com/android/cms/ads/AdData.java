// Stand-in for the cms ad SDK's ad data (the SDK's core is not in the project): the values of one served ad, as the
// SDK's activities and views read them. The stand-in SDK never fills, so no ad data is ever served.
package com.android.cms.ads;

public class AdData {
    public String adId;
    public AdConfig config;
    public TrackInfo trackInfo;
    public Style style;
    public int skipType;

    public static class Style {
        public int labelType;
    }
}
