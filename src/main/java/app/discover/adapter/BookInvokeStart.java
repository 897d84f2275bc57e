/*
 * AspectJ around closure whose run ignores its arguments, passes the captured CommentReplyActivity
 * and JoinPoint to CommentReplyActivity.setupToolbar, and returns null.
 */
package app.discover.adapter;

import feature.taskcenter.CommentReplyActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BookInvokeStart extends AroundClosure {
	public BookInvokeStart(Object[] stateArray) {
		super(stateArray);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		CommentReplyActivity.setupToolbar((CommentReplyActivity) state[0],(JoinPoint) state[1]);
		return null;
	}
}
