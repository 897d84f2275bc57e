/*
 * Wraps TopRankActivity's page-load-finish advice as an AspectJ around closure whose state array
 * carries the activity, the track parameters and the join point.
 */
package app.discover.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import feature.taskcenter.TopRankActivity;

public class TopRankActivityBindCallWithData extends AroundClosure {

    public TopRankActivityBindCallWithData(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order is activity, TrackParams, JoinPoint. The closure returns null.
        TopRankActivity.advicePageLoadFinish((TopRankActivity) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
