package app.discover.adapter;

import android.view.View;
import feature.taskcenter.NtPermissionActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure of NtPermissionActivity.onClick_aroundBody0 for the around advice (as AspectJ weaving writes it). */
public class AjcClosure1 extends AroundClosure {
    public AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NtPermissionActivity.onClick_aroundBody0((NtPermissionActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
