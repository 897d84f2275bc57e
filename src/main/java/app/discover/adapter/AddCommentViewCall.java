package app.discover.adapter;

import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPAddCommentView;

public class AddCommentViewCall extends JoinPointClosure {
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
