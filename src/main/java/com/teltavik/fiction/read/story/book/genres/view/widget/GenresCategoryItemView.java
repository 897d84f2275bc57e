/*
 * Collapsible category header that inflates its own layout and toggles a child list when its row
 * is tapped. Each tap hides or shows the list, sets the indicator to "+" or "-", flips the
 * expanded flag and then reports an open or close event carrying the category name's current text.
 * The flag starts false, so the first tap takes the show branch.
 */
package com.teltavik.fiction.read.story.book.genres.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.PageReporter;

public final class GenresCategoryItemView extends LinearLayout {
    /**
     * Tracks the state before the next tap; it flips only after the view changes so that the
     * report sees the new state.
     */
    private boolean expanded;

    private String label;

    public GenresCategoryItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        this.label = "";
        // Inflates into this view itself, so the findViewById calls below find the layout's
        // children; this must run before setupClickListener.
        LayoutInflater.from(context).inflate(R.layout.layout_genres_category_item_view, this);
        setupClickListener();
    }

    public GenresCategoryItemView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 of the mask marks the third parameter as defaulted, so defStyleAttr becomes 0.
        this(context, attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    private final void setupClickListener() {
        // If the layout has no such row, no listener is set and the view never toggles.
        ConstraintLayout categoryItem = (ConstraintLayout) findViewById(R.id.view_category_item);
        if (categoryItem != null) {
            categoryItem.setOnClickListener(v -> {
                toggle();
            });
        }

    }
      /**
       * Branches on the state before the flip: an expanded view hides the list and shows "+", a
       * collapsed one shows the list and "-".
       */
      private  void toggle (){
          if (this.expanded){
              RecyclerView categoryList = (RecyclerView) this.findViewById(R.id.rcv_category_item);
              if (categoryList != null) {
                  categoryList.setVisibility(View.GONE);
              }

              LatoBoldTextView tvExpandStatus = (LatoBoldTextView) this.findViewById(R.id.tv_expand_status);
              if (tvExpandStatus != null) {
                  tvExpandStatus.setText("+");
              }
          }else {
              RecyclerView categoryList = (RecyclerView) this.findViewById(R.id.rcv_category_item);
              if (categoryList != null) {
                  categoryList.setVisibility(View.VISIBLE);
              }

              LatoBoldTextView tvExpandStatus = (LatoBoldTextView) this.findViewById(R.id.tv_expand_status);
              if (tvExpandStatus != null) {
                  tvExpandStatus.setText("-");
              }
          }

          // The flip comes after the view updates, so the report block below reads the state the
          // user now sees.
          this.expanded = !this.expanded;

          LatoBoldTextView tvCategoryName = (LatoBoldTextView) this.findViewById(R.id.tv_category_name);
          // This local hides the label field, which stays unchanged; it stays null when the name
          // view is missing or has no text, and null is what gets reported.
          String label = null;
          if (tvCategoryName != null) {

              CharSequence charSequence = tvCategoryName.getText();

              if (charSequence != null) {
                  label = charSequence.toString();
              }
          }
          // the trailing mask tells the reporter which arguments take their default values
          if (expanded) {
              // Mask 40 is 8 + 32, so the fourth and sixth arguments fall back to defaults; the
              // close call's 42 adds 2, so its null second argument is defaulted too.
              PageReporter.reportAllTagsPage$default(PageReporter.instance, "click", "show_categories", "click_open", null, label, 0, 40, null);
          } else {
              PageReporter.reportAllTagsPage$default(PageReporter.instance, "click", null, "click_close", null, label, 0, 42, null);
          }
    }

    public GenresCategoryItemView(Context context, AttributeSet attributeSet) {
        // Mask 4 makes the three-argument constructor receive defStyleAttr 0.
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
