package app.discover.adapter;

import feature.taskcenter.BookListDetailActivity;

import app.discover.adapter.hla;
import app.discover.adapter.hli;

// AspectJ closure: runs the woven method body with the captured state.
public class ChapterStateInvoker extends hli {
  public ChapterStateInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // state[0] must hold the BookListDetailActivity and state[1] an hla, otherwise the casts throw
    // ClassCastException.
    BookListDetailActivity.initStatusBar((BookListDetailActivity) state[0], (hla) state[1]);
    return null;
  }
}
