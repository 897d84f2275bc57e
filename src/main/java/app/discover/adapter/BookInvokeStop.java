package app.discover.adapter;

import feature.taskcenter.CommentReplyActivity;

public class BookInvokeStop extends JoinPointClosure {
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
