/*
 * Routes clicks on the web page screen's close button to finishing the activity, through a click
 * aspect. onClick makes a join point from a static part that the class initializer builds once. It
 * wraps the listener, the view and that join point in a closure and passes it to ClickAspect. The
 * close path skips web view history and ends the screen at once.
 */
package com.android.cms.ads.activity;

import android.view.View;

import app.discover.adapter.ClickAspect;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class WebCloseClickListener implements View.OnClickListener{
    final WebPageActivity activity;
    WebCloseClickListener(WebPageActivity activity){
        this.activity = activity;
    }

    // The click body runs through the aspect, which invokes onCloseClicked via the closure.
    @Override
    public void onClick(View arg0) {
        ClickAspect.getInstance().onClick(new CloseClickClosure(new Object[]{this, arg0, Factory.makeJP(clickStaticInfo, this, this, arg0)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Ends the screen directly, unlike the back button, which first walks back through the web
     * view's history.
     */
    public static final void onCloseClicked(WebCloseClickListener listener, View arg0, JoinPoint joinPoint) {
        listener.activity.finish();
    }

    private static JoinPoint.StaticPart clickStaticInfo;

    /**
     * Describes onClick as a method execution with one View parameter and a void return, so each
     * click's join point carries that signature.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("", WebCloseClickListener.class );
        clickStaticInfo = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1",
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
