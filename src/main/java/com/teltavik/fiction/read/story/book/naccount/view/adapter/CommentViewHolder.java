/*
 * Binds one chapter comment in a list and handles its clicks and exposure reports. bindComment
 * stores the bean and fills name, date, chapter, avatar, book cover and comment. The comment is
 * collapsed to five lines, with the more button shown only when computeLineCount measures six or
 * more lines. onClick wraps the click in a join point and hands it to ClickAspect. handleClick
 * holds the click logic: it toggles expansion or opens the book through the share callback. Both
 * handleClick and onExpose read the comment stored by the last bind.
 */
package com.teltavik.fiction.read.story.book.naccount.view.adapter;

import android.content.Context;
import android.os.Build;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.fiction.read.story.book.naccount.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NChapterCommentBean;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NCommentBookInfo;

import java.util.List;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.ClickAspect;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.CommentActionCallback;
import app.discover.adapter.CommentClickAspectInvoker;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.GlideHelper;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.ListHost;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import app.discover.adapter.PositionListener;
import app.discover.adapter.PositionListenerProvider;
import app.discover.adapter.PositionTracker;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.ShareCallbackHolder;
import kotlin.text.StringsKt;

public final class CommentViewHolder extends BaseViewHolder implements View.OnClickListener, app.discover.adapter.ListHost, app.discover.adapter.PositionListenerProvider {
    private final TextView commentView ;
    private final ImageView moreButton ;
    private final View bookBgView;
    /**
     * Null until bindComment runs; handleClick and onExpose skip their book work while it is null.
     */
    private NChapterCommentBean comment;

