package app.discover.adapter;

import feature.taskcenter.BookReaderLauncher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure: runs the woven method body with the captured state.
public class ReaderPageThrowingInvoker extends AroundClosure {
  public ReaderPageThrowingInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) throws Throwable {
    Object[] state = this.state;

    // Unlike most of these closures, run declares Throwable, so anything aroundReaderPageThrowing
    // throws reaches the caller.
    BookReaderLauncher.aroundReaderPageThrowing((BookReaderLauncher) state[0], (JoinPoint) state[1]);
    return null;
  }
}
