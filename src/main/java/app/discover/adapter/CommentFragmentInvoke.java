/*
 * AspectJ around closure whose run ignores its arguments, passes the captured fragment, clicked
 * View and JoinPoint, in that order, to NPCommentFragment.handleClick, and returns null.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.comment.mvp.view.fragments.NPCommentFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentFragmentInvoke extends AroundClosure {
	public CommentFragmentInvoke(Object[] stateArray) {
		super(stateArray);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		NPCommentFragment.handleClick((NPCommentFragment) state[0],(View) state[1],(JoinPoint) state[2]);
		return null;
	}
}
