// Stand-in for the cms ad SDK's marker of ad views that check their own visibility before drawing (the SDK's views
// other than AdView are not in the project): AdView stops that check when such a view is destroyed.
package com.android.cms.ads.view.ad;

public interface TrackedAdView {
}
