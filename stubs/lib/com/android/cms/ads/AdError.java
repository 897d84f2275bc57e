// Stand-in for the cms ad SDK's error values (the SDK's core is not in the project): the ones its views report.
package com.android.cms.ads;

public enum AdError {
    ERROR_RENDER_UI_AFTRE_DESTROY,
    ERROR_RENDER_UI_ERROR
}
