package app.discover.adapter;

import feature.taskcenter.BookReaderLauncher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure: runs the woven method body with the captured state.
public class ReaderRefreshInvoker extends AroundClosure {
  public ReaderRefreshInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // state[0] must be the BookReaderLauncher and state[1] an hla. The closure always returns
    // null.
    BookReaderLauncher.aroundReaderRefresh((BookReaderLauncher) state[0], (JoinPoint) state[1]);
    return null;
  }
}
