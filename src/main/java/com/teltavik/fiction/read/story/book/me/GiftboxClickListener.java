/*
 * Handles a tap on the giftbox row by running the fragment's openFeedbackPage. That starts the
 * task-center reward screen and logs one event. onClick does not run the action itself: it wraps
 * the listener, the view and a new join point in a closure and passes it to ClickAspect. The
 * action lives in onClickAspect.
 */
package com.teltavik.fiction.read.story.book.me;

import android.view.View;

import app.discover.adapter.ClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class GiftboxClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickSignature = null;
    final MeSettingsFragment fragment;

    static {
        initJoinPoint();
    }

    GiftboxClickListener(MeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MeSettingsFragment.kt", GiftboxClickListener.class);
        clickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.me.MeSettingsFragment$initListeners$3", "android.view.View", "it", "", "void"), 181);
    }

    // Click body run by the aspect closure
    public static final void onClickAspect(GiftboxClickListener listener, View view, JoinPoint joinPoint) {
        // Goes through the static accessor because openFeedbackPage is private to the fragment.
        MeSettingsFragment.accessOpenFeedbackPage(listener.fragment);
    }

    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickSignature, this, this, view);
        ClickAspect.getInstance().onClick(new GiftboxClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
