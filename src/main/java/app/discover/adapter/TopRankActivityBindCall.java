/*
 * Wraps TopRankActivity's page-load-start advice as an AspectJ around closure whose state array
 * carries the activity and the join point.
 */
package app.discover.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import feature.taskcenter.TopRankActivity;

public class TopRankActivityBindCall extends AroundClosure {

    public TopRankActivityBindCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must hold the activity and slot 1 the join point.
        TopRankActivity.advicePageLoadStart((TopRankActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
