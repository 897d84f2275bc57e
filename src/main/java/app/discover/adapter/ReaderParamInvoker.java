package app.discover.adapter;

import feature.taskcenter.BookReaderLauncher;

import app.discover.adapter.hla;
import app.discover.adapter.hli;

// AspectJ closure: runs the woven method body with the captured state.
public class ReaderParamInvoker extends hli {
  public ReaderParamInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // Uses the same layout as the other load-finish closures: launcher, TrackParams, hla. The
    // advice result is discarded.
    BookReaderLauncher.onLoadFinishAdvice((BookReaderLauncher) state[0], (TrackParams) state[1], (hla) state[2]);
    return null;
  }
}
