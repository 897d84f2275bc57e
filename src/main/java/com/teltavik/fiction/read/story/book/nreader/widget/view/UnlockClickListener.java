package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.view.View;

import app.common.shared.util.AspectRuntime;
import app.common.shared.util.UnlockClickClosure;
import lp.pc.zs.pu.iki;
import lp.pc.zs.pu.iku;

public final class UnlockClickListener implements View.OnClickListener {
    private static iki.ccc clickSignature = null;
    final NBookLockView owner;

    static {
        initTraceInfo();
    }

    // Builds the join point describing onClick for the click aspect
    private static void initTraceInfo() {
        iku factory = new iku("NBookLockView.kt", UnlockClickListener.class);
        UnlockClickListener.clickSignature = factory.ccc("method-execution", factory.ccc("11", "onClick", "com.teltavik.fiction.read.story.book.nreader.widget.view.NBookLockView$initListeners$1", "android.view.View", "it", "", "void"), 80);
    }

    UnlockClickListener(NBookLockView view) {
        this.owner = view;
    }

    public static final void onClickAdvice(UnlockClickListener listener, View view, iki joinPoint) {
        NBookLockView.LockViewCallback callback = NBookLockView.getLockViewCallback(listener.owner);
        if(callback != null) {
            callback.onUnlockClick();
        }
    }

    @Override
    public final void onClick(View view) {
        iki joinPoint = iku.ccc(UnlockClickListener.clickSignature, this, this, view);
        AspectRuntime.aspectOf().aroundOnClick(new UnlockClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
