/*
 * AspectJ around closure whose run ignores its arguments, passes the captured activity,
 * TrackParams and JoinPoint, in that order, to CommentReplyActivity.onPageLoadAdvice, and returns
 * null.
 */
package app.discover.adapter;

import feature.taskcenter.CommentReplyActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BookInvokeWithArg extends AroundClosure {
	public BookInvokeWithArg(Object[] stateArray) {
		super(stateArray);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		CommentReplyActivity.onPageLoadAdvice((CommentReplyActivity) state[0],(TrackParams) state[1],(JoinPoint) state[2]);
		return null;
	}
}
