/*
 * Item delegate for NPChapterReviews rows that shows a fixed footer: it inflates
 * layout_reader_comment_footer into a plain FooterHolder and takes no data from the review, so
 * every footer it binds looks the same.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import kotlin.jvm.internal.Intrinsics;

public final class CommentFooterAdapter extends BaseViewDelegate<NPChapterReviews, CommentFooterAdapter.FooterHolder> {

   /**
    * The footer keeps no state, so the attach, detach and recycle hooks that ItemDelegate requires
    * do nothing.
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

   @Override
   public CommentFooterAdapter.FooterHolder inflateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
      return createHolder(layoutInflater, viewGroup);
   }

   public CommentFooterAdapter.FooterHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToRoot is false, so the parent only supplies layout params and RecyclerView adds the
      // view itself.
      View root = inflater.inflate(R.layout.layout_reader_comment_footer, parent, false);
      Intrinsics.checkNotNullExpressionValue(root, "root");
      return new FooterHolder(root);
   }

   /**
    * Only checks that the holder and item are non-null; nothing from the review reaches the footer
    * view.
    */
   @Override
   public void onBindViewHolder(CommentFooterAdapter.FooterHolder footerHolder, NPChapterReviews review, int i) {
      Intrinsics.checkNotNullParameter(footerHolder, "holder");
      Intrinsics.checkNotNullParameter(review, "item");
   }

   public static final class FooterHolder extends RecyclerView.ViewHolder {
      public FooterHolder(View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "itemView");
      }
   }
}
