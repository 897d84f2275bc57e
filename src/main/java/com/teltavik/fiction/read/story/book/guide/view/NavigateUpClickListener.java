/*
 * Handles the guide's back button: onClick builds an AspectJ join point and passes a
 * NavigateUpClosure holding the listener, view and join point to ClickAspect.onClick. onClickBody
 * holds the click's action: navigate up one destination, then log a tracking event using the
 * fragment's step key as the action.
 */
package com.teltavik.fiction.read.story.book.guide.view;

import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import app.discover.adapter.ClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.StringDecoder;

public final class NavigateUpClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart staticPart = null;
   final NPBaseGuideFragment fragment;

   static {
      initStaticPart();
   }

   NavigateUpClickListener(NPBaseGuideFragment fragment) {
      this.fragment = fragment;
   }

   // Builds the join point descriptor for the woven onClick execution
   private static void initStaticPart() {
      Factory factory;
      // Runs once from the static block; each click reuses this static part in Factory.makeJP.
      staticPart = (factory = new Factory("NPBaseGuideFragment.kt", NavigateUpClickListener.class))
            .makeSJP("method-execution",
            factory.makeMethodSig("11", "onClick",
            "com.teltavik.fiction.read.story.book.guide.view.NPBaseGuideFragment$initTopBar$1", "android.view.View",
            "it", "", "void"), 68);
   }

   // Click body, run by the around-advice closure
   public static final void onClickBody(NavigateUpClickListener listener, View it, JoinPoint joinPoint) {
      FragmentKt.findNavController(listener.fragment).navigateUp();
      // Logged after navigateUp, with the remark taken from a decoded string.
      listener.fragment.track(StringDecoder.decode(""), listener.fragment.guideKey(), StringDecoder.decode(""));
   }

   @Override
   public final void onClick(View it) {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, it);
      ClickAspect aspect = ClickAspect.getInstance();
      // Order matches onClickBody's parameters: listener, view, join point.
      Object[] args = new Object[]{this, it, joinPoint};
      aspect.onClick(new NavigateUpClosure(args).linkClosureAndJoinPoint(69648));
   }

}
