/*
 * Playback control contract: state queries, play and pause, starting a chapter at a long offset,
 * seeking, speed mode, skipping and release.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioChapter;

public interface AudioPlayer {
    boolean isLoading();

    boolean isPlaying();

    void pause();

    void play();

    void playChapter(NPAudioChapter nPAudioChapter, long j);

    void release();

    void seekTo(long j);

    void setPlayMode(PlayerModels.PlaySpeed playSpeed);

    void skipNext();
}
