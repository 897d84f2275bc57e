package app.discover.adapter;

import feature.taskcenter.TopRankActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of TopRankActivity.advicePageLoadStart for the around advice (as AspectJ weaving writes it). */
public class TopRankPageStartClosure extends AroundClosure {
    public TopRankPageStartClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TopRankActivity.advicePageLoadStart((TopRankActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
