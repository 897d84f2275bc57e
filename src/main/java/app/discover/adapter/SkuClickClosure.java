package app.discover.adapter;

import android.view.View;

import app.discover.adapter.hla;
import app.discover.adapter.hli;

public class SkuClickClosure extends hli {
  public SkuClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    // The state order [holder, view, join point] must match the array built in SkuHolder.onClick.
    PremiumSkuAdapter.SkuHolder holder = (PremiumSkuAdapter.SkuHolder)state[0];
    PremiumSkuAdapter.SkuHolder.onItemClicked(holder, (View)state[1], (hla)state[2]);
    return null;
  }
}
