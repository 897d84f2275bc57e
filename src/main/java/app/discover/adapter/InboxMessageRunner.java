/*
 * AspectJ around-advice closure that, when run, calls NPInboxMessageFragment.initViewBody with the
 * captured fragment, View and JoinPoint.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxMessageFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InboxMessageRunner extends AroundClosure {
    public InboxMessageRunner(Object[] args) { super(args); }
    @Override
    public Object run(Object[] state) {
        // Slot 0 must be the fragment, 1 the View and 2 the join point, or the casts fail.
        Object[] a = this.state;
        NPInboxMessageFragment.initViewBody((NPInboxMessageFragment) a[0], (View) a[1], (JoinPoint) a[2]);
        return null;
    }
}
