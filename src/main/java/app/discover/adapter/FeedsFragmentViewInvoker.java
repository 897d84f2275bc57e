/*
 * AspectJ around-closure whose run method forwards its captured state to
 * NPFeedsFragment.onFragmentView and then returns null.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.feeds.view.NPFeedsFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedsFragmentViewInvoker extends AroundClosure {
    public FeedsFragmentViewInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the constructor's array rather than run's argument. That array must hold the
        // fragment, the View and the JoinPoint in that order, or a cast fails.
        NPFeedsFragment.onFragmentView((NPFeedsFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
