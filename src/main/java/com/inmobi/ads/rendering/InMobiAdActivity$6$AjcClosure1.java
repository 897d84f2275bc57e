/*
 * Carries the listener, clicked view and join point as closure state so an aspect can run the
 * original click body later.
 */
package com.inmobi.ads.rendering;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class InMobiAdActivity$6$AjcClosure1
  extends AroundClosure
{
  public InMobiAdActivity$6$AjcClosure1(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    // Reads the stored state, not the argument; slot order must match onClick.
    paramArrayOfObject = this.state;
    InMobiAdActivity$6.onClick_aroundBody0((InMobiAdActivity$6)paramArrayOfObject[0], (View)paramArrayOfObject[1], (JoinPoint)paramArrayOfObject[2]);
    return null;
  }
}
