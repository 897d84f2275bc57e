package app.discover.adapter;

import feature.taskcenter.BookDetailLauncher;

import app.discover.adapter.hla;
import app.discover.adapter.hli;

// AspectJ closure: runs the woven method body with the captured state.
public class BookStateInvoker extends hli {
  public BookStateInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // state[0] must be the BookDetailLauncher and state[1] an hla. Any other order throws
    // ClassCastException.
    BookDetailLauncher.aroundBookDetail((BookDetailLauncher) state[0], (hla) state[1]);
    return null;
  }
}
