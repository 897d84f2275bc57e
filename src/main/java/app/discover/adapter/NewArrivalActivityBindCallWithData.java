/*
 * Wraps NewArrivalActivity's loadFinishBody as an AspectJ around closure whose state array carries
 * the activity, the track parameters and the join point.
 */
package app.discover.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import feature.taskcenter.NewArrivalActivity;

public class NewArrivalActivityBindCallWithData extends AroundClosure {

    public NewArrivalActivityBindCallWithData(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order is activity, TrackParams, JoinPoint. The closure returns null.
        NewArrivalActivity.loadFinishBody((NewArrivalActivity) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
