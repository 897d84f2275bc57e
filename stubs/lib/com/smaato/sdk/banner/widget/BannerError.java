// Stand-in for the Smaato SDK (com.smaato.sdk, not served by the registry): it loads and shows no ad.
package com.smaato.sdk.banner.widget;

public enum BannerError {
    NO_AD_AVAILABLE
}
