// Stand-in for the cms ad SDK's video ad view (the SDK's video engine is not in the project): an AdView holding a
// VideoAdView that plays nothing.
package com.android.cms.ads.view.ad;

import android.content.Context;

import com.android.cms.ads.AdData;

public class VideoAdContainer extends AdView<AdData> {
    private final VideoAdView videoAdView;

    public VideoAdContainer(Context context) {
        super(context);
        videoAdView = new VideoAdView(context);
        addView(videoAdView);
    }

    @Override
    protected void render() {
    }

    @Override
    public void setData(AdData dataSource) {
        adData = dataSource;
    }

    public VideoAdView getVideoAdView() {
        return videoAdView;
    }

    public void release() {
    }
}
