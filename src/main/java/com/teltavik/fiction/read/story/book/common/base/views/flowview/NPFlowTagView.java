/*
 * A single clickable tag chip. Construction inflates the item_flow_text layout into this view,
 * adjusts the margins of its tv_label_name label and hooks the label's clicks. updateItem binds an
 * NPFlowItem, showing its name and switching text color and background by its selected flag; a
 * click hands the bound item to the callback from setOnItemClick, except for a selected item in
 * single-choice mode. Until updateItem is first called the bound item is null, and a click passes
 * null to the callback.
 */
package com.teltavik.fiction.read.story.book.common.base.views.flowview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teltavik.fiction.read.story.book.common.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;

import app.discover.adapter.DensityUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NPFlowTagView extends LinearLayout {
   private NPFlowItem item;
   /**
    * Optional; while it is unset, clicks do nothing beyond the single-choice check.
    */
   private Function1<? super NPFlowItem, Unit> onItemClick;

   public NPFlowTagView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Passing this view as the root attaches the inflated children to it, which is why
      // findViewById on this view finds the label afterwards.
      LayoutInflater.from(context).inflate(R.layout.item_flow_text, (ViewGroup)this);
      this.applyLabelMargins();
      // Both steps need the label, so they must come after the inflation.
      this.bindClickListener();
   }

   // Bit 4 of the mask defaults the style attribute
   public NPFlowTagView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public NPFlowTagView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   /**
    * Replaces any earlier callback; passing null makes clicks do nothing.
    */
   public final void setOnItemClick(Function1<? super NPFlowItem, Unit> onClick) {
      this.onItemClick = onClick;
   }

   // Gives the label 5dp top and bottom and 10dp start margins
   private final void applyLabelMargins() {
      try {
         LatoRegularTextView label = (LatoRegularTextView)this.findViewById(R.id.tv_label_name);
         // The label's params type depends on the parent it has inside the inflated layout; only
         // relative and linear params are changed, and any other type is left as it is.
         if ((label == null ? null : label.getLayoutParams()) instanceof RelativeLayout.LayoutParams) {
            LatoRegularTextView paramsLabel = (LatoRegularTextView)this.findViewById(R.id.tv_label_name);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(paramsLabel == null ? null : paramsLabel.getLayoutParams());
            if (params != null) {
               params.topMargin = DensityUtils.dpToPx(5.0F);
            }

            if (params != null) {
               params.setMarginStart(DensityUtils.dpToPx(10.0F));
            }

            if (params != null) {
               params.bottomMargin = DensityUtils.dpToPx(5.0F);
            }

            LatoRegularTextView targetLabel = (LatoRegularTextView)this.findViewById(R.id.tv_label_name);
            if (targetLabel != null) {
               // Setting the params back makes the label request a new layout with the changed
               // margins.
               targetLabel.setLayoutParams((ViewGroup.LayoutParams)params);
            }
         } else {
            LatoRegularTextView checkedLabel = (LatoRegularTextView)this.findViewById(R.id.tv_label_name);
            if ((checkedLabel == null ? null : checkedLabel.getLayoutParams()) instanceof LinearLayout.LayoutParams) {
               LatoRegularTextView paramsLabel = (LatoRegularTextView)this.findViewById(R.id.tv_label_name);
               LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)(paramsLabel == null ? null : paramsLabel.getLayoutParams());
               if (params != null) {
                  params.topMargin = DensityUtils.dpToPx(5.0F);
               }

               if (params != null) {
                  params.setMarginStart(DensityUtils.dpToPx(10.0F));
               }

               if (params != null) {
                  params.bottomMargin = DensityUtils.dpToPx(5.0F);
               }

               LatoRegularTextView targetLabel = (LatoRegularTextView)this.findViewById(R.id.tv_label_name);
               if (targetLabel != null) {
                  targetLabel.setLayoutParams((ViewGroup.LayoutParams)params);
               }
            }
         }
      } catch (Exception e) {
         // Any failure, such as a failing cast, is printed and swallowed, leaving the label with
         // its inflated margins.
         e.printStackTrace();
      }

   }

   private final void bindClickListener() {
      LatoRegularTextView label = (LatoRegularTextView)this.findViewById(R.id.tv_label_name);
      if (label != null) {
         // The handler reads the item at click time, so it sees whatever updateItem bound last.
         label.setOnClickListener(view -> onLabelClick(this, view));
      }

   }

   private static final void onLabelClick(NPFlowTagView tagView, View view) {
      NPFlowItem current = tagView.item;
      // A null item counts as not single, so the callback still fires, with null.
      boolean single;
      if (current != null) {
         single = current.isSingle();
      } else {
         single = false;
      }

      // A selected tag in single-choice mode ignores further clicks
      if (single) {
         current = tagView.item;
         boolean selected;
         if (current != null) {
            selected = current.isSelected();
         } else {
            selected = false;
         }

         if (selected) {
            return;
         }
      }

      Function1<? super NPFlowItem, Unit> listener = tagView.onItemClick;
      if (listener != null) {
         // The callback decides what the click means; this view does not change the item's flags
         // itself.
         listener.invoke(tagView.item);
      }

   }

   public final void updateItem(NPFlowItem newItem) {
      this.item = newItem;
      LatoRegularTextView label = (LatoRegularTextView)this.findViewById(R.id.tv_label_name);
      if (label != null) {
         NPFlowItem current = this.item;
         Object text;
         if (current != null) {
            text = current.getName();
         } else {
            text = null;
         }

         // A null item sets null text on the label.
         label.setText((CharSequence)text);
      }

      newItem = this.item;
      // A null item is shown in the unselected style.
      if (newItem != null && newItem.isSelected()) {
         label = (LatoRegularTextView)this.findViewById(R.id.tv_label_name);
         if (label != null) {
            // Text color and background change together, and the else branch restores both, so a
            // view that is bound again never keeps half of the old style.
            label.setTextColor(Color.parseColor("#5680FA"));
         }

         label = (LatoRegularTextView)this.findViewById(R.id.tv_label_name);
         if (label != null) {
            label.setBackgroundResource(R.drawable.shape_solid_round_selected_light_blue_r60);
         }
      } else {
         label = (LatoRegularTextView)this.findViewById(R.id.tv_label_name);
         if (label != null) {
            label.setTextColor(Color.parseColor("#999999"));
         }

         label = (LatoRegularTextView)this.findViewById(R.id.tv_label_name);
         if (label != null) {
            label.setBackgroundResource(R.drawable.shape_solid_round_ffffff_r60);
         }
      }

   }
}
