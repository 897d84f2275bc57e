/*
 * Handles a tap on the wish view of the book tags screen, routing the click through ClickAspect
 * the same way as the try-again listener, so the aspect decides when onClickBody runs. The body
 * opens a WishFeedbackDialog and then sends one tracking event that carries the fragment's
 * from-page value.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import app.discover.adapter.ClickAspect;
import app.discover.adapter.EventTracker;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.StringDecoder;
import app.discover.adapter.WishFeedbackDialog;
import kotlin.Unit;

public final class BookTagsFragment$WishClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and passed to Factory.makeJP on every click, so it is
     * set before any tap is handled.
     */
    private static JoinPoint.StaticPart clickSite = null;
    final BookTagsFragment fragment;

    static {
        initStaticPart();
    }

    BookTagsFragment$WishClickListener(BookTagsFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory;
        clickSite = (factory = new Factory("BookTagsFragment.kt", BookTagsFragment$WishClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.main.view.BookTagsFragment$initListener$1",
                "android.view.View", "it", "", "void"), 61);
    }

    /**
     * The dialog is always created, but it is shown only while the fragment is attached to an
     * activity that is not finishing. The tracking event is sent in either case.
     */
    public static final void onClickBody(BookTagsFragment$WishClickListener listener, View view, JoinPoint joinPoint) {
        WishFeedbackDialog dialog = new WishFeedbackDialog(BookTagsFragment.contextOf(listener.fragment));
        FragmentActivity activity = listener.fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The callback given to Show only returns Unit and does nothing else.
            dialog.Show(() -> Unit.INSTANCE);
        }

        EventTracker tracker = EventTracker.instance;
        String eventName = StringDecoder.decode("");
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        String fromPageKey = StringDecoder.decode("");
        String fromPage = BookTagsFragment.getFromPage(listener.fragment);
        // A null from-page is stored as an empty string, so the map never holds null for that key.
        map.put(fromPageKey, fromPage == null ? "" : fromPage);
        tracker.track(eventName, map);
    }

    // The click runs through the click aspect, which calls onClickBody
    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickSite, this, this, view);
        ClickAspect aspect = ClickAspect.getInstance();
        // The array holds the listener, the view and the join point in the order onClickBody takes
        // them.
        Object[] args = {this, view, joinPoint};
        aspect.onClick(new WishClickClosure(args).linkClosureAndJoinPoint(69648));
    }

}
