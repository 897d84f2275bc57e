package app.discover.adapter;

import app.premium.PremiumActivity;

import app.discover.adapter.hla;
import app.discover.adapter.hli;

public class VipActionClosure extends hli {
  public VipActionClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    // State order is [PremiumActivity, join point]. The run args are ignored and only the
    // constructor state is used.
    PremiumActivity activity = (PremiumActivity)state[0];
    PremiumActivity.ignoreAspect(activity, (hla)state[1]);
    return null;
  }
}
