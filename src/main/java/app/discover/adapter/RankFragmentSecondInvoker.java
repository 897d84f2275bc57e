package app.discover.adapter;

import com.teltavik.fiction.read.story.book.feeds.view.NPSearchRankListFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RankFragmentSecondInvoker extends AroundClosure {
    public RankFragmentSecondInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        NPSearchRankListFragment.onRankSecond((NPSearchRankListFragment) this.state[0], (TrackParams) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
