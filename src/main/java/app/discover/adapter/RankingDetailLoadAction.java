package app.discover.adapter;

import com.teltavik.fiction.read.story.book.ranking.view.NPRankingDetailFragment;

/**
 * Runs NPRankingDetailFragment.onTrackedLoadBody with state holding fragment, TrackParams and
 * JoinPoint in that order. Returns null.
 */
public class RankingDetailLoadAction extends JoinPointClosure {

    public RankingDetailLoadAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NPRankingDetailFragment.onTrackedLoadBody((NPRankingDetailFragment) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
