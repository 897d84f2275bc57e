/*
 * Holds the state built in TipsHolder.onClick. When run is invoked, it unpacks the holder, view
 * and join point by index and calls TipsHolder.onTipsClicked.
 */
package app.discover.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TipsClickClosure extends AroundClosure {
  public TipsClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    PremiumTipsAdapter.TipsHolder holder = (PremiumTipsAdapter.TipsHolder)state[0];
    PremiumTipsAdapter.TipsHolder.onTipsClicked(holder, (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
