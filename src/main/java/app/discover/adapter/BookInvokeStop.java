/*
 * AspectJ around closure whose run ignores its arguments, passes the captured CommentReplyActivity
 * and JoinPoint to CommentReplyActivity.onLoginClickAdvice, and returns null.
 */
package app.discover.adapter;

import feature.taskcenter.CommentReplyActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BookInvokeStop extends AroundClosure {
	public BookInvokeStop(Object[] stateArray) {
		super(stateArray);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		CommentReplyActivity.onLoginClickAdvice((CommentReplyActivity) state[0],(JoinPoint) state[1]);
		return null;
	}
}
