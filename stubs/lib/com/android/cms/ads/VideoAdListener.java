// Stand-in for the cms ad SDK's video player listener (the SDK's video engine is not in the project): what the player
// reports; a listener overrides the calls it needs.
package com.android.cms.ads;

public class VideoAdListener {
    public void onStateChanged(int state) {
    }

    public void onPlaybackBegin() {
    }

    public void onStarted() {
    }

    public void onPlay() {
    }

    public void onPlayProgress(int position) {
    }

    public void onBufferProgress(int percent, int total) {
    }

    public void onPausedChanged(boolean paused) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onVolumeChanged(boolean isOn) {
    }

    public void onFullscreenChanged(boolean isFullscreen) {
    }

    public void onComplete() {
    }

    public void onCompleted() {
    }

    public void onError(String errorMessage) {
    }
}
