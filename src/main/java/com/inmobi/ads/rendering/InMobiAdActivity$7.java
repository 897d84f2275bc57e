/*
 * Handles a click by handing a closure to the shared ClickAspect instead of running the body
 * inline. The closure holds this listener, the view and a join point, and runs
 * onClick_aroundBody0.
 */
package com.inmobi.ads.rendering;

import android.view.View;

import com.inmobi.media.gr;

import app.discover.adapter.ClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class InMobiAdActivity$7
  implements View.OnClickListener
{
  /**
   * Set once in the static block, before any onClick builds a join point from it.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  final InMobiAdActivity this$0;
  
  static
  {
    ajc$preClinit();
  }
  
  InMobiAdActivity$7(InMobiAdActivity paramInMobiAdActivity)
  {
    this$0 = paramInMobiAdActivity;
  }
  
  private static void ajc$preClinit()
  {
    Factory localFactory = new Factory("InMobiAdActivity.java", InMobiAdActivity$7.class);
    ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("11", "onClick", "com.inmobi.ads.rendering.InMobiAdActivity$7", "android.view.View", "arg0", "", "void"), 779);
  }
  
  /**
   * The access call sits outside the try, so only an exception from k.b() is caught and passed
   * with a fixed message to gr.a rather than escaping the handler.
   */
  static final void onClick_aroundBody0(InMobiAdActivity$7 listener, View paramView, JoinPoint paramJoinPoint)
  {
    InMobiAdActivity.access$10300(listener.this$0);
    try
    {
      listener.this$0.k.b();
      return;
    }
    catch (Exception e)
    {
      String tag = InMobiAdActivity.g;
      gr.a((byte) 2, "InMobi", "SDK encountered unexpected error in processing close request");
      return;
    }
  }
  
  @Override
  public final void onClick(View paramView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    // Array order must match the indexes that the closure's run method casts.
    ClickAspect.getInstance().onClick(new InMobiAdActivity$7$AjcClosure1(new Object[] { this, paramView, localJoinPoint }).linkClosureAndJoinPoint(69648));
  }
}
