// Stand-in for the cms ad SDK's MRAID video player (the SDK's engine is not in the project): it plays nothing, so a
// load ends in its listener's onError.
package com.android.cms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MraidPlayer {
    private final FrameLayout view;
    private VideoAdListener listener;

    public MraidPlayer(Context context) {
        view = new FrameLayout(context);
    }

    public void setListener(VideoAdListener listener) {
        this.listener = listener;
    }

    public void load(String url, String html) {
        if (listener != null) {
            listener.onError("no video engine");
        }
    }

    public void start() {
    }

    public View getView() {
        return view;
    }

    public void destroy() {
        listener = null;
    }
}
