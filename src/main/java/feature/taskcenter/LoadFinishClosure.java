package feature.taskcenter;

import app.discover.adapter.TrackParams;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of NewArrivalActivity.loadFinishBody for the around advice (as AspectJ weaving writes it). */
public class LoadFinishClosure extends AroundClosure {
    public LoadFinishClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewArrivalActivity.loadFinishBody((NewArrivalActivity) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
