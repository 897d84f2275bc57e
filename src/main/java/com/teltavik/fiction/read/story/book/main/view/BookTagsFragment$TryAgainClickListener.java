/*
 * Handles a tap on the try-again view of the book tags screen. The click does not run its work
 * directly: onClick wraps the listener, the view and a join point in a ClickClosure and hands it
 * to ClickAspect, and the closure's run method calls onClickBody. When the device is offline the
 * body only shows a toast; otherwise it does the same reload steps BookTagsFragment.onResume uses:
 * show the full-screen loading view, then have the presenter start loading and fetch the hot tags.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;

import app.discover.adapter.ClickAspect;
import app.discover.adapter.BookTagsPresenter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.OnlineWorkRunner;

public final class BookTagsFragment$TryAgainClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer before any instance exists; every click passes it to
     * Factory.makeJP, so it must be set before the first tap.
     */
    private static JoinPoint.StaticPart clickSite = null;
    final BookTagsFragment fragment;

    static {
        initStaticPart();
    }

    BookTagsFragment$TryAgainClickListener(BookTagsFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory;
        clickSite = (factory = new Factory("BookTagsFragment.kt", BookTagsFragment$TryAgainClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.main.view.BookTagsFragment$initListener$2",
                "android.view.View", "it", "", "void"), 71);
    }

    /**
     * Connectivity is checked against the fragment's host context first, so an offline tap only
     * shows the string resource sq as a toast and leaves the loading view and the presenter
     * untouched.
     */
    public static final void onClickBody(BookTagsFragment$TryAgainClickListener listener, View view, JoinPoint joinPoint) {
        if (!OnlineWorkRunner.isConnected(BookTagsFragment.contextOf(listener.fragment))) {
            MessageToaster.instance.showToast(BookTagsFragment.contextOf(listener.fragment), listener.fragment.getString(R.string.sq));
            return;
        }
        // findView returns null once the fragment has no view, so the loading view is shown only
        // while the view exists.
        NFullLoadingView loadingView = (NFullLoadingView) listener.fragment.findView(R.id.view_book_genres_loading);
        if (loadingView != null) {
            loadingView.showLoading();
        }

        // The presenter is looked up again before each call, and each call is skipped when the
        // fragment has no presenter.
        BookTagsPresenter presenter = BookTagsFragment.getPresenter(listener.fragment);
        if (presenter != null) {
            presenter.startLoading();
        }

        BookTagsPresenter presenter2 = BookTagsFragment.getPresenter(listener.fragment);
        if (presenter2 != null) {
            presenter2.loadHotTags();
        }
    }

    // The click runs through the click aspect, which calls onClickBody
    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickSite, this, this, view);
        ClickAspect aspect = ClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        // The array holds the listener, the view and the join point in the order onClickBody takes
        // them, because ClickClosure.run casts them back by index.
        aspect.onClick(new ClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /** Closure of onClickBody for the around advice (as AspectJ weaving writes it). */
    static final class ClickClosure extends AroundClosure {
        ClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Indexes 0, 1 and 2 must match the array built in onClick; any other order fails with
            // a ClassCastException here.
            onClickBody((BookTagsFragment$TryAgainClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

}
