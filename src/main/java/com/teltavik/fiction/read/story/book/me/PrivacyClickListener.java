/*
 * Handles a tap on the privacy row by opening MePrivacyActivity, then logging a screen event and a
 * value event. onClick makes a join point from the shared static part and gives ClickAspect a
 * closure over the listener, the view and the join point; the action sits in onClickAspect. The
 * intent is built on the fragment's host context, but it is started through the fragment itself.
 */
package com.teltavik.fiction.read.story.book.me;

import android.content.Intent;
import android.view.View;

import feature.taskcenter.MePrivacyActivity;

import com.safedk.android.utils.Logger;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.ClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.StringDecoder;

public final class PrivacyClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickSignature = null;
    final MeSettingsFragment fragment;

    static {
        initJoinPoint();
    }

    PrivacyClickListener(MeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MeSettingsFragment.kt", PrivacyClickListener.class);
        clickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.me.MeSettingsFragment$initListeners$2", "android.view.View", "it", "", "void"), 175);
    }

    // Click body run by the aspect closure
    public static final void onClickAspect(PrivacyClickListener listener, View view, JoinPoint joinPoint) {
        // Fragment.startActivity needs the fragment attached to a host, and Android throws
        // IllegalStateException otherwise; in that case the two tracking calls below are skipped.
        startActivitySafely(listener.fragment,
                new Intent(MeSettingsFragment.accessContext(listener.fragment), MePrivacyActivity.class));
        ScreenEventTracker.track(StringDecoder.decode(""));
        ScreenEventTracker.trackEvent(StringDecoder.decode(""), "value", StringDecoder.decode(""));
    }

    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickSignature, this, this, view);
        ClickAspect.getInstance().onClick(new PrivacyClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static void startActivitySafely(MeSettingsFragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/teltavik/fiction/read/story/book/me/MeSettingsFragment;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped without starting anything; the fragment argument must be
        // non-null.
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
