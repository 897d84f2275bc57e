/*
 * Declares the callbacks a reader view host receives: load start, view attach, audiobook choice,
 * retry, close, and the show, pause, resume, destroy and refresh lifecycle steps.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;

public interface ReaderViewCallback {
    void onLoadStart();

    void onViewAttached(View view);

    void onAudioBookSelected(NPAudioBook audioBook);

    void onRetry();

    void onClose();

    void onShow();

    void onPause();

    void onResume();

    void onDestroy();

    void onRefresh();
}
