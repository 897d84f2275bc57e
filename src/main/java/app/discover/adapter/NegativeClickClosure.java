package app.discover.adapter;

import android.view.View;

public class NegativeClickClosure extends JoinPointClosure {

    public NegativeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NegativeClickListener.handleClick((NegativeClickListener) state[0], (View) state[1], (MethodJoinPoint) state[2]);
        return null;
    }
}