    public CommentViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        commentView = getView(R.id.tvComment);
        moreButton = getView(R.id.ivMore);
        bookBgView = getView(R.id.vBookBg);
    }

    public final void bindComment(NChapterCommentBean comment) {
        Intrinsics.checkNotNullParameter(comment, "item");
        this.comment = comment;
        setText(R.id.tvNick, comment.getUserName());
        setText(R.id.tvDate, comment.getCreateTime());
        setText(R.id.tvChapter, comment.getChapterTitle());
        // The match ignores case, so "TOP_REVIEW" also shows the badge; any other tag hides it.
        boolean isTopReview = StringsKt.equals("top_review", comment.getCommentTag(), true);
        setGone(R.id.llTopReview, !isTopReview);
        commentView.setText(comment.getComment());
        String avatar = comment.getUserAvatar();
        // containsKey is true when the avatar is null or empty; the default avatar is then shown.
        boolean containsKey = !((avatar != null && !StringsKt.isBlank(avatar)) );
        if (!containsKey) {
            GlideHelper.glideWith(itemView.getContext()).load(comment.getUserAvatar()).circleCrop().placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into((ImageView) getView(R.id.ivAvatar));
        } else {
            GlideHelper.glideWith(itemView.getContext()).load("").circleCrop().placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar).into((ImageView) getView(R.id.ivAvatar));
        }
        NCommentBookInfo book = comment.getBook();
        // Without a book, the name is cleared and the default cover is shown.
        if(book != null) {
            setText(R.id.tvName, book.getBookName());
            GlideHelper.glideWith(itemView.getContext()).load(book.getBookCoverUrl() != null ? book.getBookCoverUrl() : "").placeholder(R.drawable.book_sample_one).error(R.drawable.book_sample_one).into((ImageView) getView(R.id.vBookCover));
        } else {
            setText(R.id.tvName, "");
            GlideHelper.glideWith(itemView.getContext()).load("").placeholder(R.drawable.book_sample_one).error(R.drawable.book_sample_one).into((ImageView) getView(R.id.vBookCover));
        }

        commentView.setMaxLines(5);
        // The count measures the full text, ignoring maxLines. For example, a comment that
        // measures 7 lines keeps the more button, while one that measures 5 lines hides it.
        boolean gone = computeLineCount() < 6;
        if (gone) {
            this.moreButton.setVisibility(View.GONE);
        } else {
            this.moreButton.setVisibility(View.VISIBLE);
        }
        // Listeners are set on every bind; all three views route to the same onClick.
        moreButton.setOnClickListener(this);
        commentView.setOnClickListener(this);
        bookBgView.setOnClickListener(this);
    }

    /**
     * Counts lines for the comment text laid out at a width derived from the screen rather than
     * from the view. So it works before layout and is unaffected by the current maxLines.
     */
    private int computeLineCount() {
        String text = commentView.getText().toString();
        TextPaint textPaint = commentView.getPaint();
        // Screen width minus 32dp is used as the text width.
        int viewWidth = DensityUtils.INSTANCE.getScreenWidth(commentView.getContext()) - DensityUtils.dp2px(32);
        Layout layout;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /*buider静态布局参数*/
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(),
                    textPaint, viewWidth);

            layout = builder.build();
        } else {
            layout = new DynamicLayout(text, textPaint, viewWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }
        int lineCount = layout.getLineCount();

        //最后一行的最左边到最右边的距离
        float lastLineWordTotalWidth = layout.getLineWidth(layout.getLineForVertical(commentView.getHeight()));

        // A line wider than the available width wraps into one more line
        if (lastLineWordTotalWidth > viewWidth) {
            lineCount += 1;
        }
        return lineCount;
    }

    @Override
    public void onClick(View view) {
        // Passes the holder, the clicked view and a join point built from onClickStaticPart to the
        // aspect instead of acting directly.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        CommentClickAspectInvoker aspectInvoker = new CommentClickAspectInvoker(new Object[]{this, view, joinPoint});
        ClickAspect.getInstance().onClick(aspectInvoker.linkClosureAndJoinPoint(69648));
    }

    /**
     * Describes onClick as a method-execution join point; it is built once in the static block and
     * shared by every holder.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("CommentsAdapter.kt", CommentViewHolder.class);
        onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig
                        ("1", "onClick", "com.teltavik.fiction.read.story.book.naccount.view.adapter.CommentViewHolder", "android.view.View", "view", "", "void"),0);
    }
    public static void handleClick(CommentViewHolder holder,View view,JoinPoint aroundContext) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Clicks on the same view within 500 ms of the previous one are ignored.
        if(ClickThrottle.INSTANCE.isDuplicateClick(500,view)) return;
        if (Intrinsics.areEqual(view, holder.moreButton) || Intrinsics.areEqual(view, holder.commentView)) {
            // Short comments never toggle, so clicks on them change nothing.
            if (holder.computeLineCount() < 6) return;
            // Max lines of 1000 with a hidden button means the comment is expanded, so it
            // collapses to five lines. Any other state expands it and hides the button.
            if (holder.commentView.getMaxLines() == 1000 && holder.moreButton.getVisibility() == View.GONE) {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.commentView.setMaxLines(5);
            } else {
                holder.moreButton.setVisibility(View.GONE);
                holder.commentView.setMaxLines(1000);
            }
        } else {
            // The book background click hands the book id (null without a book) and recTuId (empty
            // when absent) to the registered share callback. When no callback is registered, only
            // the reports below run.
            CommentActionCallback shareCallback = ShareCallbackHolder.INSTANCE.getCallback();
            if (shareCallback != null) {
                Context context = view.getContext();
                Integer bookId;
                NCommentBookInfo book;
                if(holder.comment != null && (book = holder.comment.getBook()) != null) {
                    bookId = book.getBookId();
                } else bookId = null;
                String recTuId;
                NCommentBookInfo book1;
                if(holder.comment != null && (book1 = holder.comment.getBook()) != null) {
                    recTuId = book1.getRecTuId();
                    if(recTuId == null) recTuId = "";
                } else recTuId = "";
                shareCallback.onCommentAction(context,bookId,"personal_page","",recTuId,"pp_chapter_comments");
            }
            // The click report and the profile event are sent only when the comment has a book.
            NChapterCommentBean chapterCommentBean = holder.comment;
            if(chapterCommentBean != null) {
                NCommentBookInfo book = chapterCommentBean.getBook();
                if(book != null) {
                    ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(),book.getRecTuId(),String.valueOf(book.getBookId()),"personal_page","click",false,0L,0L,0L,"pp_chapter_comments",null,null,null,null,null,null,0,0,false,0,null,1048304,null);
                    ScreenEventTracker.INSTANCE.track("user_profile", MapsKt.mapOf(TuplesKt.to("action","click"),TuplesKt.to("source","chapter_comments")));
                }
            }
        }
    }

    @Override
    public void onExpose(List<Integer> scrollState) {
        // A "show" report is sent only for a bound comment that has a book.
        if(comment != null) {
            NCommentBookInfo book = comment.getBook();
            if(book != null) {
                ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(),book.getRecTuId(),String.valueOf(book.getBookId()),"personal_page","show",false,0L,0L,0L,"pp_chapter_comments",null,null,null,null,null,null,0,0,false,0,null,1048304,null);
            }
        }
    }

    @Override
    public PositionListener getPositionListener() {
        // Each call returns a fresh tracker bound to this holder.
        return new PositionTracker(this);
    }
}
