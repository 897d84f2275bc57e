/*
 * AspectJ around-closure that, when run, calls the toolbar back-navigation click handler on
 * ToolBarBackListener.
 */
package app.discover.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import privacy.settings.PrivacyPersonalizedActivity.ToolBarBackListener;

public class ViewClickTask extends AroundClosure {
    public ViewClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Uses the state captured at construction, not run's own args: slot 0 is the listener, 1
        // the clicked View, and 2 the JoinPoint.
        Object[] state = this.state;
        ToolBarBackListener.handleNavigationClick((ToolBarBackListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
