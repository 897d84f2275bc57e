/*
 * Carries a clicked holder, its view and its join point so the click aspect can run the holder's
 * click advice later.
 */
package app.discover.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

//AspectJ 闭包，转发到 FeedsHolder.onClickAdvice
public class ClickClosure extends AroundClosure {
    public ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state keeps the order that FeedsHolder.onClick builds: holder, view, join point. The
        // args passed to run are ignored, and run returns null.
        SquareBookCardDelegate.FeedsHolder.onClickAdvice((SquareBookCardDelegate.FeedsHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }


}
