/*
 * Builds a media holder from two loading image views stacked at the centre of a RelativeLayout,
 * sized from the root's width. A layout-change listener feeds that width to setSize, which derives
 * the cell size and applies it to both views. updateLayout styles each view, tilts the left one by
 * -8 degrees and the right one by 8 so they fan out, and registers each view with the
 * NativeAdViewItem listener.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardavio.android.armada.R;
import com.gardavio.android.armada.core.ArmadaLoadingView;

import kotlin.jvm.internal.Intrinsics;

 public final class DualLoadingView implements MediaHolder {
     private final NativeAdViewItem listener;
     private final RelativeLayout root;
     private final ArmadaLoadingView leftView;
     private final ArmadaLoadingView rightView;
     private final Context context;
     /**
      * Last root width seen; used to skip recalculating when the width has not changed.
      */
     private int size;
     /**
      * Eighty percent of size, used as each image's width.
      */
     private int cellSize;
     /**
      * Half of cellSize, used as each image's height despite the name.
      */
     private int cellPadding;

     public DualLoadingView(Context context, NativeAdViewItem listener) {
          Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
          Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
          this.context = context;
          this.listener = listener;
          this.root = new RelativeLayout(this.context);
          RelativeLayout rootLayout = this.root;
          rootLayout.addOnLayoutChangeListener( (View.OnLayoutChangeListener)(new View.OnLayoutChangeListener() {
               public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Only the width is passed on. This fires on every layout pass, but setSize
                    // ignores repeated widths.
                    DualLoadingView.this.setSize(right - left);
               }
          }));
          this.leftView = new ArmadaLoadingView(this.context);
          this.rightView = new ArmadaLoadingView(this.context);
          rootLayout = this.root;
          // addView without explicit params gives each child RelativeLayout default params, and
          // the cast in applyLayoutParams relies on that.
          rootLayout.addView((View)this.leftView);
          rootLayout = this.root;
          rootLayout.addView((View)this.rightView);
     }

     @Override
     public View getView() {
          return (View)this.root;
     }

     @Override
     public void release() {
     }

     @Override
     public void updateLayout() {
          this.setupImage((ImageView)this.leftView, (float)-8);
          this.setupImage((ImageView)this.rightView, (float)8);
     }

     @Override
     public boolean supportsAutoPlay() {
          return true;
     }

     public final void setSize(int size) {
          if (this.size != size) {
               this.size = size;
               double scaled = (double)size;
               Double.isNaN(scaled);
               // Example: a width of 500 gives cellSize 400 and cellPadding 200, so each image is
               // 400 wide and 200 tall. The Double.isNaN results are discarded.
               this.cellSize = (int)(0.8 * scaled);
               scaled = (double)this.cellSize;
               Double.isNaN(scaled);
               this.cellPadding = (int)(0.5 * scaled);
               this.applyLayoutParams((ImageView)this.leftView);
               this.applyLayoutParams((ImageView)this.rightView);
          }

     }

     private final void setupImage(ImageView view, float side) {
          this.applyLayoutParams(view);
          view.setScaleType(ImageView.ScaleType.CENTER_CROP);
          view.setRotation(side);
          // -1 as an ARGB int is opaque white, which frames each image inside its padding.
          view.setBackgroundColor(-1);
          Resources resources = this.context.getResources();
          int padding = resources.getDimensionPixelSize(R.dimen.album_media_padding);
          view.setPadding(padding, padding, padding, padding);
          // setCropToPadding only exists from API 16, hence the version check.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
               view.setCropToPadding(true);
          }

          this.listener.addAttachListener(view);
     }

     private final void applyLayoutParams(ImageView view) {
          ViewGroup.LayoutParams params = view.getLayoutParams();
          if (params == null) {
               // Thrown when the view has no layout params, which happens if this runs before the
               // view is added to a parent.
               throw new NullPointerException(StringDecryptor.decrypt(""));
          } else {
               RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)params;
               layoutParams.width = this.cellSize;
               layoutParams.height = this.cellPadding;
               // 13 is RelativeLayout.CENTER_IN_PARENT, so both views share one centre and differ
               // only in rotation.
               layoutParams.addRule(13);
          }
     }
}
