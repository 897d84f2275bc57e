// Stand-in for the cms ad SDK's media controls (the SDK's video engine is not in the project): an empty frame.
package com.android.cms.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaControlView extends FrameLayout {
    public MediaControlView(Context context) {
        super(context);
    }

    public MediaControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
