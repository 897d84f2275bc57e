/*
 * Handles a tap on the expire dialog's close area. onClick wraps the tap in an AspectJ join point
 * and hands ClickAspect a closure. The closure's body, onClick_aroundBody0, dismisses the dialog
 * and reports the close with the dialog's code and message. The static join-point description is
 * built once when the class loads and is shared by every instance.
 */
package com.teltavik.fiction.read.story.book.expire;

import android.view.View;

import app.discover.adapter.ClickAspect;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public final class CloseClickListener implements View.OnClickListener {

    CloseClickListener(NPExpireDialogFragment fragment) {
        this.fragment = fragment;
    }

    // The click's own work, run by the aspect through the closure.
    public static final void onClick_aroundBody0(CloseClickListener listener, View view, JoinPoint tracePoint) {
        // Dismissing also calls the fragment's DismissListener, if one is set, before the report
        // below.
        listener.fragment.dismissAllowingStateLoss();
        StatsReporter reporter = StatsReporter.INSTANCE;
        Integer currentCode = NPExpireDialogFragment.getCode(listener.fragment);
        // A null code is reported as 0 and, below, a null message as an empty string.
        int shownCode = currentCode == null ? 0 : currentCode;
        String currentMessage = NPExpireDialogFragment.getMessage(listener.fragment);
        String shownMessage = currentMessage == null ? "" : currentMessage;
        reporter.reportExpireClose(shownCode, shownMessage);
    }

    // Builds the static trace info used for every onClick call.
    private static void ajc$preClinit() {
        Factory factory = new Factory("NPExpireDialogFragment.kt", CloseClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.expire.NPExpireDialogFragment$onViewCreated$1", "android.view.View", "it", "", "void"), 94);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public final void onClick(View it) {
        JoinPoint tracePoint = Factory.makeJP(joinPoint, this, this, it);
        ClickAspect runtime = ClickAspect.getInstance();
        // Packed in the order of onClick_aroundBody0's parameters: listener, view, join point.
        Object[] arguments = new Object[]{this, it, tracePoint};
        runtime.onClick(new CloseClickClosure(arguments).linkClosureAndJoinPoint(69648));
    }

    private final NPExpireDialogFragment fragment;
    private static JoinPoint.StaticPart joinPoint;

}
