/*
 * Resumes an intercepted click: run passes the activity, view and join point from state slots 0 to
 * 2 to onClick_aroundBody0 and returns null.
 */
package app.discover.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import feature.taskcenter.NtPermissionActivity;

public class ViewBindTask extends AroundClosure {
    public ViewBindTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = this.state;
        JoinPoint joinPoint = (JoinPoint) closureState[2];
        NtPermissionActivity.onClick_aroundBody0((NtPermissionActivity) closureState[0], (View) closureState[1], joinPoint);
        return null;
    }
}
