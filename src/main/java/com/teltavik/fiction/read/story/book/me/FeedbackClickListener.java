/*
 * Handles a tap on the feedback row of the me page by showing the fragment's message dialog and
 * then logging two tracking events. The tap is not acted on in onClick itself. onClick packs the
 * listener, the view and a fresh AspectJ join point into a closure and hands it to ClickAspect.
 * The action sits in the static onClickAspect.
 */
package com.teltavik.fiction.read.story.book.me;

import android.view.View;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.ClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.StringDecoder;

public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer; every click reuses it to build its own join point.
     */
    private static JoinPoint.StaticPart clickSignature = null;
    final MeSettingsFragment fragment;

    static {
        initJoinPoint();
    }

    FeedbackClickListener(MeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MeSettingsFragment.kt", FeedbackClickListener.class);
        clickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.me.MeSettingsFragment$initListeners$1", "android.view.View", "it", "", "void"), 170);
    }

    // Click body run by the aspect closure
    public static final void onClickAspect(FeedbackClickListener listener, View view, JoinPoint joinPoint) {
        MeSettingsFragment fragment = listener.fragment;
        // showDialog is private to the fragment, so it is reached through the package-level
        // accessor and given the host context to build the dialog on.
        MeSettingsFragment.accessShowDialog(fragment, MeSettingsFragment.accessContext(fragment));
        ScreenEventTracker.track(StringDecoder.decode(""));
        ScreenEventTracker.trackEvent(StringDecoder.decode(""), "value", StringDecoder.decode(""));
    }

    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickSignature, this, this, view);
        ClickAspect.getInstance().onClick(new FeedbackClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
