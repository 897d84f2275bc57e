/*
 * Handles the close tap on the rewarded ad's countdown view. Each click is wrapped in an AspectJ
 * join point and handed to ClickAspect, and handleClick then has the owning RewardedAdActivity
 * send its reward request and finish.
 */
package com.android.cms.ads.activity;

import android.view.View;

import app.discover.adapter.ClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CloseClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final RewardedAdActivity activity;

    static {
        initJoinPoints();
    }

    CloseClickListener(RewardedAdActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("", CloseClickListener.class);
        // Built once in the static initializer, so every onClick reuses the same static part.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.android.cms.ads.activity.f", "android.view.View", "arg0", "", "void"), 0);
    }

    public static final void handleClick(CloseClickListener self, View v, JoinPoint jp) {
        self.activity.sendRewardRequest();
        self.activity.finish();
    }

    // The click is routed through the aspect runtime, which ends up in handleClick.
    @Override
    public void onClick(View v) {
        JoinPoint jp = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect runtime = ClickAspect.getInstance();
        runtime.onClick(new RewardCloseClickClosure(new Object[]{this, v, jp}).linkClosureAndJoinPoint(69648));
    }
}
