package app.discover.adapter;

import feature.taskcenter.CommentReplyActivity;

public class BookInvokeWithArg extends JoinPointClosure {
	public BookInvokeWithArg(Object[] stateArray) {
		super(stateArray);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		CommentReplyActivity.onPageLoadAdvice((CommentReplyActivity) state[0],(ItemData) state[1],(JoinPoint) state[2]);
		return null;
	}
}
