/*
 * AspectJ around closure whose run ignores its arguments, passes the captured NPAddCommentView
 * (state[0]) and JoinPoint (state[1]) to NPAddCommentView.aspectLoginClick, and returns null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPAddCommentView;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddCommentViewCall extends AroundClosure {
	public AddCommentViewCall(Object[] stateArray) {
		super(stateArray);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		NPAddCommentView.aspectLoginClick((NPAddCommentView) state[0],(JoinPoint) state[1]);
		return null;
	}
}
