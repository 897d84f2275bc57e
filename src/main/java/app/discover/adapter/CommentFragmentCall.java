/*
 * AspectJ around closure whose run ignores its arguments, passes the captured NPCommentFragment
 * and JoinPoint to NPCommentFragment.onLoginClick, and returns null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.comment.mvp.view.fragments.NPCommentFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentFragmentCall extends AroundClosure {
	public CommentFragmentCall(Object[] stateArray) {
		super(stateArray);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		NPCommentFragment.onLoginClick((NPCommentFragment) state[0],(JoinPoint) state[1]);
		return null;
	}
}
