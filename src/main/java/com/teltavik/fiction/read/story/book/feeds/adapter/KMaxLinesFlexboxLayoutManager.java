/*
 * Caps a flexbox RecyclerView layout at a set number of flex lines by trimming the list of lines
 * that the layout manager reads back from getFlexLinesInternal.
 */
package com.teltavik.fiction.read.story.book.feeds.adapter;

import android.content.Context;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

import com.google.android.flexbox.FlexLine;

public class KMaxLinesFlexboxLayoutManager extends FlexboxLayoutManager {
   /**
    * -1 means no cap. setMaxLines ignores zero and negative values, so once a cap is set it can
    * change but cannot be removed.
    */
   private int maxLines = -1;

   public final void setMaxLines(int maxLines) {
      if(maxLines > 0) {
         this.maxLines = maxLines;
      }

   }

   @Override
   public List<FlexLine> getFlexLinesInternal() {
      List<FlexLine> lines = super.getFlexLinesInternal();
      int linesCount = lines == null?0:lines.size();
      if(1 <= this.maxLines && this.maxLines < linesCount) {
         // removes every line past the limit from the backing list
         List<FlexLine> overflow = lines == null?null:lines.subList(this.maxLines, linesCount);
         if(overflow != null) {
            overflow.clear();
         }
      }

      return lines;
   }

   public KMaxLinesFlexboxLayoutManager(Context context) {
      super(context);
   }
}
