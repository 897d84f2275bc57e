/*
 * AspectJ around-closure that, when run, calls NPAdFreeInviteDialog.onClickAroundBody with the
 * dialog, clicked view and join point held in its state array in that order, and returns null.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.widget.NPAdFreeInviteDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdFreeInviteTask extends AroundClosure {

    public AdFreeInviteTask(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] args) {
        Object[] obj = this.state;
        NPAdFreeInviteDialog.onClickAroundBody((NPAdFreeInviteDialog) obj[0], (View) obj[1], (JoinPoint) obj[2]);
        return null;
    }
}
