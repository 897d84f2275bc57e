package app.discover.adapter;

import android.view.View;

public class PositiveClickClosure extends JoinPointClosure {

    public PositiveClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PositiveClickListener.handleClick((PositiveClickListener) state[0], (View) state[1], (MethodJoinPoint) state[2]);
        return null;
    }
}
