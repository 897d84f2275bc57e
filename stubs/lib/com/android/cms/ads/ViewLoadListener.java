// Stand-in for the cms ad SDK's ad view listener (the SDK's core is not in the project): what an ad view reports
// while it renders and shows; a listener takes the calls it needs.
package com.android.cms.ads;

public interface ViewLoadListener {
    default void onRenderStart() {
    }

    default void onDisplayed() {
    }

    default void onImpression() {
    }

    default void onClick(String url) {
    }

    default void onError(AdError error, String message) {
    }

    default void onCompleted() {
    }

    default void onClosed() {
    }
}
