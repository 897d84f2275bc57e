/*
 * AspectJ around-closure that, when run, calls NPRCoinDialogFragment.onClickAroundBody with the
 * fragment, clicked view and join point held in its state array in that order, and returns null.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.widget.NPRCoinDialogFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RCoinDialogTask extends AroundClosure {

    public RCoinDialogTask(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] args) {
        Object[] obj = this.state;
        NPRCoinDialogFragment.onClickAroundBody((NPRCoinDialogFragment) obj[0], (View) obj[1], (JoinPoint) obj[2]);
        return null;
    }
}
