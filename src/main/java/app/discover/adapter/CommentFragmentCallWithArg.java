/*
 * AspectJ around closure whose run ignores its arguments, passes the captured fragment, ItemData
 * and JoinPoint, in that order, to NPCommentFragment.onItemClick, and returns null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.comment.mvp.view.fragments.NPCommentFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentFragmentCallWithArg extends AroundClosure {
	public CommentFragmentCallWithArg(Object[] stateArray) {
		super(stateArray);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		NPCommentFragment.onItemClick((NPCommentFragment) state[0],(ItemData) state[1],(JoinPoint) state[2]);
		return null;
	}
}
