package app.discover.adapter;

import feature.taskcenter.BookListDetailActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure: runs the woven method body with the captured state.
public class ChapterStateInvoker extends AroundClosure {
  public ChapterStateInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // state[0] must hold the BookListDetailActivity and state[1] an hla, otherwise the casts throw
    // ClassCastException.
    BookListDetailActivity.initStatusBar((BookListDetailActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
