/*
 * Supplies the single shared click listener for the panel's root. Each click is wrapped with a
 * join point into a closure and handed to ClickAspect, and handleClick does nothing.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.view.View;

import app.discover.adapter.ClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class RootClickListener implements View.OnClickListener {
   /**
    * Static join-point descriptor built once for the onClick method signature and reused by every
    * click.
    */
   private static JoinPoint.StaticPart clickJoinPoint = null;
   public static final RootClickListener INSTANCE;

   static {
      // The descriptor is built before INSTANCE is created, so it is already set by the time any
      // click can reach onClick.
      initJoinPoints();
      INSTANCE = new RootClickListener();
   }

   RootClickListener() {
   }

   // Clicks on the root are consumed without further action.
   public static final void handleClick(RootClickListener listener, View view, JoinPoint point) {
   }

   private static void initJoinPoints() {
      Factory factory;
      clickJoinPoint = (factory = new Factory("DiscoverContinueReadingView.kt", RootClickListener.class))
            .makeSJP("method-execution",
            factory.makeMethodSig("11", "onClick",
            "com.teltavik.fiction.read.story.book.main.view.widget.DiscoverContinueReadingView$initListener$5",
            "android.view.View", "it", "", "void"), 190);
   }

   @Override
   public final void onClick(View view) {
      // Each click gets a fresh join point holding this listener and the clicked view. The
      // closure's argument array keeps the order listener, view, join point.
      JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
      ClickAspect aspect = ClickAspect.getInstance();
      Object[] args = {this, view, point};
      aspect.onClick(new RootClickClosure(args).linkClosureAndJoinPoint(69648));
   }
}
