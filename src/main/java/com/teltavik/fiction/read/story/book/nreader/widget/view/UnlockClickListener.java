/*
 * Handles taps on the lock view's unlock button by routing them through ClickAspect. The static
 * block builds a join point signature for onClick once, when the class loads. Each click makes a
 * join point from it and hands ClickAspect a closure that holds this listener, the view and that
 * join point. onClickAdvice forwards the tap to the owning NBookLockView's callback and does
 * nothing if no callback is set.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.view.View;

import app.discover.adapter.ClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class UnlockClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickSignature = null;
    /**
     * Set once in the constructor; this is the view whose callback receives the tap.
     */
    final NBookLockView owner;

    static {
        initTraceInfo();
    }

    // Builds the join point describing onClick for the click aspect
    private static void initTraceInfo() {
        Factory factory = new Factory("NBookLockView.kt", UnlockClickListener.class);
        UnlockClickListener.clickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.nreader.widget.view.NBookLockView$initListeners$1", "android.view.View", "it", "", "void"), 80);
    }

    UnlockClickListener(NBookLockView view) {
        this.owner = view;
    }

    public static final void onClickAdvice(UnlockClickListener listener, View view, JoinPoint joinPoint) {
        NBookLockView.LockViewCallback callback = NBookLockView.getLockViewCallback(listener.owner);
        if(callback != null) {
            callback.onUnlockClick();
        }
    }

    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(UnlockClickListener.clickSignature, this, this, view);
        ClickAspect.getInstance().onClick(new UnlockClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
