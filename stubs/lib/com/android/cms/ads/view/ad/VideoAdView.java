// Stand-in for the cms ad SDK's video player view (the SDK's video engine is not in the project): it plays nothing,
// so it never goes full screen and no video is stored for the full screen activity.
package com.android.cms.ads.view.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.android.cms.ads.VideoAdListener;

public class VideoAdView extends FrameLayout {
    public VideoAdView(Context context) {
        super(context);
    }

    public static VideoAdContainer getStoredVideoView() {
        return null;
    }

    public void setVideoAdListener(VideoAdListener videoAdListener) {
    }

    public void setControlByServer(boolean controlByServer) {
    }

    public void setFullscreenEnable(boolean enable) {
    }

    public void setVolumeEnable(boolean enable) {
    }

    public void attachTo(Activity activity) {
    }
}
