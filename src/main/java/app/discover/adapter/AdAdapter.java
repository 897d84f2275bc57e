package app.discover.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/** A loaded ad that shows as a view in the app's layout (banner, in-feed): it is put into a container and paused with it. */
public abstract class AdAdapter extends AdComponent {
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /** The ad's view. */
    public abstract View getAdView();

    /** Puts the ad's view into the container; false when it could not. */
    public abstract boolean show(ViewGroup container);

    /** Puts the ad into the container laid out as the spec says; an ad with no layout of its own just shows there. */
    public boolean renderInto(ViewGroup parent, ViewGroup container, int index, LayoutSpec spec) {
        return show(container);
    }

    /** The container left the screen. */
    public void stop() {
    }

    /** The container came back on screen. */
    public void start() {
    }

    protected final Handler getUiHandler() {
        return this.uiHandler;
    }
}
