/*
 * Flow layout that wraps children left to right into rows no wider than its content width, capped
 * at maxLines rows. setAdapter inflates one child per list item, binds it through an ItemAdapter
 * and routes its clicks back there; onMeasure groups visible children into FlowLine rows kept in
 * lines, and onLayout asks each row to place its views, stacking rows downward. When the row cap
 * is reached while measuring, the remaining children are left out of every row and the line
 * callback, re-armed by each setAdapter call, fires once with the row count. Spacing and alignment
 * changes post a requestLayout to the main thread.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.IndexCallback;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.AppLogger;
import kotlin.ranges.RangesKt;

public final class NPFlowLayout extends ViewGroup {
   public static final Companion Companion = new Companion(null);
   /**
    * View lookup cache used by ViewHolder; each new holder replaces it.
    */
   private SparseArray<View> viewCache;
   private final String tag;
   private int horizontalSpacing;
   private int verticalSpacing;
   /**
    * Rows built by the latest measure pass, summed for height in onMeasure and placed by onLayout.
    */
   private final List<FlowLine> lines;
   /**
    * Running width of currentLine including trailing spacing, compared against the content width
    * to break rows.
    */
   private int currentLineWidth;
   private FlowLine currentLine;
   /**
    * 0 right-aligns each row, 2 centres it, and any other value, including the default 1, starts
    * rows at x 0.
    */
   private int alignment;
   private int maxLines;
   /**
    * True until the row cap first triggers the line callback after a setAdapter call.
    */
   private boolean lineCallbackPending;
   private IndexCallback lineCallback;

   /**
    * Any int is accepted; layoutViews decides how 0, 2 and other values place a row.
    */
   public final void setAlignByCenter(int alignment) {
      this.alignment = alignment;
      relayout();
   }

   private static final void relayout$lambda$1(NPFlowLayout this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.requestLayout();
   }

   /**
    * Posting to the main looper makes requestLayout run on the UI thread, after the current
    * message rather than inline, whichever thread calls this.
    */
   public final void relayout() {
      (new Handler(Looper.getMainLooper())).post(() -> {
    relayout$lambda$1(this);
});
   }

   public final <T> void setAdapter(List<? extends T> list, int layoutRes, final ItemAdapter<T> mItemView, final int maxLines) {
      // A null list leaves existing children and settings untouched.
      if (list == null) {
      } else {
         // Re-arms the row-cap callback so it can fire once for this data set.
         this.lineCallbackPending = true;
         this.maxLines = maxLines;
         this.removeAllViews();
         // Both spacings are forced to 8dp on every call, replacing earlier setter values;
         // relayout runs only when a value actually changes.
         int gap = DensityUtils.INSTANCE.dp2px(getContext(), 8.0F);
         this.setHorizontalSpacing(gap);
         this.setVerticalSpacing(gap);
         int byIndex = 0;

         for(int length = list.size(); byIndex < length; ++byIndex) {
            final T item = list.get(byIndex);
            // Inflating with a null parent means the item root's own layout attributes are not
            // applied; addView then gives it default layout params.
            View view = LayoutInflater.from(this.getContext()).inflate(layoutRes, (ViewGroup)null);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            ViewHolder holder = new ViewHolder(view);
            // The holder's constructor has just replaced the shared cache, so view lookups made
            // while binding search only this item's view.
            mItemView.onBind(item, holder, view, byIndex);
            // Each listener captures its own item, so onItemClick receives the item that view was
            // bound to.
            view.setOnClickListener((v) -> {
    setAdapter$lambda$15$lambda$14(mItemView, item, v);
});
            this.addView(view);
         }

      }
   }

   private static final void setAdapter$lambda$15$lambda$14(ItemAdapter $mItemView, Object $item, View v) {
      Intrinsics.checkNotNullParameter($mItemView, "$mItemView");
      $mItemView.onItemClick(v, $item);
   }

   /**
    * A changed value triggers a posted relayout; setting the same value does nothing.
    */
   public final void setHorizontalSpacing(int px) {
      if (this.horizontalSpacing != px) {
         this.horizontalSpacing = px;
         this.relayout();
      }

   }

   public final void setVerticalSpacing(int px) {
      if (this.verticalSpacing != px) {
         this.verticalSpacing = px;
         this.relayout();
      }

   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Content width and height exclude padding; widthSize is the threshold for breaking rows.
      int widthSize = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingRight() - this.getPaddingLeft();
      int heightSize = MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      // Rows are rebuilt from scratch on every measure pass.
      this.resetLines();
      int index = 0;
      int childCount = this.getChildCount();
      if (childCount > 0) {
         while(true) {
            View child = this.getChildAt(index++);
            if (child.getVisibility() != View.GONE) {
               // An exact parent mode is loosened to at-most so children wrap their content up to
               // the content size instead of filling it; other modes pass through unchanged.
               int childWidthMode = widthMode == 1073741824 ? -2147483648 : widthMode;
               int childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, childWidthMode);
               int childHeightMode = heightMode == 1073741824 ? -2147483648 : heightMode;
               child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(heightSize, childHeightMode));
               if (this.currentLine == null) {
                  this.currentLine = new FlowLine();
               }

               int childMeasuredWidth = child.getMeasuredWidth();
               this.currentLineWidth += childMeasuredWidth;
               // Example with content width 300, spacing 8 and child widths 100, 100, 120: the
               // first two fit, leaving running widths 108 and 216, the third raises it to 336, so
               // the row is committed and the third child starts a new row at 128.
               if (this.currentLineWidth > widthSize) {
                  FlowLine checkedLine = this.currentLine;
                  boolean lineEmpty = checkedLine != null && checkedLine.getCount() == 0;

                  // A child wider than the whole row on an empty line takes that line alone, and
                  // the line is committed at once.
                  if (lineEmpty) {
                     FlowLine emptyLine = this.currentLine;
                     if (emptyLine != null) {
                        Intrinsics.checkNotNullExpressionValue(child, "child");
                        emptyLine.addView2(child);
                     }

                     // commitLine returns false once the row cap is reached, which ends measuring;
                     // later children are neither measured nor put in any row.
                     if (!this.commitLine()) {
                        break;
                     }
                  } else {
                     if (!this.commitLine()) {
                        break;
                     }

                     FlowLine nextLine = this.currentLine;
                     if (nextLine != null) {
                        Intrinsics.checkNotNullExpressionValue(child, "child");
                        nextLine.addView2(child);
                     }

                     // The successful commit reset the running width to 0, so it becomes this
                     // child's width plus one spacing.
                     this.currentLineWidth += childMeasuredWidth + this.horizontalSpacing;
                  }
               } else {
                  FlowLine sameLine = this.currentLine;
                  if (sameLine != null) {
                     Intrinsics.checkNotNullExpressionValue(child, "child");
                     sameLine.addView2(child);
                  }

                  // Spacing is added after each child, so a row also closes as soon as the running
                  // width reaches the content width exactly.
                  this.currentLineWidth += this.horizontalSpacing;
                  if (this.currentLineWidth >= widthSize && !this.commitLine()) {
                     break;
                  }
               }
            }

            if (index >= childCount) {
               break;
            }
         }
      }

      FlowLine lastLine = this.currentLine;
      // Adds the unfinished last row unless it is empty or was already added by the commit that
      // hit the cap.
      if (lastLine != null && (lastLine == null ? 0 : lastLine.getCount()) > 0 && !this.lines.contains(this.currentLine)) {
         this.lines.add(this.currentLine);
      }

      // Measured width is the full spec size, padding included, whatever the mode.
      widthSize = MeasureSpec.getSize(widthMeasureSpec);
      index = 0;
      heightSize = 0;

      int lineCount;
      for(lineCount = this.lines.size(); index < lineCount; ++index) {
         FlowLine measuredLine = this.lines.get(index);
         heightSize += measuredLine == null ? 0 : measuredLine.getHeight();
      }

      // Example: two rows of height 40 with spacing 8 and no padding give 40 + 40 + 8 = 88, which
      // resolveSize then fits to the parent's height spec.
      heightSize += this.verticalSpacing * Math.max(0, lineCount - 1);
      int paddingTop = this.getPaddingTop();
      heightSize += paddingTop + this.getPaddingBottom();
      this.setMeasuredDimension(widthSize, View.resolveSize(heightSize, heightMeasureSpec));
   }

   private final void resetLines() {
      this.lines.clear();
      this.currentLine = new FlowLine();
      this.currentLineWidth = 0;
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      String tagValue = this.tag;
      Intrinsics.checkNotNullExpressionValue(tagValue, "TAG");
      AppLogger.log(tagValue, "change " + changed);
      int paddingLeft = this.getPaddingLeft();
      int paddingTop = this.getPaddingTop();

      // Rows stack from the top padding, each advancing by its tallest child plus the vertical
      // spacing.
      for(int index = 0; index < this.lines.size(); ++index) {
         FlowLine line = this.lines.get(index);
         if (line != null) {
            line.layoutViews(paddingLeft, paddingTop);
         }

         paddingTop += (line == null ? 0 : line.getHeight()) + this.verticalSpacing;
      }

   }

   /**
    * Appends currentLine in every case; at maxLines it keeps currentLine, fires the armed callback
    * with the row count, e.g. 3 with the default cap, and returns false, otherwise it starts an
    * empty row and returns true.
    */
   private final boolean commitLine() {
      this.lines.add(this.currentLine);
      if (this.lines.size() >= this.maxLines) {
         IndexCallback cb = this.lineCallback;
         if (cb != null && this.lineCallbackPending) {
            this.lineCallbackPending = false;
            if (cb != null) {
               cb.onIndexSelected(this.lines.size());
            }
         }

         return false;
      } else {
         this.currentLine = new FlowLine();
         this.currentLineWidth = 0;
         return true;
      }
   }

   /**
    * A null callback turns off the row-cap notification.
    */
   public final void setILineCallback(IndexCallback cb) {
      this.lineCallback = cb;
   }

   public NPFlowLayout(Context context) {
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }

   public NPFlowLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public NPFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.tag = NPFlowLayout.class.getSimpleName();
      this.horizontalSpacing = 20;
      this.verticalSpacing = 20;
      this.lines = new ArrayList<>();
      // Defaults are 20px spacing until setAdapter sets 8dp, alignment 1 and at most 3 rows.
      this.alignment = 1;
      this.maxLines = 3;
      this.lineCallbackPending = true;
   }

   /**
    * Mask bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0.
    */
   public NPFlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   /**
    * These static accessors let ViewHolder and FlowLine read and write the layout's private
    * fields.
    */
   public static final String access$getTag$p(NPFlowLayout $this) {
      return $this.tag;
   }

   public static final SparseArray access$getViewCache$p(NPFlowLayout $this) {
      return $this.viewCache;
   }

   public static final void access$setViewCache$p(NPFlowLayout $this, SparseArray viewCache) {
      $this.viewCache = viewCache;
   }

   public static final int access$getAlignment$p(NPFlowLayout $this) {
      return $this.alignment;
   }

   public static final int access$getHorizontalSpacing$p(NPFlowLayout $this) {
      return $this.horizontalSpacing;
   }

   public static final int access$getVerticalSpacing$p(NPFlowLayout $this) {
      return $this.verticalSpacing;
   }

   /**
    * Callbacks given to setAdapter: onBind fills each inflated item once, onItemClick runs on
    * every click of that item.
    */
   public abstract static class ItemAdapter<T> {
      public abstract void onItemClick(View view, T item);

      public abstract void onBind(T item, ViewHolder holder, View view, int position);
   }

   public final class ViewHolder {
      private final View rootView;

      /**
       * Because the cache lives on the layout, a holder's lookups go through whichever cache the
       * most recently built holder created.
       */
      public ViewHolder(View rootView) {
         Intrinsics.checkNotNullParameter(rootView, "rootView");
         this.rootView = rootView;
         // 每个条目重建共享的视图缓存
         NPFlowLayout.access$setViewCache$p(NPFlowLayout.this, new SparseArray());
      }

      public final View getRootView() {
         return rootView;
      }

      /**
       * Returns null when no cache is set; a missing id is searched again on each call because a
       * cached null reads as absent.
       */
      private final <V extends View> V getView(int viewId) {
         SparseArray cache = NPFlowLayout.access$getViewCache$p(NPFlowLayout.this);
         if (cache == null) {
            return null;
         }
         View view = (View) cache.get(viewId);
         if (view == null) {
            view = getRootView().findViewById(viewId);
            SparseArray currentCache = NPFlowLayout.access$getViewCache$p(NPFlowLayout.this);
            if (currentCache != null) {
               currentCache.put(viewId, view);
            }
         }
         return (V) view;
      }

      public final void setText(int viewId, String text) {
         // A view with this id that is not a TextView makes the cast throw ClassCastException; a
         // missing id is ignored.
         TextView textView = (TextView) getView(viewId);
         if (textView != null) {
            textView.setText((CharSequence) text);
         }
      }
   }

   /**
    * One row: its views in order, the sum of their measured widths, and the tallest measured
    * height, which becomes the row height.
    */
   public final class FlowLine {
      private int totalWidth;
      private int height;
      private List<View> views;

      public FlowLine() {
         views = new ArrayList<>();
      }

      public final int getHeight() {
         return height;
      }

      public final void addView2(View view) {
         Intrinsics.checkNotNullParameter(view, "view");
         views.add(view);
         totalWidth += view.getMeasuredWidth();
         int measuredHeight = view.getMeasuredHeight();
         height = RangesKt.coerceAtLeast(height, measuredHeight);
      }

      public final int getCount() {
         return views.size();
      }

      /**
       * Does nothing when the row is empty or its widths plus gaps exceed the content width, so
       * such a row's views are not positioned.
       */
      public final void layoutViews(int left, int top) {
         int count = getCount();
         // 行内剩余宽度，用于右对齐或居中
         int remaining = NPFlowLayout.this.getMeasuredWidth() - NPFlowLayout.this.getPaddingLeft()
                 - NPFlowLayout.this.getPaddingRight() - totalWidth
                 - NPFlowLayout.access$getHorizontalSpacing$p(NPFlowLayout.this) * (count - 1);
         if (remaining >= 0 && count > 0) {
            int index = 0;
            while (true) {
               int next = index + 1;
               View view = views.get(index);
               int measuredWidth = view.getMeasuredWidth();
               int measuredHeight = view.getMeasuredHeight();
               // Centres each view vertically in the row, rounding half up: row height 40 and view
               // height 31 give 4.5 + 0.5, truncated to 5.
               double diff = height - measuredHeight;
               int offset = (int) (diff / 2.0 + 0.5);
               if (offset < 0) {
                  offset = 0;
               }
               // Alignment shifts only the first view, later ones follow at width plus spacing;
               // content width 300 with widths totalling 220 over three views and spacing 8 leaves
               // 300 - 220 - 16 = 64, so centring adds 32 and right alignment adds 64.
               if (index == 0) {
                  int align = NPFlowLayout.access$getAlignment$p(NPFlowLayout.this);
                  if (align != 0) {
                     if (align != 2) {
                        // Other alignments drop the passed-in left padding and start at x 0.
                        left = 0;
                     } else {
                        left += remaining / 2;
                     }
                  } else {
                     left += remaining;
                  }
               }
               int childTop = offset + top;
               view.layout(left, childTop, left + measuredWidth, measuredHeight + childTop);
               left += measuredWidth + NPFlowLayout.access$getHorizontalSpacing$p(NPFlowLayout.this);
               if (next >= count) {
                  return;
               }
               index = next;
            }
         }
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
