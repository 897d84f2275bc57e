/*
 * Handles a tap on the notifications row by starting NtPermissionActivity as a new task with a
 * source extra, then reporting the click. onClick builds a join point for the tap and hands
 * ClickAspect a closure over the listener, the view and that join point. The start itself sits in
 * onClickAspect. startActivitySafely wraps Context.startActivity with a log line and a null check.
 */
package com.teltavik.fiction.read.story.book.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import feature.taskcenter.NtPermissionActivity;

import com.safedk.android.utils.Logger;

import app.discover.adapter.ClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.MeReporter;
import app.discover.adapter.StringDecoder;

public final class NotificationClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickSignature = null;
    final MeSettingsFragment fragment;

    static {
        initJoinPoint();
    }

    NotificationClickListener(MeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MeSettingsFragment.kt", NotificationClickListener.class);
        clickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.me.MeSettingsFragment$initListeners$5", "android.view.View", "it", "", "void"), 189);
    }

    // Click body run by the aspect closure
    public static final void onClickAspect(NotificationClickListener listener, View view, JoinPoint joinPoint) {
        Context context = MeSettingsFragment.accessContext(listener.fragment);
        String source = StringDecoder.decode("");
        Intent intent = new Intent(context, NtPermissionActivity.class);
        // NEW_TASK lets the start succeed even when the host context is not an Activity; its type
        // is not fixed here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra's key is decoded here and its value is the source string decoded above.
        intent.putExtra(StringDecoder.decode(""), source);
        startActivitySafely(context, intent);
        // Reported only after the start call returns, so a start that throws skips the report.
        MeReporter.INSTANCE.reportNotificationClick();
    }

    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickSignature, this, this, view);
        ClickAspect.getInstance().onClick(new NotificationClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns without starting anything; context must be non-null.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
