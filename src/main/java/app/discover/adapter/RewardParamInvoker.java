package app.discover.adapter;

import app.discover.adapter.RewardPage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure: runs the woven method body with the captured state.
public class RewardParamInvoker extends AroundClosure {
  public RewardParamInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // Expects the page, TrackParams and hla in that order. The advice result is discarded.
    RewardPage.onPageLoadFinishAdvice((RewardPage) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
    return null;
  }
}
