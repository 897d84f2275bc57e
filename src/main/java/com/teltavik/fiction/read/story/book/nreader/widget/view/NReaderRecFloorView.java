/*
 * Shows a vertical list of recommendation groups of books, backed by a FloorAdapter that the first
 * bindData with a non-null list creates and later calls reuse. The host sets two listeners. Item
 * taps in the adapter go to itemClickListener, and the discover-more text goes to
 * discoverClickListener through FloorDiscoverMoreClickListener, which also reads displayMode.
 * refreshOnShow re-wires the adapter, and on each show after the first it clears book selection
 * and restores the scroll position after a delay. findCachedView looks up child views and
 * remembers them by id.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.discover.adapter.FloorAdapter;
import com.teltavik.fiction.read.story.book.R;
import app.discover.adapter.RecFloorGroup;
import app.discover.adapter.StringDecoder;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NReaderRecFloorView extends ConstraintLayout {
   /**
    * Null until the first bindData with a non-null list; every method checks it for null before
    * use.
    */
   private FloorAdapter adapter;
   /**
    * Created on first lookup; maps a view id to the view found for it.
    */
   private HashMap viewCache;
   private Function4<? super RBookInfo, ? super Integer, ? super Integer, ? super Boolean, Unit> itemClickListener;
   private Function1<? super String, Unit> discoverClickListener;
   private LinearLayoutManager layoutManager;
   /**
    * Stays true until the first refreshOnShow that runs while the view is visible.
    */
   private boolean firstShow = true;
   /**
    * Only bindData changes this; FloorDiscoverMoreClickListener reads it at tap time to choose its
    * string.
    */
   private int displayMode = 3;

   /**
    * A null listener makes the Kotlin null check throw, so callers cannot clear the listener this
    * way; release is the path that clears it.
    */
   public final void setItemClickListener(Function4<? super RBookInfo, ? super Integer, ? super Integer, ? super Boolean, Unit> listener) {
      Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(""));
      this.itemClickListener = listener;
   }

   public final void setDiscoverClickListener(Function1<? super String, Unit> listener) {
      Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(""));
      this.discoverClickListener = listener;
   }

   private final void init() {
   }

   private final void initListeners() {
      // If the inflated layout lacks this id, no discover listener is attached and discover taps
      // are never reported.
      LatoBoldTextView discoverMore = (LatoBoldTextView)this.findCachedView(R.id.tv_reader_floor_discover_more);
      if (discoverMore != null) {
         discoverMore.setOnClickListener((View.OnClickListener)(new FloorDiscoverMoreClickListener(this)));
      }

   }

   /**
    * True only when the adapter exists and its group list is non-null and non-empty; before the
    * first bindData it returns false.
    */
   public final boolean hasData() {
      FloorAdapter floorAdapter = this.adapter;
      int size;
      if (floorAdapter != null) {
         List groups = floorAdapter.getGroups();
         if (groups != null) {
            size = groups.size();
            return size > 0;
         }
      }

      size = 0;
      return size > 0;
   }

   /**
    * layoutManager is created in the same step as the adapter, so it is set whenever the adapter
    * is non-null.
    */
   public final void restoreScrollPosition() {
      FloorAdapter floorAdapter = this.adapter;
      if (floorAdapter != null) {
         floorAdapter.restoreScroll(this.layoutManager);
      }

   }

   /**
    * A null dataList returns at once and leaves the list, selection and visibility unchanged.
    */
   public final void bindData(ArrayList<RecFloorGroup> dataList, int mode, int selectedIndex) {
      if (dataList != null) {
         // Clears the selected flags on the groups that are still bound, before the new list
         // replaces them.
         this.resetSelection();
         this.displayMode = mode;
         FloorAdapter floorAdapter;
         if (this.adapter == null) {
            Context context = this.getContext();
            this.layoutManager = new LinearLayoutManager(context);
            LinearLayoutManager manager = this.layoutManager;
            if (manager != null) {
               manager.setOrientation(RecyclerView.VERTICAL);
            }

            RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rcy_reader_rec_floor);
            if (recyclerView != null) {
               recyclerView.setLayoutManager((RecyclerView.LayoutManager)this.layoutManager);
            }

            recyclerView = (RecyclerView)this.findCachedView(R.id.rcy_reader_rec_floor);
            if (recyclerView != null) {
               recyclerView.setHasFixedSize(true);
            }

            Context adapterContext = this.getContext();
            Intrinsics.checkNotNullExpressionValue(adapterContext, StringDecoder.decode(""));
            // mode reaches the adapter only here, when it is created; a later bindData with
            // another mode updates displayMode but not the adapter.
            this.adapter = new FloorAdapter(adapterContext, mode);
            RecyclerView floorList = (RecyclerView)this.findCachedView(R.id.rcy_reader_rec_floor);
            if (floorList != null) {
               floorList.setAdapter((RecyclerView.Adapter)this.adapter);
            }
         }

         floorAdapter = this.adapter;
         if (floorAdapter != null) {
            floorAdapter.setSelectedIndex(selectedIndex);
         }

         floorAdapter = this.adapter;
         if (floorAdapter != null) {
            // The wrapper reads itemClickListener at tap time, so a later setItemClickListener
            // takes effect without rebinding; after release it returns null instead.
            floorAdapter.setItemClickListener((Function4)(new Function4() {
               // Unboxes the generic arguments for the typed overload.
               @Override
               public Object invoke(Object data, Object groupPos, Object bookPos, Object isDiscover) {
                  return this.invoke((RBookInfo)data, ((Number)groupPos).intValue(), ((Number)bookPos).intValue(), ((Boolean)isDiscover).booleanValue());
               }

               public final Unit invoke(RBookInfo data, int groupPos, int bookPos, boolean isDiscover) {
                  Intrinsics.checkNotNullParameter(data, StringDecoder.decode(""));
                  Function4 listener = NReaderRecFloorView.this.itemClickListener;
                  return listener != null ? (Unit)listener.invoke(data, groupPos, bookPos, isDiscover) : null;
               }
            }));
         }

         floorAdapter = this.adapter;
         if (floorAdapter != null) {
            floorAdapter.setGroups((List)dataList);
         }

         floorAdapter = this.adapter;
         if (floorAdapter != null) {
            floorAdapter.notifyDataSetChanged();
         }

         // An empty list hides the view with GONE, so it takes no layout space.
         if (this.hasData()) {
            this.setVisibility(VISIBLE);
         } else {
            this.setVisibility(GONE);
         }
      }

   }

   public final void refreshOnShow() {
      // A hidden or never-bound view does nothing here, and firstShow stays true until a visible
      // show.
      if (this.getVisibility() == VISIBLE) {
         FloorAdapter floorAdapter = this.adapter;
         if (floorAdapter != null) {
            floorAdapter.setItemClickListener((Function4)(new Function4() {
               // Unboxes the generic arguments for the typed overload.
               @Override
               public Object invoke(Object data, Object groupPos, Object bookPos, Object isDiscover) {
                  return this.invoke((RBookInfo)data, ((Number)groupPos).intValue(), ((Number)bookPos).intValue(), ((Boolean)isDiscover).booleanValue());
               }

               public final Unit invoke(RBookInfo data, int groupPos, int bookPos, boolean isDiscover) {
                  Intrinsics.checkNotNullParameter(data, StringDecoder.decode(""));
                  Function4 listener = NReaderRecFloorView.this.itemClickListener;
                  return listener != null ? (Unit)listener.invoke(data, groupPos, bookPos, isDiscover) : null;
               }
            }));
         }

         floorAdapter = this.adapter;
         if (floorAdapter != null) {
            floorAdapter.notifyDataSetChanged();
         }

         // The first show keeps the current selection; later shows reset it and restore the scroll.
         if (this.firstShow) {
            this.firstShow = false;
         } else {
            this.resetSelection();
            // The scroll restore runs 500 ms later, not during this call.
            this.scheduleRefresh();
         }
      }

   }

   /**
    * Walks every book in every group and clears its selected flag, skipping groups whose book list
    * is null. An exception stops the walk, is printed and is swallowed, so bindData and
    * refreshOnShow continue.
    */
   private final void resetSelection() {
      try {
         FloorAdapter floorAdapter = this.adapter;
         if (floorAdapter != null) {
            List groups = floorAdapter.getGroups();
            if (groups != null) {
               Iterator groupIterator = groups.iterator();

               while(groupIterator.hasNext()) {
                  RecFloorGroup group = (RecFloorGroup)groupIterator.next();
                  ArrayList books = group.getBooks();
                  if (books != null) {
                     Iterator bookIterator = books.iterator();

                     while(bookIterator.hasNext()) {
                        RBookInfo book = (RBookInfo)bookIterator.next();
                        book.setSelected(false);
                     }
                  }
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Nothing is scheduled if the recycler view is missing; the posted Runnable keeps this view
    * referenced until it runs.
    */
   private final void scheduleRefresh() {
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rcy_reader_rec_floor);
      if (recyclerView != null) {
         recyclerView.postDelayed((Runnable)(new Runnable() {
            @Override
            public final void run() {
               NReaderRecFloorView.this.restoreScrollPosition();
            }
         }), 500L);
      }

   }

   /**
    * Clears only the item listener and releases the adapter; discoverClickListener stays set.
    */
   public final void release() {
      this.itemClickListener = null;
      FloorAdapter floorAdapter = this.adapter;
      if (floorAdapter != null) {
         floorAdapter.release();
      }

   }

   // Bit 4 of the mask selects the default style attribute.
   public NReaderRecFloorView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // For example, the two-argument constructor passes mask 4, so this forwards defStyleAttr 0.
      this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public NReaderRecFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
      // Inflates into this view before initListeners runs, because initListeners looks up the
      // discover-more view in the inflated layout.
      LayoutInflater.from(context).inflate(R.layout.layout_book_reader_rec_floor_view, (ViewGroup)this);
      this.init();
      this.initListeners();
   }

   public NReaderRecFloorView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   /**
    * These static accessors let FloorDiscoverMoreClickListener read private fields of the view it
    * belongs to.
    */
   public static final Function1 access$getDiscoverClickListener$p(NReaderRecFloorView view) {
      return view.discoverClickListener;
   }

   public static final Function4 access$getItemClickListener$p(NReaderRecFloorView view) {
      return view.itemClickListener;
   }

   public static final int access$getDisplayMode$p(NReaderRecFloorView view) {
      return view.displayMode;
   }

   // Looks up a child view once and caches it by id.
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // The id is boxed as an Integer key. A missing id stores null, so it is looked up again on
      // the next call. Entries are never removed.
      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}
