package app.discover.adapter;

import feature.taskcenter.BookReaderLauncher;

import app.discover.adapter.hla;
import app.discover.adapter.hli;

// AspectJ closure: runs the woven method body with the captured state.
public class ReaderResetInvoker extends hli {
  public ReaderResetInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // Expects the launcher first and the hla second. Any other order fails the casts.
    BookReaderLauncher.aroundReaderReset((BookReaderLauncher) state[0], (hla) state[1]);
    return null;
  }
}
