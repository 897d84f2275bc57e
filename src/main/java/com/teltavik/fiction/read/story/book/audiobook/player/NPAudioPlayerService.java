/*
 * Runs as a bound service that exposes one audio player. It forwards the player's commands to an
 * AudioPlayerImpl that it builds anew for each chapter. Clients bind, take the service from
 * LocalBinder.getService, call setListener, then call playChapter. Transport calls are ignored
 * until playChapter has created a player. The chosen speed and listener live on the service and
 * are passed to each new player. Releasing, whether explicit, on a new chapter, or in onDestroy,
 * drops the current player.
 */
package com.teltavik.fiction.read.story.book.audiobook.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioChapter;

import app.discover.adapter.AudioPlayer;
import app.discover.adapter.AudioPlayerImpl;
import app.discover.adapter.PlaybackState;
import app.discover.adapter.PlayerListener;
import app.discover.adapter.PlayerModels;
import kotlin.jvm.internal.Intrinsics;

public final class NPAudioPlayerService extends Service implements AudioPlayer {
    private LocalBinder binder;
    private NPAudioChapter chapter;
    private AudioPlayer delegate;
    private PlayerListener listener;
    /**
     * Kept across chapters. Each new player is built with this value, so a speed chosen earlier
     * carries over to the next chapter.
     */
    private PlayerModels.PlaySpeed speed = PlaybackState.DEFAULT_SPEED;

    public final class LocalBinder extends Binder {
        public LocalBinder() {
            super();
            Intrinsics.checkNotNullParameter(NPAudioPlayerService.this, "this$0");
        }

        public final NPAudioPlayerService getService() { return NPAudioPlayerService.this; }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder is created on the first bind and reused afterwards, so every client reaches
        // the same service instance.
        LocalBinder b = binder;
        if (b == null) {
            b = new LocalBinder();
        }
        binder = b;
        return (IBinder) b;
    }

    public final void setListener(PlayerListener pl) { listener = pl; }

    @Override
    public void playChapter(NPAudioChapter ch, long pos) {
        // A null chapter reports ERROR with code 1003 to the listener. It leaves the current
        // player and chapter untouched.
        if (ch == null) {
            PlayerListener pl = listener;
            if (pl != null) pl.onStateChange(PlayerModels.PlayState.ERROR, 1003);
            return;
        }
        chapter = ch;

        // Stops and drops the previous player before its replacement is built, so two players
        // never run at once.
        release();

        // The listener is handed over when the player is built. A later setListener call reaches
        // only players created after it.
        AudioPlayerImpl impl = new AudioPlayerImpl((Context) this, speed, listener);
        delegate = (AudioPlayer) impl;
        AudioPlayer d = delegate;
        if (d != null) d.playChapter(ch, pos);
    }

    @Override
    public void play() { AudioPlayer d = delegate; if (d != null) d.play(); }
    @Override
    public void pause() { AudioPlayer d = delegate; if (d != null) d.pause(); }
    @Override
    public void skipNext() { AudioPlayer d = delegate; if (d != null) d.skipNext(); }

    @Override
    public void release() {
        AudioPlayer d = delegate;
        if (d != null) d.release();
        delegate = null;
    }

    @Override
    public void seekTo(long pos) {
        AudioPlayer d = delegate;
        if (d != null) d.seekTo(pos);
    }

    @Override
    public void setPlayMode(PlayerModels.PlaySpeed s) {
        Intrinsics.checkNotNullParameter(s, "speed");
        // The speed is stored even when no player exists, so the next playChapter applies it.
        speed = s;
        AudioPlayer d = delegate;
        if (d != null) d.setPlayMode(s);
    }

    @Override
    public boolean isLoading() { AudioPlayer d = delegate; return d != null && d.isLoading(); }
    @Override
    public boolean isPlaying() { AudioPlayer d = delegate; return d != null && d.isPlaying(); }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) { return 1; }

    @Override
    public void onDestroy() {
        // Releases the player before the service is torn down.
        release();
        super.onDestroy();
    }
}
