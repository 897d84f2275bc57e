/*
 * Hosts either a video ad container or a media control view as its single child and relays
 * playback events to one MediaListener. setVideoAd installs the container, pushes the stored
 * server-control flag into its video view and wraps that view's callbacks. Each wrapper reads the
 * listener field when the event arrives, so setMediaListener may be called before or after
 * setVideoAd. The control, fullscreen and volume setters reach the video view only while a
 * container is held, and otherwise do nothing.
 */
package com.android.cms.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.cms.ads.view.ad.VideoAdContainer;
import com.android.cms.ads.view.ad.VideoAdView;

import com.android.cms.ads.VideoAdListener;

public class MediaView extends FrameLayout {

    private MediaControlView mediaControl;
    private VideoAdContainer videoAdContainer;
    /**
     * Defaults to true and is remembered, so a container installed later by setVideoAd receives
     * the same value.
     */
    private boolean controlByServer = true;
    private MediaListener mediaListener;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears the children and destroys the held container. The reference is nulled, so a second
     * call only clears the children.
     */
    public void release(){
        removeAllViews();
        if(videoAdContainer!=null) {
            videoAdContainer.destroy();
            videoAdContainer = null;
        }
    }

    /**
     * The container and its getVideoAdView result are used here without null checks, unlike in the
     * other setters, so the caller must pass a container that already has its video view.
     */
    public void setVideoAd(VideoAdContainer videoAd){
        videoAdContainer = videoAd;
        removeAllViews();
        addView(videoAd);
        videoAd.getVideoAdView().setControlByServer(controlByServer);
        // Each override runs the VideoAdListener behaviour it replaces before forwarding, and
        // drops the event when no MediaListener is set.
        videoAd.getVideoAdView().setVideoAdListener(new VideoAdListener(){
            @Override
            public void onPlay() {
                super.onPlay();
                if(mediaListener!=null){
                    mediaListener.onPlay();
                }
            }

            @Override
            public void onPlayProgress(int position) {
                super.onPlayProgress(position);
                if(mediaListener!=null){
                    mediaListener.onPlayProgress(position);
                }
            }

            @Override
            public void onBufferProgress(int percent, int total) {
                super.onBufferProgress(percent, total);
                if(mediaListener!=null){
                    mediaListener.onBufferProgress(percent,total);
                }
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                if(mediaListener!=null){
                    mediaListener.onError(errorMessage);
                }
            }

            @Override
            public void onVolumeChanged(boolean isOn) {
                if(mediaListener!=null){
                    mediaListener.onVolumeChanged(isOn);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if(mediaListener!=null){
                    mediaListener.onComplete();
                }
            }

            @Override
            public void onPause() {
                super.onPause();
                if(mediaListener!=null){
                    mediaListener.onPause();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                if(mediaListener!=null){
                    mediaListener.onStop();
                }
            }

            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                super.onFullscreenChanged(isFullscreen);
                if(mediaListener!=null){
                    mediaListener.onFullscreenChanged(isFullscreen);
                }
            }
        });
    }

    /**
     * Removes every child, including an installed video container, but keeps the videoAdContainer
     * reference. The control, fullscreen and volume setters therefore still reach its video view
     * until release is called.
     */
    public void setMediaControl(MediaControlView mediaControl){
        this.mediaControl = mediaControl;
        removeAllViews();
        addView(this.mediaControl);
    }

    public void setControlByServer(boolean controlByServer){
        // Stored before the container check so the value survives when no container exists yet.
        this.controlByServer = controlByServer;
        if(videoAdContainer!=null){
            VideoAdView videoAdView = videoAdContainer.getVideoAdView();
            if(videoAdView!=null){
                videoAdView.setControlByServer(controlByServer);
            }
        }
    }

    public void setFullscreenEnable(boolean enable){
        if(videoAdContainer!=null){
            VideoAdView videoAdView = videoAdContainer.getVideoAdView();
            if(videoAdView!=null){
                videoAdView.setFullscreenEnable(enable);
            }
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVolumeEnable(boolean enable){
        if(videoAdContainer!=null){
            VideoAdView videoAdView = videoAdContainer.getVideoAdView();
            if(videoAdView!=null){
                videoAdView.setVolumeEnable(enable);
            }
        }
    }

    /**
     * Receives the events relayed from the video view, with position, percent and total passed
     * through unchanged.
     */
    public static interface MediaListener{
        void onPlay();

        void onPlayProgress(int position);

        void onBufferProgress(int percent,int total);

        void onError(String errorMessage);

        void onVolumeChanged(boolean isOn);

        void onComplete();

        void onPause();

        void onStop();

        void onFullscreenChanged(boolean isFullscreen);
    }

}
