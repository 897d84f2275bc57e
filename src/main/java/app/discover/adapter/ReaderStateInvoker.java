package app.discover.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure: runs the woven method body with the captured state.
public class ReaderStateInvoker extends AroundClosure {
  public ReaderStateInvoker(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;

    // state[0] must hold the ReaderPresenter and state[1] an hla, or the casts throw
    // ClassCastException.
    ReaderPresenter.finishOngoingBody((ReaderPresenter) state[0], (JoinPoint) state[1]);
    return null;
  }
}
