/*
 * AspectJ around-closure whose run calls WebActivity.onPageLoadFinishNoop with the activity,
 * TrackParams and JoinPoint from state slots 0 to 2, ignoring args.
 */
package app.discover.adapter;

import feature.taskcenter.WebActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnPageLoadFinishClosure extends AroundClosure {
    public OnPageLoadFinishClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WebActivity.onPageLoadFinishNoop((WebActivity) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
