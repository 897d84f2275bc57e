/*
 * Handles the guide's skip button: onClick builds an AspectJ join point and passes a SkipClosure
 * holding the listener, view and join point to ClickAspect.onClick. onClickBody delegates to the
 * fragment's onSkip, which by default advances to the next step or finishes the guide.
 */
package com.teltavik.fiction.read.story.book.guide.view;

import android.view.View;

import app.discover.adapter.ClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class SkipClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart staticPart = null;
   final NPBaseGuideFragment fragment;

   static {
      initStaticPart();
   }

   SkipClickListener(NPBaseGuideFragment fragment) {
      this.fragment = fragment;
   }

   // Builds the join point descriptor for the woven onClick execution
   private static void initStaticPart() {
      Factory factory;
      // Runs once from the static block; each click reuses this static part in Factory.makeJP.
      staticPart = (factory = new Factory("NPBaseGuideFragment.kt", SkipClickListener.class))
            .makeSJP("method-execution",
            factory.makeMethodSig("11", "onClick",
            "com.teltavik.fiction.read.story.book.guide.view.NPBaseGuideFragment$initTopBar$2", "android.view.View",
            "it", "", "void"), 73);
   }

   // Click body, run by the around-advice closure
   public static final void onClickBody(SkipClickListener listener, View it, JoinPoint joinPoint) {
      listener.fragment.onSkip();
   }

   @Override
   public final void onClick(View it) {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, it);
      ClickAspect aspect = ClickAspect.getInstance();
      // Order matches onClickBody's parameters: listener, view, join point.
      Object[] args = new Object[]{this, it, joinPoint};
      aspect.onClick(new SkipClosure(args).linkClosureAndJoinPoint(69648));
   }

}
