/*
 * Routes clicks on the web page screen's back button to the activity's back handling through a
 * click aspect. onClick makes a join point from a static part that the class initializer builds
 * once. It wraps the listener, the view and that join point in a closure and passes it to
 * ClickAspect. The static part therefore exists before any click can arrive.
 */
package com.android.cms.ads.activity;

import android.view.View;

import app.discover.adapter.ClickAspect;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class BackClickListener implements View.OnClickListener {
    final WebPageActivity activity;
    BackClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    // The click body runs through the aspect, which invokes onBackClicked via the closure.
    @Override
    public void onClick(View arg0) {
        ClickAspect.getInstance().onClick(new BackClickClosure(new Object[]{this, arg0, Factory.makeJP(clickStaticInfo, this, this, arg0)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs the activity's back handling, which first steps back in the web view's history and
     * leaves the screen only when there is no history.
     */
    public static final void onBackClicked(BackClickListener listener, View arg0, JoinPoint joinPoint) {
        listener.activity.onBackPressed();
    }

    private static JoinPoint.StaticPart clickStaticInfo;

    /**
     * Describes onClick as a method execution with one View parameter and a void return, so each
     * click's join point carries that signature.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("", BackClickListener.class );
        clickStaticInfo = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1",
                             "onClick",
                             "com.android.cms.ads.activity.j",
                             "android.view.View",
                             "arg0","",
                             "void"),0 );
    }

    static {
        initJoinPoints();
    }

}
