package app.discover.adapter;

import android.view.ViewGroup;

/**
 * A list item that can play video in place. NPPageListPlayDetector plays at most one of them at a
 * time: the one whose owner view lies within the list's visible bounds.
 */
public interface VideoPlayable {
    /** The view the player is shown in; its position decides whether the item is visible. */
    ViewGroup getOwner();

    boolean isPlaying();

    /** Starts playback; with restoreSound the stored sound setting is applied again. */
    void play(boolean restoreSound);

    void pause();
}
