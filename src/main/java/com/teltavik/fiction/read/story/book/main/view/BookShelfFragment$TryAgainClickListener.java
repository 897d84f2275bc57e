/*
 * Handles taps on the try-again text in the network-error view. onClick wraps the listener, the
 * view and a new join point into a TryAgainClickClosure for ClickAspect, and handleTryAgainClick
 * takes the same values and holds the retry logic. Without network it only shows a toast and
 * returns. With network it shows the full-screen loader and asks ShelfPresenter for the shelf
 * books, whose answer reaches onShelfBooksLoaded.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;

import app.discover.adapter.ClickAspect;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.ShelfPresenter;
import app.discover.adapter.MessageToaster;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class BookShelfFragment$TryAgainClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPoint = null;
    final BookShelfFragment host;

    static {
        initJoinPoint();
    }

    BookShelfFragment$TryAgainClickListener(BookShelfFragment host) {
        this.host = host;
    }

    private static void initJoinPoint() {
        Factory joinPointFactory = new Factory("BookShelfFragment.kt", BookShelfFragment$TryAgainClickListener.class);
        clickPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.main.view.BookShelfFragment$initListener$2", "android.view.View", "it", "", "void"), 391);
    }

    public static final void handleTryAgainClick(BookShelfFragment$TryAgainClickListener host, View it, JoinPoint joinPoint) {
        // Checked first, so an offline retry leaves the error view in place and starts no request.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(BookShelfFragment.access$getHostContext(host.host))) {
            MessageToaster.instance.showToast(BookShelfFragment.access$getHostContext(host.host), host.host.getString(R.string.sq));
            return;
        }
        NFullLoadingView loadingView = (NFullLoadingView) host.host.findView(R.id.view_book_shelf_loading);
        // onShelfBooksLoaded hides this loader again, and a non-empty result shows it once more
        // until the read records arrive.
        if (loadingView != null) {
            loadingView.show();
        }
        ShelfPresenter presenter = BookShelfFragment.access$getPresenter(host.host);
        // With no presenter attached, the loader stays shown, since nothing will call back to hide
        // it.
        if (presenter != null) {
            presenter.fetchShelfBooks();
        }
    }

    @Override
    public final void onClick(View it) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, it);
        ClickAspect clickAspect = ClickAspect.getInstance();
        Object[] args = {this, it, joinPoint};
        clickAspect.onClick(new TryAgainClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
