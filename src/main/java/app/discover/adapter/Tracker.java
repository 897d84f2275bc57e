package app.discover.adapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Sink for events, given either a path with optional params or a pooled PooledTrackRecord.
 */
public interface Tracker {
    void track(
            @NotNull String str,
            @Nullable TrackParams trackParams
    );

    void trackAction(@NotNull PooledTrackRecord trackRecord2);
}
