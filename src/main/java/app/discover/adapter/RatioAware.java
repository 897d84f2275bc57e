package app.discover.adapter;

/**
 * Extends ViewBundle with aspect ratio information for adaptive layout.
 */
public interface RatioAware extends ViewBundle {

    /**
     * Returns the width-to-height aspect ratio of the ad view.
     */
    float getRatio();
}
