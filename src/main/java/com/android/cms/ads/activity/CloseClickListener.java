package com.android.cms.ads.activity;

import android.view.View;

import lp.pc.zs.pu.JoinPointClosure;
import lp.pc.zs.pu.AspectRuntime;
import lp.pc.zs.pu.JoinPoint;
import lp.pc.zs.pu.JoinPointFactory;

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
        JoinPointFactory factory = new JoinPointFactory("", CloseClickListener.class);
        onClickStaticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.android.cms.ads.activity.f", "android.view.View", "arg0", "", "void"), 0);
    }

    public static final void handleClick(CloseClickListener self, View v, JoinPoint jp) {
        self.activity.sendRewardRequest();
        self.activity.finish();
    }

    // The click is routed through the aspect runtime, which ends up in handleClick.
    @Override
    public void onClick(View v) {
        JoinPoint jp = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        AspectRuntime runtime = AspectRuntime.getInstance();
        runtime.aroundClick(new JoinPointClosure(new Object[]{this, v, jp}).linkClosureAndJoinPoint(69648));
    }
}
