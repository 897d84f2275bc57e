/*
 * Shows an existing video ad view full screen by borrowing it. The view stored by VideoAdView is
 * detached from its parent, placed in a black full-screen frame and attached to this activity.
 * When the activity is destroyed, the view is handed back to its original parent and released.
 * launch starts the activity in a new task through safedkStartActivity, which logs the call before
 * starting it.
 */
package com.android.cms.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.cms.ads.view.ad.VideoAdContainer;
import com.android.cms.ads.view.ad.VideoAdView;
import com.safedk.android.utils.Logger;

public class FullscreenVideoActivity extends Activity {
    private VideoAdContainer videoView;
    private ViewGroup parentView;
    private FrameLayout container;

    public static void launch(Context context) {
        Intent i = new Intent(context, FullscreenVideoActivity.class);
        // NEW_TASK lets launch be called with a non-activity context such as the application
        // context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safedkStartActivity(context, i);
    }

    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoView = VideoAdView.getStoredVideoView();
        // With no stored view there is nothing to show, so the activity closes at once; onDestroy
        // then skips every step because all three fields stay null.
        if (videoView == null) {
            finish();
            return;
        }
        // Detach the stored view from its current parent; it is put back in onDestroy.
        parentView = (ViewGroup) videoView.getParent();
        if (parentView != null) {
            parentView.removeView(videoView);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;

        container = new FrameLayout(this);
        container.setBackgroundColor(Color.BLACK);
        container.addView(videoView, lp);
        // The same match-parent params go on the inner ad view so it fills the frame as well.
        videoView.getVideoAdView().setLayoutParams(lp);
        setContentView(container, lp);
        videoView.getVideoAdView().attachTo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (container != null) {
            container.removeView(videoView);
        }
        if (parentView != null) {
            // On return the view gets centred wrap-content params, not the full-screen ones it had
            // here.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            parentView.addView(videoView, lp);
        }
        if (videoView != null) {
            videoView.release();
        }
    }
}
