package app.discover.adapter;

import feature.taskcenter.BookReaderLauncher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure: runs the woven method body with the captured state.
public class ReaderResetInvoker extends AroundClosure {
  public ReaderResetInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // Expects the launcher first and the hla second. Any other order fails the casts.
    BookReaderLauncher.aroundReaderReset((BookReaderLauncher) state[0], (JoinPoint) state[1]);
    return null;
  }
}
