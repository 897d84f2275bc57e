/*
 * AspectJ around closure whose run passes the three stored state entries to VastView$lvn.mvm,
 * ignoring its own arguments.
 */
package app.discover.adapter;

import android.view.View;

import com.explorestack.iab.vast.activity.VastView$lvn;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VastLvnAction extends AroundClosure {
    public VastLvnAction(java.lang.Object[] state) {
        super(state);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        // Slot order must be VastView$lvn, View, JoinPoint, or a cast fails.
        VastView$lvn.mvm(((VastView$lvn) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
