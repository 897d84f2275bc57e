/*
 * Callback contract for player events: chapter progress, coded errors, play-state changes, status
 * transitions and time updates.
 */
package app.discover.adapter;

public interface PlaybackListener {
    void onChapterProgress(int i, int i2, int i3);

    void onError(int i, String str);

    void onPlayStateChanged(int i, String str, boolean z, boolean z2, boolean z3);

    void onStatusChanged(PlayerModels.PlayState playState);

    void onTimeUpdate(long j, long j2);
}
