package app.discover.adapter;

import ui.screens.RewardPage;

import app.discover.adapter.hla;
import app.discover.adapter.hli;

// AspectJ closure: runs the woven method body with the captured state.
public class RewardStateInvoker extends hli {
  public RewardStateInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // state[0] must hold the RewardPage and state[1] an hla, otherwise ClassCastException is
    // thrown.
    RewardPage.aroundRewardPage((RewardPage) state[0], (hla) state[1]);
    return null;
  }
}
