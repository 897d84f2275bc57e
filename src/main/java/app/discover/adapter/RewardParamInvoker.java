package app.discover.adapter;

import ui.screens.RewardPage;

import app.discover.adapter.hla;
import app.discover.adapter.hli;

// AspectJ closure: runs the woven method body with the captured state.
public class RewardParamInvoker extends hli {
  public RewardParamInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // Expects the page, TrackParams and hla in that order. The advice result is discarded.
    RewardPage.onPageLoadFinishAdvice((RewardPage) state[0], (TrackParams) state[1], (hla) state[2]);
    return null;
  }
}
