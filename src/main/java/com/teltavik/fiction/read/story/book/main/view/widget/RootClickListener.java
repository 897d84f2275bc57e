package com.teltavik.fiction.read.story.book.main.view.widget;

import android.view.View;

import app.common.core.util.ClickTraceAspect;
import app.common.core.util.RootClickClosure;
import app.common.core.util.TracePoint;
import app.common.core.util.TracePointFactory;

public final class RootClickListener implements View.OnClickListener {
   private static TracePoint.Info clickJoinPoint = null;
   public static final RootClickListener INSTANCE;

   static {
      initJoinPoints();
      INSTANCE = new RootClickListener();
   }

   RootClickListener() {
   }

   // Clicks on the root are consumed without further action.
   public static final void handleClick(RootClickListener listener, View view, TracePoint point) {
   }

   private static void initJoinPoints() {
      TracePointFactory factory;
      clickJoinPoint = (factory = new TracePointFactory("DiscoverContinueReadingView.kt", RootClickListener.class))
            .makeStaticInfo("method-execution",
            factory.makeMethodSignature("11", "onClick",
            "com.teltavik.fiction.read.story.book.main.view.widget.DiscoverContinueReadingView$initListener$5",
            "android.view.View", "it", "", "void"), 190);
   }

   @Override
   public final void onClick(View view) {
      TracePoint point = TracePointFactory.makePoint(clickJoinPoint, this, this, view);
      ClickTraceAspect aspect = ClickTraceAspect.instance();
      Object[] args = {this, view, point};
      aspect.aroundClick(new RootClickClosure(args).linkClosureAndJoinPoint(69648));
   }
}
