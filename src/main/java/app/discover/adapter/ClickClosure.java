package app.discover.adapter;

import android.view.View;

import app.discover.adapter.hla;
import app.discover.adapter.hli;

//AspectJ 闭包，转发到 FeedsHolder.onClickAdvice
public class ClickClosure extends hli {
    public ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Indices match the array built in FeedsHolder.onClick: holder, view, join point.
        Object[] state = this.state;
        FeedsAdapter3.FeedsHolder.onClickAdvice((FeedsAdapter3.FeedsHolder) state[0], (View) state[1], (hla) state[2]);
        return null;
    }


}
