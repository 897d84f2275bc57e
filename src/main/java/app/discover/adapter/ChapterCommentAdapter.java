/*
 * Binds a list of chapter comment beans to rows inflated from item_chapter_comment, with load-more
 * paging added through LoadMoreModule. Each row's CommentViewHolder fills itself from its bean in
 * convert, and the adapter itself keeps no state beyond what BaseQuickAdapter holds.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NChapterCommentBean;
import com.teltavik.fiction.read.story.book.naccount.view.adapter.CommentViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterCommentAdapter extends BaseQuickAdapter<NChapterCommentBean, CommentViewHolder>
        implements LoadMoreModule {
    public ChapterCommentAdapter() {
        super(R.layout.item_chapter_comment, null);
    }

    @Override
    protected void convert(CommentViewHolder holder, NChapterCommentBean item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.bindComment(item);
    }
}
