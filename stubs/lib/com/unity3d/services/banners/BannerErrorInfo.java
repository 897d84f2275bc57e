// Stand-in for Unity Ads 3.7 (com.unity3d, not served by the registry): it loads and shows no ad.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public String errorMessage;

    BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
