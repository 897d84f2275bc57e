/*
 * Handles the retry button on the network error view. Through the click aspect, it checks the
 * network and either shows a snackbar with the unavailable message or reloads the page through the
 * fragment's reloadBooks.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;

import com.teltavik.fiction.read.story.book.R;

import app.discover.adapter.ClickAspect;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;
import com.dorvitec.business.utils.NetworkUtils;
import com.teltavik.fiction.read.story.book.main.view.RetryClickClosure;
import app.discover.adapter.NetworkUtils;
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper;

/* compiled from: BookStoreFragment.kt */
public final class RetryClickListener implements View.OnClickListener {
    /**
     * Join-point static part, built once when the class loads.
     */
    private static JoinPoint.StaticPart staticInfo = null;
    final BookStoreFragment fragment;

    static {
        initJoinPoints_();
    }

    RetryClickListener(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints_() {
        Factory factory = new Factory("BookStoreFragment.kt", RetryClickListener.class);
        staticInfo = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.main.view.BookStoreFragment$initListener$2", "android.view.View", "it", "", "void"), 183);
    }

    public static final void onClickAdvice(RetryClickListener listener, View view, JoinPoint joinPoint) {
        // An offline tap only shows the message; the error view stays and no request is made.
        if (!NetworkUtils.INSTANCE.isAvailable(BookStoreFragment.getHostContext(listener.fragment))) {
            SnackbarHelper.INSTANCE.show(BookStoreFragment.getHostContext(listener.fragment), listener.fragment.getString(R.string.network_unavailable), null);
            return;
        }
        // Goes straight to showLoading, since the network was just checked.
        BookStoreFragment.reloadBooks(listener.fragment);
    }

    // The click body runs through the click aspect
    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticInfo, this, this, view);
        ClickAspect aspect = ClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.onClick(new RetryClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
