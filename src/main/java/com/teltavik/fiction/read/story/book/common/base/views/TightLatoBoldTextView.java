/*
 * A bold Lato text view that also trims its measured width. After the normal measure pass, when
 * the parent has not fixed the width and the text wraps onto several lines, it finds the widest
 * laid-out line and measures again no wider than that, so wrapped text leaves no empty band on the
 * right.
 */
package com.teltavik.fiction.read.story.book.common.base.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.discover.adapter.FontCache;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TightLatoBoldTextView extends AppCompatTextView {
   public TightLatoBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Typeface typeface = FontCache.getTypeface(context, "fonts/lato_bold.ttf");
      this.setTypeface(typeface);
   }

   // Bit 2 of the mask defaults the attribute set, bit 4 the style attribute
   public TightLatoBoldTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public TightLatoBoldTextView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public TightLatoBoldTextView(Context context) {
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }

   // Shrinks a multi-line text to the width of its widest line unless the width is exact
   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // A width fixed by the parent is never narrowed.
      if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
         Layout layout = this.getLayout();
         int lineCount = layout.getLineCount();
         // One line already spans its own width, so only wrapped text can leave slack to remove.
         if (lineCount > 1) {
            float maxLineWidth = 0.0F;
            int line = 0;

            do {
               maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(line));
               ++line;
            } while(line < lineCount);

            // Example: a widest line of 120.3 px with compound paddings of 8 each gives 121 + 16 =
            // 137.
            int width = (int)Math.ceil(maxLineWidth) + this.getCompoundPaddingLeft() + this.getCompoundPaddingRight();
            if (width < this.getMeasuredWidth()) {
               // Integer.MIN_VALUE is the bit pattern of MeasureSpec.AT_MOST; the second pass lets
               // the height be worked out again for the narrower width.
               widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, Integer.MIN_VALUE);
               super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
         }
      }

   }
}
