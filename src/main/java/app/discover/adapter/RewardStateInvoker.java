package app.discover.adapter;

import app.discover.adapter.RewardPage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure: runs the woven method body with the captured state.
public class RewardStateInvoker extends AroundClosure {
  public RewardStateInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // state[0] must hold the RewardPage and state[1] an hla, otherwise ClassCastException is
    // thrown.
    RewardPage.aroundRewardPage((RewardPage) state[0], (JoinPoint) state[1]);
    return null;
  }
}
