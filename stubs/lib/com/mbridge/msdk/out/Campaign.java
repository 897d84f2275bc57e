// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by the registry): it loads no ad.
// No campaign is ever made.
package com.mbridge.msdk.out;

public class Campaign {
    public String adCall;
    private String appName;
    private String appDesc;
    private String iconUrl;
    private String imageUrl;

    private Campaign() {
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
