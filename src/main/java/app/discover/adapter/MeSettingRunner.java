/*
 * AspectJ around-advice closure that, when run, calls NPMeSettingFragment.showBody with the
 * fragment and JoinPoint captured at construction.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.me.view.fragment.NPMeSettingFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MeSettingRunner extends AroundClosure {
    public MeSettingRunner(Object[] args) { super(args); }
    @Override
    public Object run(Object[] state) {
        // Slot 0 must hold the fragment and slot 1 the join point.
        Object[] a = this.state;
        NPMeSettingFragment.showBody((NPMeSettingFragment) a[0], (JoinPoint) a[1]);
        return null;
    }
}
