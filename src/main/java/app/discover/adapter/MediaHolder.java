package app.discover.adapter;

import android.view.View;

/** Holds the media part of a native ad (an ad network's media view, an image, a loading view) that the ad view shows. */
public interface MediaHolder {
    View getView();
}
