/*
 * AspectJ around closure whose run passes the three stored state entries to VastView$lvu$mvo.mvm,
 * ignoring its own arguments.
 */
package app.discover.adapter;

import android.view.View;

import com.explorestack.iab.vast.activity.VastView$lvu$mvo;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VastLvuMvoAction extends AroundClosure {
    public VastLvuMvoAction(java.lang.Object[] state) {
        super(state);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        // Slot order must be VastView$lvu$mvo, View, JoinPoint, or a cast fails.
        VastView$lvu$mvo.mvm(((VastView$lvu$mvo) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
