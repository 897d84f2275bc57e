package app.discover.adapter;

import feature.taskcenter.BookDetailLauncher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure: runs the woven method body with the captured state.
public class BookStateInvoker extends AroundClosure {
  public BookStateInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) throws Throwable {
    Object[] state = this.state;

    // state[0] must be the BookDetailLauncher and state[1] an hla. Any other order throws
    // ClassCastException.
    BookDetailLauncher.aroundBookDetail((BookDetailLauncher) state[0], (JoinPoint) state[1]);
    return null;
  }
}
