/*
 * Item delegate that renders each NPChapterReviews as a comment row. It inflates
 * layout_reader_comment and looks up the NPCommentItemView with id view_comment once per holder.
 * On bind it passes the review, the highlight flag and the item callback to that view's
 * bindComment. The flag and callback are fixed when the delegate is built, so every row it binds
 * shares them.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPCommentItemView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import kotlin.jvm.internal.Intrinsics;

public final class CommentItemAdapter extends BaseViewDelegate<NPChapterReviews, CommentItemAdapter.CommentItemHolder> {

   private final Context context;
   /**
    * Passed unchanged to every bindComment call; nothing in this class changes it after
    * construction.
    */
   private boolean highlight;
   /**
    * May be null; it is not checked here and goes as is to each bound comment view.
    */
   private final CommentItemCallback listener;

   public CommentItemAdapter(Context context, boolean z, CommentItemCallback commentItemListener) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      this.highlight = z;
      this.listener = commentItemListener;
   }

   @Override
   public CommentItemAdapter.CommentItemHolder inflateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
      return createHolder(layoutInflater, viewGroup);
   }

   public CommentItemAdapter.CommentItemHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      Intrinsics.checkNotNullParameter(parent, "parent");
      View root = inflater.inflate(R.layout.layout_reader_comment, parent, false);
      Intrinsics.checkNotNullExpressionValue(root, "root");
      return new CommentItemHolder(root);
   }

   @Override
   public void onBindViewHolder(CommentItemAdapter.CommentItemHolder commentItemHolder, NPChapterReviews review, int i) {
      Intrinsics.checkNotNullParameter(commentItemHolder, "holder");
      Intrinsics.checkNotNullParameter(review, "item");
      NPCommentItemView commentItemView = commentItemHolder.getCommentView();
      // findViewById yields null when the inflated layout has no view_comment; the row is then
      // left unbound instead of failing.
      if (commentItemView != null) {
         commentItemView.bindComment(review, this.highlight, this.listener);
      }
   }

   /**
    * The delegate holds no per-recycler state, so the lifecycle hooks are empty.
    */
   @Override
   public void onAttach() {
   }

   @Override
   public void onDetach() {
   }

   @Override
   public void onRecycle() {
   }

   public static final class CommentItemHolder extends RecyclerView.ViewHolder {

      private final NPCommentItemView commentView;

      public CommentItemHolder(View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "itemView");
         this.commentView = (NPCommentItemView) view.findViewById(R.id.view_comment);
      }

      public final NPCommentItemView getCommentView() {
         return this.commentView;
      }
   }
}
