/*
 * An AspectJ around closure. Its run ignores its argument, calls BookStorePresenter.gotoLoginBody
 * with the stored presenter and join point, and returns null.
 */
package app.discover.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GotoLoginClosure extends AroundClosure {
    public GotoLoginClosure(Object[] tmp) {
        super(tmp);
    }

    @Override
    public Object run(Object[] state) throws Throwable {
        BookStorePresenter.gotoLoginBody((BookStorePresenter) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
