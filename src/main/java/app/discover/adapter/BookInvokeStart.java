package app.discover.adapter;

import feature.taskcenter.CommentReplyActivity;

public class BookInvokeStart extends JoinPointClosure {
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
