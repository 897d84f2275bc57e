package com.android.cms.ads.activity;

import android.view.View;

import ads.sdk.core.util.AspectRuntime;
import ads.sdk.core.util.CloseClickClosure;
import ads.sdk.core.util.JoinPointFactory;
import ads.sdk.core.util.JoinPointInfo;

public class CloseClickListener implements View.OnClickListener{
    final WebPageActivity activity;
    CloseClickListener(WebPageActivity activity){
        this.activity = activity;
    }

    // The click body runs through the aspect, which invokes onCloseClicked via the closure.
    @Override
    public void onClick(View arg0) {
        AspectRuntime.getInstance().aroundClick(new CloseClickClosure(new Object[]{this, arg0, JoinPointFactory.makeJoinPoint(clickStaticInfo, this, this, arg0)}).linkClosureAndJoinPoint(69648));
    }

    public static final void onCloseClicked(CloseClickListener listener, View arg0, JoinPointInfo joinPoint) {
        listener.activity.finish();
    }

    private static JoinPointInfo.StaticInfo clickStaticInfo;

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("", CloseClickListener.class );
        clickStaticInfo = factory.makeStaticInfo("method-execution",
                            factory.makeMethodSignature("1",
                             "onClick",
                             "com.android.cms.ads.activity.k",
                             "android.view.View",
                             "arg0","",
                             "void"),0 );
    }

    static {
        initJoinPoints();
    }

}
