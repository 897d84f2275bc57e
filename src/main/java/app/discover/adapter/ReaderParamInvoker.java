package app.discover.adapter;

import feature.taskcenter.BookReaderLauncher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure: runs the woven method body with the captured state.
public class ReaderParamInvoker extends AroundClosure {
  public ReaderParamInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // Uses the same layout as the other load-finish closures: launcher, TrackParams, hla. The
    // advice result is discarded.
    BookReaderLauncher.onLoadFinishAdvice((BookReaderLauncher) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
    return null;
  }
}
