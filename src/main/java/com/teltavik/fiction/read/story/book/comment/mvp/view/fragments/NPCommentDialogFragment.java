package com.teltavik.fiction.read.story.book.comment.mvp.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;

import app.discover.adapter.ChapterAddReviewContract;
import app.discover.adapter.ChapterAddReviewPresenter;
import app.discover.adapter.CommentViewCallback;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;

/**
 * The comment input: posts a review on a chapter, or a reply to a review (relateReviewId,
 * replyReviewId), through ChapterAddReviewPresenter. A posted review is announced as
 * COMMENT_UPDATE and handed to the screen that opened the dialog, and the dialog closes; a failed
 * post leaves the text in place.
 */
public final class NPCommentDialogFragment extends DialogFragment implements ChapterAddReviewContract.View {
    public static final Companion Companion = new Companion();
    private static final String TAG = "NPCommentDialogFragment";

    private final ChapterAddReviewPresenter presenter = new ChapterAddReviewPresenter();
    private CommentViewCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter.attachView(this, context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.comment_dialog_add, container, false);
        root.findViewById(R.id.tv_comment_send).setOnClickListener(v -> send(root));
        return root;
    }

    private void send(View root) {
        String text = ((EditText) root.findViewById(R.id.et_comment_input)).getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Bundle args = requireArguments();
        presenter.addChapterReview(optInt(args, "book_id"), args.getString("chapter_id"),
                optInt(args, "relate_review_id"), optInt(args, "reply_review_id"), text);
    }

    private static Integer optInt(Bundle args, String key) {
        return args.containsKey(key) ? Integer.valueOf(args.getInt(key)) : null;
    }

    @Override
    public void showAddReviewResult(NPChapterAddReviewsResponse response) {
        NPChapterReviews review = response == null ? null : response.getReview();
        if (review == null) {
            return;
        }
        EventBus.instance.post(AppEvent.COMMENT_UPDATE);
        if (callback != null) {
            callback.onReplyAdded(review, requireArguments().getString("source"));
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.markDetached();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void show(FragmentManager fragmentManager, Integer bookId, Integer chapterIndex, String chapterId,
                               Integer relateReviewId, Integer replyReviewId, String source, String pageSource,
                               CommentViewCallback callback) {
            NPCommentDialogFragment dialog = new NPCommentDialogFragment();
            Bundle args = new Bundle();
            if (bookId != null) args.putInt("book_id", bookId);
            if (chapterIndex != null) args.putInt("chapter_index", chapterIndex);
            args.putString("chapter_id", chapterId);
            if (relateReviewId != null) args.putInt("relate_review_id", relateReviewId);
            if (replyReviewId != null) args.putInt("reply_review_id", replyReviewId);
            args.putString("source", source);
            args.putString("page_source", pageSource);
            dialog.setArguments(args);
            dialog.callback = callback;
            dialog.show(fragmentManager, TAG);
        }
    }
}
