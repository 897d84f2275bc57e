/*
 * A text view that draws its text in the Poppins regular font asset. Every constructor ends in the
 * three-argument one, so the typeface is set whether the view is built in code or inflated from
 * XML.
 */
package com.teltavik.fiction.read.story.book.common.base.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.discover.adapter.FontCache;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PoppinsRegularTextView extends AppCompatTextView {
   public PoppinsRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Typeface typeface = FontCache.getTypeface(context, "fonts/Poppins-Regular.ttf");
      this.setTypeface(typeface);
   }

   // Bit 2 of the mask defaults the attribute set, bit 4 the style attribute
   public PoppinsRegularTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public PoppinsRegularTextView(Context context, AttributeSet attrs) {
      // Mask 4 turns defStyleAttr into 0, so this form, the one layout inflation calls, applies no
      // default style attribute.
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public PoppinsRegularTextView(Context context) {
      // Mask 6 sets both bits 2 and 4, giving a null attribute set and style 0.
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }
}
