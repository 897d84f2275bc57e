/*
 * AspectJ around-closure that hands an intercepted click to CommentViewHolder.handleClick, taking
 * the holder, the clicked View and the join point from state slots 0, 1 and 2, and always
 * returning null.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.naccount.view.adapter.CommentViewHolder;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentClickAspectInvoker extends AroundClosure {

    public CommentClickAspectInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        CommentViewHolder.handleClick( (CommentViewHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
