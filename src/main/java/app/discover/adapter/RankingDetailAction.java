/*
 * An AspectJ around-closure. When run, it unpacks its saved state as the fragment, TrackParams and
 * JoinPoint, and calls NPRankingDetailFragment.onTrackedBody with them; it ignores the run
 * arguments and returns null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.ranking.view.NPRankingDetailFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RankingDetailAction extends AroundClosure {

    public RankingDetailAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The order of the state array matters: index 0 must be the fragment, 1 the TrackParams
        // and 2 the JoinPoint, or the casts fail.
        Object[] state = this.state;
        NPRankingDetailFragment.onTrackedBody((NPRankingDetailFragment) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
