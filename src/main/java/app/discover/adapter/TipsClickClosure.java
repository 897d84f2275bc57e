package app.discover.adapter;

import android.view.View;

import app.discover.adapter.hla;
import app.discover.adapter.hli;

public class TipsClickClosure extends hli {
  public TipsClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    // The state order [holder, view, join point] must match the array built in TipsHolder.onClick.
    PremiumTipsAdapter.TipsHolder holder = (PremiumTipsAdapter.TipsHolder)state[0];
    PremiumTipsAdapter.TipsHolder.onTipsClicked(holder, (View)state[1], (hla)state[2]);
    return null;
  }
}
