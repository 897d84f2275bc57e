package app.discover.adapter;

import com.teltavik.fiction.read.story.book.feeds.view.NPSearchRankListFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RankFragmentDataInvoker extends AroundClosure {
    public RankFragmentDataInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        NPSearchRankListFragment.onRankData((NPSearchRankListFragment) this.state[0], (TrackParams) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
