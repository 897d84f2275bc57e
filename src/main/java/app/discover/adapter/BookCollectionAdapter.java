/*
 * Renders book-collection entries in a RecyclerView. An entry whose item type is "header" becomes
 * a title row, and every other entry becomes a row with a cover, a name and a book count. The list
 * is held in books and replaced as a whole through setBooks, which forces a full redraw.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it. Tapping a content row reports a click and a recommendation action,
 * then calls BookListDetailActivity's launcher with the list id, the rec id and pageName. When a
 * row leaves the window, its entry's record flag is cleared.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;

import feature.taskcenter.BookListDetailActivity;

import java.util.ArrayList;
import java.util.List;

public final class BookCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public static final BookCollectionAdapter.Companion Companion = new BookCollectionAdapter.Companion();
   private final String pageName;
   /**
    * Starts as an empty list but can become null through setBooks; getItemCount and getItem treat
    * null as an empty list.
    */
   private List<NBookCollection> books;
   private final Context context;
   private final RecyclerView recyclerView;

   public final String getPageName() {
      return this.pageName;
   }

   public final List<NBookCollection> getBooks() {
      return this.books;
   }

   /**
    * Stores the caller's list reference as is, without copying it. notifyDataSetChanged rebinds
    * every visible row because no finer change information is available.
    */
   public final void setBooks(List<NBookCollection> value) {
      this.books = value;
      this.notifyDataSetChanged();
   }

   public BookCollectionAdapter(Context context, RecyclerView rvBook, String pageName) {
      super();
      this.context = context;
      this.recyclerView = rvBook;
      this.pageName = pageName;
      this.books = new ArrayList<>();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view;
      RecyclerView.ViewHolder vhColl;
      View view2;
      // Type 1 gets the header layout. Type 2 and any unexpected value fall back to the
      // content-row layout, so a holder is always returned.
      switch (viewType) {
         case 1:
            view2 = LayoutInflater.from(this.context).inflate(R.layout.view_item_book_collection_header, parent, false);
            vhColl = new BookCollectionAdapter.HeaderHolder(view2);
            break;
         case 2:
            view = LayoutInflater.from(this.context).inflate(R.layout.view_item_book_collection, parent, false);
            vhColl = new BookCollectionAdapter.BookItemHolder(view, this.recyclerView);
            break;
         default:
            view = LayoutInflater.from(this.context).inflate(R.layout.view_item_book_collection, parent, false);
            vhColl = new BookCollectionAdapter.BookItemHolder(view, this.recyclerView);
      }

      return vhColl;
   }

   @Override
   public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
      // getItem returns null for an out-of-range position, and in that case nothing is bound.
      final NBookCollection item = this.getItem(position);
      if (item != null) {
         int viewType = this.getItemViewType(position);
         switch(viewType) {
         case 1:
            if (holder instanceof BookCollectionAdapter.HeaderHolder) {
               // The header text comes from TitleHelper, not from the bound item; the item only
               // has to exist at this position.
               String tempTitle = TitleHelper.Companion.getInstance().getTitle();
               CharSequence title = tempTitle;
               // For "Top Picks", the split with limit -1 gives "Top" as the part to highlight in
               // purple_1. A title without a space is shown plainly when non-empty, and an empty
               // title falls back to the book_collection_3 string.
               if (tempTitle.contains(" ")) {
                  // highlight the first word of the title
                  CharSequence hightTitle = TitleHelper.Companion.getInstance().buildHighlightTitle(this.context.getResources().getColor(R.color.purple_1), tempTitle, tempTitle.split(" ", -1)[0]);
                  TextView titleView = ((BookCollectionAdapter.HeaderHolder)holder).getTitleView();
                  if (titleView != null) {
                     titleView.setText(hightTitle);
                  }
               } else if (!TextUtils.isEmpty(title)) {
                  TextView titleView = ((BookCollectionAdapter.HeaderHolder)holder).getTitleView();
                  if (titleView != null) {
                     titleView.setText(title);
                  }
               } else {
                  TextView titleView = ((BookCollectionAdapter.HeaderHolder)holder).getTitleView();
                  if (titleView != null) {
                     titleView.setText(this.context.getResources().getString(R.string.book_collection_3));
                  }
               }
            }
            break;
         case 2:
            // The instanceof check keeps a holder of the other kind from being bound as a content
            // row.
            if (holder instanceof BookCollectionAdapter.BookItemHolder) {
               this.bindBookItem(this.context, item, (BookCollectionAdapter.BookItemHolder)holder);
            }
         }
      }

   }

   @Override
   public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
      super.onViewDetachedFromWindow(holder);
      // getAdapterPosition can be -1 (RecyclerView.NO_POSITION) after the data has changed.
      // getItem then returns null and no record flag is cleared.
      NBookCollection item = this.getItem(holder.getAdapterPosition());
      if (item != null) {
         item.setRecord(false);
      }

   }

   /**
    * Calls books.get(position) without a bounds check, so position must be in range here, unlike
    * in getItem.
    */
   @Override
   public int getItemViewType(int position) {
      List<NBookCollection> books = this.books;
      String itemType = null;
      if (books != null) {
         NBookCollection item = books.get(position);
         if (item != null) {
            itemType = item.getItemType();
         }
      }

      int viewType;
      if ("header".equals(itemType)) {
         viewType = 1;
      } else {
         // "book_collection" and any other type are shown as a content row
         "book_collection".equals(itemType);
         viewType = 2;
      }

      return viewType;
   }

   @Override
   public int getItemCount() {
      List<NBookCollection> books = this.books;
      return books != null ? books.size() : 0;
   }

   /**
    * A bounds-checked lookup: a null list, or a position outside 0..size-1, yields null instead of
    * throwing.
    */
   private final NBookCollection getItem(int position) {
      NBookCollection item;
      if (this.books == null) {
         item = null;
      } else {
         if (position >= 0 && position < this.books.size()) {
            return this.books.get(position);
         }

         item = null;
      }

      return item;
   }

   private final void bindBookItem(final Context mContext, final NBookCollection item, final BookCollectionAdapter.BookItemHolder holder) {
      if (item != null) {
         NPRCornerImgView coverView = holder.getCoverView();
         if (coverView != null) {
            // The corner radius is 4 dp converted to pixels and truncated to an int. Glide loads
            // the cover asynchronously and shows book_sample_two until it arrives.
            RoundedCorners corners = new RoundedCorners((int)(DensityUtils.instance.dpToPx(mContext, 4.0F) * 1.0F));
            GlideHelper.glideWith(mContext).load(item.getBookListCover()).apply(RequestOptions.bitmapTransform(corners)).placeholder(R.drawable.book_sample_two).into(coverView);
         }

         TextView nameView = holder.getNameView();
         if (nameView != null) {
            nameView.setText(item.getBookListName());
         }

         // book_collection_1 is a format string filled with the number of serial book ids; for
         // example, an array of 12 ids formats with 12, and a null array with 0.
         String format = mContext.getString(R.string.book_collection_1);
         Integer[] serialBookIds = item.getSerialBookIds();
         String numText = String.format(format, serialBookIds == null ? 0 : serialBookIds.length);
         TextView numView = holder.getNumView();
         if (numView != null) {
            numView.setText(numText);
         }
      }

      // The listener is attached even if item is null, so each lookup below falls back to -1 for
      // the list id and to an empty string for the rec id.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            int reportId = -1;
            if (item != null) {
               Integer itemId = item.getBookListId();
               if (itemId != null) {
                  reportId = itemId;
               }
            }

            CollectionEventTracker.INSTANCE.reportCollectionPage("click", "click_book", reportId, "book_collection", "all_collection_page");
            // The list id is converted with String.valueOf, so a missing id is sent as the text
            // "null" rather than as -1.
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), item == null ? null : item.getRecTuId(), String.valueOf(item != null ? item.getBookListId() : null), BookCollectionAdapter.this.getPageName(), "click", false, 0L, 0L, 0L, BookCollectionAdapter.this.getPageName(), null, null, null, null, null, null, 0, 0, false, 0, null, 1048304, null);
            BookListDetailActivity.Companion detailLauncher = BookListDetailActivity.Companion;
            int bookListId = -1;
            if (item != null) {
               Integer itemId = item.getBookListId();
               if (itemId != null) {
                  bookListId = itemId;
               }
            }

            String recTuId = "";
            if (item != null) {
               String itemRecTuId = item.getRecTuId();
               if (itemRecTuId != null) {
                  recTuId = itemRecTuId;
               }
            }

            // Passes the fallback values from above, so an entry without a list id launches with
            // -1.
            detailLauncher.launch(mContext, bookListId, recTuId, "all_collection_page", BookCollectionAdapter.this.getPageName());
         }
      });
   }

   public static final class Companion {
      private Companion() {
      }
   }

   /**
    * Finds the title view once, at construction. It uses the same tv_book_collection_name id that
    * content rows use for their name.
    */
   public static final class HeaderHolder extends RecyclerView.ViewHolder {
      private final TextView titleView;

      public final TextView getTitleView() {
         return this.titleView;
      }

      public HeaderHolder(View itemView) {
         super(itemView);
         this.titleView = (TextView)itemView.findViewById(R.id.tv_book_collection_name);
      }
   }

   /**
    * Looks up the cover, name and count views by id once per inflated row, so binding does not
    * search the view tree each time.
    */
   public static final class BookItemHolder extends RecyclerView.ViewHolder {
      private final RecyclerView recyclerView;
      private final NPRCornerImgView coverView;
      private final TextView nameView;
      private final TextView numView;

      public final NPRCornerImgView getCoverView() {
         return this.coverView;
      }

      public final TextView getNameView() {
         return this.nameView;
      }

      public final TextView getNumView() {
         return this.numView;
      }

      public BookItemHolder(View itemView, RecyclerView rvBook) {
         super(itemView);
         this.recyclerView = rvBook;
         this.coverView = (NPRCornerImgView)itemView.findViewById(R.id.iv_book_collection_cover);
         this.nameView = (TextView)itemView.findViewById(R.id.tv_book_collection_name);
         this.numView = (TextView)itemView.findViewById(R.id.tv_book_collection_num);
      }
   }
}
