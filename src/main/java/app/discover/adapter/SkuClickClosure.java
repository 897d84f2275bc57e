/*
 * Holds the state built in SkuHolder.onClick. When run is invoked, it unpacks the holder, view and
 * join point by index and calls SkuHolder.onItemClicked.
 */
package app.discover.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SkuClickClosure extends AroundClosure {
  public SkuClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    PremiumSkuAdapter.SkuHolder holder = (PremiumSkuAdapter.SkuHolder)state[0];
    PremiumSkuAdapter.SkuHolder.onItemClicked(holder, (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
