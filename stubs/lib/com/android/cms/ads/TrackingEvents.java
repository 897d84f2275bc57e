// Stand-in for the cms ad SDK's report addresses (the SDK and its ad server are not in the project): no ad server is
// known, so a report's address is its path as given.
package com.android.cms.ads;

public final class TrackingEvents {
    private TrackingEvents() {
    }

    public static String buildUrl(String path) {
        return path;
    }
}
