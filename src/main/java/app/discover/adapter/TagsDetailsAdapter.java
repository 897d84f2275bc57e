/*
 * TagsDetailsAdapter is a RecyclerView adapter for a list of NPTagsDetailsItem rows. Each row is
 * inflated into a TagsAdapter.BookViewHolder and bound by TagDetailBinder together with the click
 * listener currently set. The list is supplied from outside through setBookItems and is read in
 * place. updateVisibleItems walks that list and keeps each item's exposed flag in step with
 * whether its row is on screen. Through reportItemExposure it sends one recommendation "show"
 * report each time an item moves from unexposed to visible.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TagsDetailsAdapter extends RecyclerView.Adapter {
   /**
    * The listener can be null, for example after clearItemClickListener, and it is passed to the
    * binder as is.
    */
   private TagsContentClickListener bookItemClick;
   private ArrayList<NPTagsDetailsItem> bookItems;
   /**
    * Fixed at construction and sent with every exposure report.
    */
   private final String pageSource;
   private Context mContext;

   public final void setItemClickListener(TagsContentClickListener itemClickListener) {
      this.bookItemClick = itemClickListener;
   }

   public final void clearItemClickListener() {
      this.bookItemClick = null;
   }

   public final ArrayList<NPTagsDetailsItem> getBookItems() {
      return this.bookItems;
   }

   public final void setBookItems(ArrayList<NPTagsDetailsItem> bookItems) {
      this.bookItems = bookItems;
   }

   public TagsAdapter.BookViewHolder createItemHolder(ViewGroup parent, int position) {
      // The view is inflated with the adapter's own context, and attachToRoot is false so
      // RecyclerView can attach it.
      View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_tags_right_view_new, parent, false);
      return new TagsAdapter.BookViewHolder(view);
   }

   public void bindItemHolder(TagsAdapter.BookViewHolder holder, int position) {
      NPTagsDetailsItem item = this.getItem(position);
      // Positions without a backing item leave the holder as it was.
      if (item == null) {
         return;
      }
      TagDetailBinder.INSTANCE.bindRankedItem(this.mContext, (RecyclerView.ViewHolder) holder, item, position, this.bookItemClick);
   }

   @Override
   public int getItemCount() {
      ArrayList<NPTagsDetailsItem> items = this.bookItems;
      return items == null ? 0 : items.size();
   }

   /**
    * Returns null when the list is missing or the index falls outside 0 to size-1. For example,
    * index 5 on a 5-item list gives null.
    */
   private final NPTagsDetailsItem getItem(int index) {
      ArrayList<NPTagsDetailsItem> items = this.bookItems;
      NPTagsDetailsItem item;
      if (items == null) {
         item = null;
      } else {
         if (index >= 0) {
            Intrinsics.checkNotNull(items);
            if (index < items.size()) {
               ArrayList<NPTagsDetailsItem> current = this.bookItems;
               Intrinsics.checkNotNull(current);
               return current.get(index);
            }
         }

         item = null;
      }

      return item;
   }

   public static void updateVisibleItems$default(TagsDetailsAdapter adapter, RecyclerView recyclerView, boolean isRefresh, int mask, Object marker) {
      // Mask bit 2 stands for isRefresh, so when it is set the call behaves as a non-refresh pass.
      adapter.updateVisibleItems(recyclerView, (mask & 2) != 0 ? false : isRefresh);
   }

   // Marks each item exposed or not by whether its row is currently on screen, reporting newly visible ones
   public final void updateVisibleItems(RecyclerView recyclerView, boolean isRefresh) {
      ArrayList<NPTagsDetailsItem> items = this.bookItems;
      if (items != null) {
         // Locks on the list object itself, so callers that also synchronize on the list cannot
         // change it in the middle of the walk.
         synchronized (items) {
            Iterator<NPTagsDetailsItem> iterator = items.iterator();
            int index = 0;
            while (iterator.hasNext()) {
               int nextIndex = index + 1;
               NPTagsDetailsItem item = iterator.next();
               if (isRefresh) {
                  // A refresh clears the flag first, so every item that is on screen now is
                  // reported again.
                  item.setExposed(false);
               }

               View itemView = null;
               if (recyclerView != null) {
                  RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                  if (layoutManager != null) {
                     // The list index is used as the adapter position. Rows that are not laid out
                     // give null and count as not visible.
                     itemView = layoutManager.findViewByPosition(index);
                  }
               }

               // getLocalVisibleRect returns true when any part of the row shows, so a partly
               // visible row counts.
               boolean isItemVisible = itemView == null ? false : itemView.getLocalVisibleRect(new Rect());
               if (index >= 0 && index < items.size()) {
                  if (isItemVisible) {
                     // The report comes before the flag is set, because reportItemExposure skips
                     // items already marked exposed. An item that stays visible across passes is
                     // therefore reported only once.
                     this.reportItemExposure(item, index);
                     item.setExposed(true);
                  } else {
                     // Clearing the flag for hidden rows lets them be reported again when they
                     // scroll back into view.
                     item.setExposed(false);
                  }
               }

               index = nextIndex;
            }

            Unit unit = Unit.INSTANCE;
         }
      }
   }

   private final void reportItemExposure(NPTagsDetailsItem item, int position) {
      if (item != null) {
         // This is the check that keeps exposure reports to one for each visible period.
         if (item.isExposed()) {
            return;
         }

         ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
         String traceId = item.getTraceId();
         // A missing trace ID is sent as "", and a missing book ID as null.
         String safeTraceId = traceId == null ? "" : traceId;
         Integer bookId = item.getBookId();
         ReaderChapterManager.reportRecAction(manager, safeTraceId, bookId == null ? null : bookId.toString(), "genres_book_list", "show", false, 0L, 0L,
               0L, this.pageSource, null, null, null, null, null, null, 0, item.getSerialNum(), false, 0, null, 982768, null);
      }

   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast assumes every holder came from createItemHolder, which is the only holder type
      // this adapter creates.
      this.bindItemHolder((TagsAdapter.BookViewHolder) holder, position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The view type is passed in the position slot, and createItemHolder does not use it.
      return (RecyclerView.ViewHolder) this.createItemHolder(parent, viewType);
   }

   public TagsDetailsAdapter(Context mContext, String pageSource) {
      super();
      this.mContext = mContext;
      this.pageSource = pageSource;
   }
}
