package app.discover.adapter;

import feature.taskcenter.BookDetailLauncher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure: runs the woven method body with the captured state.
public class BookStateParamInvoker extends AroundClosure {
  public BookStateParamInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) throws Throwable {
    Object[] state = this.state;

    // Expects three entries in this order: launcher, TrackParams, hla. The advice result is
    // discarded and null is returned.
    BookDetailLauncher.onLoadFinishAdvice((BookDetailLauncher) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
    return null;
  }
}
