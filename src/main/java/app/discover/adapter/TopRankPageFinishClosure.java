package app.discover.adapter;

import feature.taskcenter.TopRankActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of TopRankActivity.advicePageLoadFinish for the around advice (as AspectJ weaving writes it). */
public class TopRankPageFinishClosure extends AroundClosure {
    public TopRankPageFinishClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TopRankActivity.advicePageLoadFinish((TopRankActivity) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
