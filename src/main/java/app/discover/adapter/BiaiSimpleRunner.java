package app.discover.adapter;

import ui.host.ActionHost;

/**
 * Unpacks state as ActionHost, JoinPoint; any other order fails the casts.
 */
public class BiaiSimpleRunner extends JoinPointClosure {
    public BiaiSimpleRunner(Object[] args) { super(args); }
    @Override
    public Object run(Object[] state) {
        Object[] a = this.state;
        ActionHost.dispatch((ActionHost) a[0], (JoinPoint) a[1]);
        return null;
    }
}
