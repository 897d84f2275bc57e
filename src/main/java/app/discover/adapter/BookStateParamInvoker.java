package app.discover.adapter;

import feature.taskcenter.BookDetailLauncher;

import app.discover.adapter.hla;
import app.discover.adapter.hli;

// AspectJ closure: runs the woven method body with the captured state.
public class BookStateParamInvoker extends hli {
  public BookStateParamInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // Expects three entries in this order: launcher, TrackParams, hla. The advice result is
    // discarded and null is returned.
    BookDetailLauncher.onLoadFinishAdvice((BookDetailLauncher) state[0], (TrackParams) state[1], (hla) state[2]);
    return null;
  }
}
