/*
 * AspectJ around-closure whose run calls WebActivity.onLoadFinishNoop with the activity and
 * JoinPoint from state slots 0 and 1, ignoring args.
 */
package app.discover.adapter;

import feature.taskcenter.WebActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnLoadFinishClosure extends AroundClosure {
    public OnLoadFinishClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WebActivity.onLoadFinishNoop((WebActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
