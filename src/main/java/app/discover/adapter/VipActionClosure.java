/*
 * Expects a PremiumActivity at index 0 and a join point at index 1 in its state. When run is
 * invoked, it passes both to PremiumActivity.onLoginClickBody.
 */
package app.discover.adapter;

import feature.taskcenter.PremiumActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipActionClosure extends AroundClosure {
  public VipActionClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    PremiumActivity activity = (PremiumActivity)state[0];
    PremiumActivity.onLoginClickBody(activity, (JoinPoint)state[1]);
    return null;
  }
}
