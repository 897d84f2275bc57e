/*
 * A click listener for ad views that sends each click through ClickAspect as an AspectJ join point
 * instead of acting on it directly. runClickAdvice holds the click's effect: it forwards the click
 * action's URL to the owning AdView's reportEvent.
 */
package com.android.cms.ads.view.ad;

import android.view.View;

import app.discover.adapter.ClickAspect;
import com.android.cms.ads.ClickAction;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AdClickListener implements View.OnClickListener {

    final AdView adView;
    final ClickAction clickAction;

    AdClickListener(AdView adView, ClickAction clickAction) {
        this.adView = adView;
        this.clickAction = clickAction;
    }

    @Override
    public void onClick(View arg0) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, arg0);
        ClickAspect aspectRuntime = ClickAspect.getInstance();
        Object[] args = new Object[]{this, arg0, joinPoint};
        // The closure carries this listener, the clicked view and the join point in that order,
        // the same order as runClickAdvice's parameters.
        aspectRuntime.onClick(new AdClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The static block below runs after this null initializer because it is declared later.
     * Swapping the two would leave the static part null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("", AdClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "com.android.cms.ads.view.ad.c",
                        "android.view.View",
                        "arg0",
                        "",
                        "void"),
                0);
    }

    public static final void runClickAdvice(AdClickListener as, View arg0, JoinPoint joinPoint) {
        as.adView.reportEvent(as.clickAction.clickUrl);
    }

}
