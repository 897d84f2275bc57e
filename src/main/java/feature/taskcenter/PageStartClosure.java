package feature.taskcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of NewArrivalActivity.pageLoadStartBody for the around advice (as AspectJ weaving writes it). */
public class PageStartClosure extends AroundClosure {
    public PageStartClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewArrivalActivity.pageLoadStartBody((NewArrivalActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
