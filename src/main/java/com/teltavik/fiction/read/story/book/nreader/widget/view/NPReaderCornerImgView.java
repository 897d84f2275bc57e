/*
 * Image view that clips its drawing to a rectangle with rounded corners. The constructor reads one
 * uniform radius attribute as a pixel size, or four per-corner radii when that is zero; onDraw
 * rebuilds one reusable Path from the current width, height and radii and clips the canvas to it
 * before the image is drawn. A view not larger than every radius in both directions is drawn
 * unclipped.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.teltavik.fiction.read.story.book.nreader.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPReaderCornerImgView extends AppCompatImageView {
   /**
    * Uniform radius from the radius2 attribute; zero means the per-corner radii are used instead.
    */
   private float radius;
   private float radiusLeftTop;
   private float radiusRightTop;
   private float radiusRightBottom;
   private float radiusLeftBottom;
   private Path cornerPath;
   private Paint paint;

   /**
    * Mask bit 4 replaces defStyle with 0.
    */
   public NPReaderCornerImgView(Context context, AttributeSet attrs, int defStyle, int i, DefaultConstructorMarker defaultConstructorMarker){
      this(context, attrs, (i & 4) != 0 ? 0 : defStyle);
   }

   public NPReaderCornerImgView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      // These 10px starting values are always overwritten below by attribute values, which default
      // to 0.
      radius = 10.0F;
      radiusLeftTop = 10.0F;
      radiusRightTop = 10.0F;
      radiusRightBottom = 10.0F;
      radiusLeftBottom = 10.0F;
      Intrinsics.checkNotNullParameter(context, "context");
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NPReaderCornerImgView);
      Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026le.NPReaderCornerImgView)");
      this.radius = (float)typedArray.getDimensionPixelSize(R.styleable.NPReaderCornerImgView_radius2, 0);
      // A zero uniform radius, including an absent attribute, falls back to the four corner
      // attributes, each defaulting to 0 for a square corner.
      if (this.radius == 0.0F) {
         this.radiusLeftTop = (float)typedArray.getDimensionPixelSize(R.styleable.NPReaderCornerImgView_radius_left_top, 0);
         this.radiusRightTop = (float)typedArray.getDimensionPixelSize(R.styleable.NPReaderCornerImgView_radius_right_top, 0);
         this.radiusRightBottom = (float)typedArray.getDimensionPixelSize(R.styleable.NPReaderCornerImgView_radius_right_bottom, 0);
         this.radiusLeftBottom = (float)typedArray.getDimensionPixelSize(R.styleable.NPReaderCornerImgView_radius_left_bottom, 0);
         typedArray.recycle();
      } else {
         this.radiusLeftTop = this.radiusRightTop = this.radiusRightBottom = this.radiusLeftBottom = this.radius;
         typedArray.recycle();
      }

      this.paint = new Paint();
      Paint currentPaint = this.paint;
      if (currentPaint != null) {
         currentPaint.setAntiAlias(true);
      }

   }

   public NPReaderCornerImgView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      int w = this.getWidth();
      int h = this.getHeight();
      // Every radius must be strictly less than both width and height, otherwise no clip is
      // applied; a zero-size view is never clipped.
      if ((float)w > this.radiusLeftTop && (float)w > this.radiusLeftBottom && (float)w > this.radiusRightTop && (float)w > this.radiusRightBottom && (float)h > this.radiusLeftTop && (float)h > this.radiusLeftBottom && (float)h > this.radiusRightTop && (float)h > this.radiusRightBottom) {
         // The path is created once and reset on later draws, so repeated draws reuse the same
         // Path object.
         if (this.cornerPath == null) {
            this.cornerPath = new Path();
         } else {
            Path existing = this.cornerPath;
            if (existing != null) {
               existing.reset();
            }
         }

         Path path = this.cornerPath;
         if (path != null) {
            // Traced clockwise from the top edge: each straight edge stops one radius short of a
            // corner and a quadratic curve with its control point on the corner rounds it; width
            // 200, height 100 and radii 10 go (10,0) to (190,0), curve via (200,0) to (200,10),
            // down to (200,90), and so on.
            path.moveTo(this.radiusLeftTop, 0.0F);
         }

         path = this.cornerPath;
         if (path != null) {
            path.lineTo((float)w - this.radiusRightTop, 0.0F);
         }

         path = this.cornerPath;
         if (path != null) {
            path.quadTo((float)w, 0.0F, (float)w, this.radiusRightTop);
         }

         path = this.cornerPath;
         if (path != null) {
            path.lineTo((float)w, (float)h - this.radiusRightBottom);
         }

         path = this.cornerPath;
         if (path != null) {
            path.quadTo((float)w, (float)h, (float)w - this.radiusRightBottom, (float)h);
         }

         path = this.cornerPath;
         if (path != null) {
            path.lineTo(this.radiusLeftBottom, (float)h);
         }

         path = this.cornerPath;
         if (path != null) {
            path.quadTo(0.0F, (float)h, 0.0F, (float)h - this.radiusLeftBottom);
         }

         path = this.cornerPath;
         if (path != null) {
            path.lineTo(0.0F, this.radiusLeftTop);
         }

         path = this.cornerPath;
         if (path != null) {
            path.quadTo(0.0F, 0.0F, this.radiusLeftTop, 0.0F);
         }

         Path clip = this.cornerPath;
         Intrinsics.checkNotNull(clip);
         // Clipping must happen before super.onDraw so the image is drawn only inside the rounded
         // outline.
         canvas.clipPath(clip);
      }

      super.onDraw(canvas);
   }
}
