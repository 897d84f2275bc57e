package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/np_stack_up_sku.xml, as the view binding generator would write it. */
public final class NPStackUpSkuBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvBonus;

  @NonNull
  public final android.view.View groupBonus;

  @NonNull
  public final android.widget.ImageView ivCloseBonus;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivExtraBonus;

  @NonNull
  public final android.widget.TextView tvExtraBonus;

  @NonNull
  public final android.widget.FrameLayout layoutContent;

  @NonNull
  public final android.view.View vSelected;

  @NonNull
  public final android.widget.TextView tvBuy1;

  @NonNull
  public final android.widget.TextView tvBuy2;

  @NonNull
  public final android.widget.TextView tvBuy3;

  @NonNull
  public final android.widget.FrameLayout clCard1;

  @NonNull
  public final android.widget.FrameLayout clCard2;

  @NonNull
  public final android.widget.FrameLayout clCard3;

  @NonNull
  public final android.widget.TextView tvCountdown;

  @NonNull
  public final android.widget.FrameLayout clRoot;

  @NonNull
  public final android.widget.TextView tvCoins1;

  @NonNull
  public final android.widget.TextView tvBonusCoins1;

  @NonNull
  public final android.view.View vBonusDivider1;

  @NonNull
  public final android.widget.TextView tvExtra1;

  @NonNull
  public final android.widget.TextView tvLabel1;

  @NonNull
  public final android.view.View vCardFrame1;

  @NonNull
  public final android.widget.TextView tvCoins2;

  @NonNull
  public final android.widget.TextView tvBonusCoins2;

  @NonNull
  public final android.widget.TextView tvGiftCoins2;

  @NonNull
  public final android.view.View vBonusDivider2;

  @NonNull
  public final android.widget.TextView tvExtra2;

  @NonNull
  public final android.widget.TextView tvLabel2;

  @NonNull
  public final android.view.View vCardFrame2;

  @NonNull
  public final android.view.View vCardHeader2;

  @NonNull
  public final android.widget.ImageView ivLock2;

  @NonNull
  public final android.widget.TextView tvCoins3;

  @NonNull
  public final android.widget.TextView tvBonusCoins3;

  @NonNull
  public final android.widget.TextView tvGiftCoins3;

  @NonNull
  public final android.view.View vBonusDivider3;

  @NonNull
  public final android.widget.TextView tvExtra3;

  @NonNull
  public final android.widget.TextView tvLabel3;

  @NonNull
  public final android.view.View vCardFrame3;

  @NonNull
  public final android.view.View vCardHeader3;

  @NonNull
  public final android.widget.ImageView ivLock3;

  private NPStackUpSkuBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvBonus, @NonNull android.view.View groupBonus, @NonNull android.widget.ImageView ivCloseBonus, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.ImageView ivExtraBonus, @NonNull android.widget.TextView tvExtraBonus, @NonNull android.widget.FrameLayout layoutContent, @NonNull android.view.View vSelected, @NonNull android.widget.TextView tvBuy1, @NonNull android.widget.TextView tvBuy2, @NonNull android.widget.TextView tvBuy3, @NonNull android.widget.FrameLayout clCard1, @NonNull android.widget.FrameLayout clCard2, @NonNull android.widget.FrameLayout clCard3, @NonNull android.widget.TextView tvCountdown, @NonNull android.widget.FrameLayout clRoot, @NonNull android.widget.TextView tvCoins1, @NonNull android.widget.TextView tvBonusCoins1, @NonNull android.view.View vBonusDivider1, @NonNull android.widget.TextView tvExtra1, @NonNull android.widget.TextView tvLabel1, @NonNull android.view.View vCardFrame1, @NonNull android.widget.TextView tvCoins2, @NonNull android.widget.TextView tvBonusCoins2, @NonNull android.widget.TextView tvGiftCoins2, @NonNull android.view.View vBonusDivider2, @NonNull android.widget.TextView tvExtra2, @NonNull android.widget.TextView tvLabel2, @NonNull android.view.View vCardFrame2, @NonNull android.view.View vCardHeader2, @NonNull android.widget.ImageView ivLock2, @NonNull android.widget.TextView tvCoins3, @NonNull android.widget.TextView tvBonusCoins3, @NonNull android.widget.TextView tvGiftCoins3, @NonNull android.view.View vBonusDivider3, @NonNull android.widget.TextView tvExtra3, @NonNull android.widget.TextView tvLabel3, @NonNull android.view.View vCardFrame3, @NonNull android.view.View vCardHeader3, @NonNull android.widget.ImageView ivLock3) {
    this.rootView = rootView;
    this.tvBonus = tvBonus;
    this.groupBonus = groupBonus;
    this.ivCloseBonus = ivCloseBonus;
    this.ivClose = ivClose;
    this.ivExtraBonus = ivExtraBonus;
    this.tvExtraBonus = tvExtraBonus;
    this.layoutContent = layoutContent;
    this.vSelected = vSelected;
    this.tvBuy1 = tvBuy1;
    this.tvBuy2 = tvBuy2;
    this.tvBuy3 = tvBuy3;
    this.clCard1 = clCard1;
    this.clCard2 = clCard2;
    this.clCard3 = clCard3;
    this.tvCountdown = tvCountdown;
    this.clRoot = clRoot;
    this.tvCoins1 = tvCoins1;
    this.tvBonusCoins1 = tvBonusCoins1;
    this.vBonusDivider1 = vBonusDivider1;
    this.tvExtra1 = tvExtra1;
    this.tvLabel1 = tvLabel1;
    this.vCardFrame1 = vCardFrame1;
    this.tvCoins2 = tvCoins2;
    this.tvBonusCoins2 = tvBonusCoins2;
    this.tvGiftCoins2 = tvGiftCoins2;
    this.vBonusDivider2 = vBonusDivider2;
    this.tvExtra2 = tvExtra2;
    this.tvLabel2 = tvLabel2;
    this.vCardFrame2 = vCardFrame2;
    this.vCardHeader2 = vCardHeader2;
    this.ivLock2 = ivLock2;
    this.tvCoins3 = tvCoins3;
    this.tvBonusCoins3 = tvBonusCoins3;
    this.tvGiftCoins3 = tvGiftCoins3;
    this.vBonusDivider3 = vBonusDivider3;
    this.tvExtra3 = tvExtra3;
    this.tvLabel3 = tvLabel3;
    this.vCardFrame3 = vCardFrame3;
    this.vCardHeader3 = vCardHeader3;
    this.ivLock3 = ivLock3;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NPStackUpSkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NPStackUpSkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.np_stack_up_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NPStackUpSkuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_bonus;
      android.widget.TextView tvBonus = rootView.findViewById(id);
      if (tvBonus == null) {
        break missingId;
      }
      id = R.id.group_bonus;
      android.view.View groupBonus = rootView.findViewById(id);
      if (groupBonus == null) {
        break missingId;
      }
      id = R.id.iv_close_bonus;
      android.widget.ImageView ivCloseBonus = rootView.findViewById(id);
      if (ivCloseBonus == null) {
        break missingId;
      }
      id = R.id.ivClose;
      android.widget.ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.iv_extra_bonus;
      android.widget.ImageView ivExtraBonus = rootView.findViewById(id);
      if (ivExtraBonus == null) {
        break missingId;
      }
      id = R.id.tv_extra_bonus;
      android.widget.TextView tvExtraBonus = rootView.findViewById(id);
      if (tvExtraBonus == null) {
        break missingId;
      }
      id = R.id.layout_content;
      android.widget.FrameLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }
      id = R.id.v_selected;
      android.view.View vSelected = rootView.findViewById(id);
      if (vSelected == null) {
        break missingId;
      }
      id = R.id.tv_buy1;
      android.widget.TextView tvBuy1 = rootView.findViewById(id);
      if (tvBuy1 == null) {
        break missingId;
      }
      id = R.id.tv_buy2;
      android.widget.TextView tvBuy2 = rootView.findViewById(id);
      if (tvBuy2 == null) {
        break missingId;
      }
      id = R.id.tv_buy3;
      android.widget.TextView tvBuy3 = rootView.findViewById(id);
      if (tvBuy3 == null) {
        break missingId;
      }
      id = R.id.cl_card1;
      android.widget.FrameLayout clCard1 = rootView.findViewById(id);
      if (clCard1 == null) {
        break missingId;
      }
      id = R.id.cl_card2;
      android.widget.FrameLayout clCard2 = rootView.findViewById(id);
      if (clCard2 == null) {
        break missingId;
      }
      id = R.id.cl_card3;
      android.widget.FrameLayout clCard3 = rootView.findViewById(id);
      if (clCard3 == null) {
        break missingId;
      }
      id = R.id.tv_countdown;
      android.widget.TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }
      id = R.id.cl_root;
      android.widget.FrameLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }
      id = R.id.tv_coins1;
      android.widget.TextView tvCoins1 = rootView.findViewById(id);
      if (tvCoins1 == null) {
        break missingId;
      }
      id = R.id.tv_bonus_coins1;
      android.widget.TextView tvBonusCoins1 = rootView.findViewById(id);
      if (tvBonusCoins1 == null) {
        break missingId;
      }
      id = R.id.v_bonus_divider1;
      android.view.View vBonusDivider1 = rootView.findViewById(id);
      if (vBonusDivider1 == null) {
        break missingId;
      }
      id = R.id.tv_extra1;
      android.widget.TextView tvExtra1 = rootView.findViewById(id);
      if (tvExtra1 == null) {
        break missingId;
      }
      id = R.id.tv_label1;
      android.widget.TextView tvLabel1 = rootView.findViewById(id);
      if (tvLabel1 == null) {
        break missingId;
      }
      id = R.id.v_card_frame1;
      android.view.View vCardFrame1 = rootView.findViewById(id);
      if (vCardFrame1 == null) {
        break missingId;
      }
      id = R.id.tv_coins2;
      android.widget.TextView tvCoins2 = rootView.findViewById(id);
      if (tvCoins2 == null) {
        break missingId;
      }
      id = R.id.tv_bonus_coins2;
      android.widget.TextView tvBonusCoins2 = rootView.findViewById(id);
      if (tvBonusCoins2 == null) {
        break missingId;
      }
      id = R.id.tv_gift_coins2;
      android.widget.TextView tvGiftCoins2 = rootView.findViewById(id);
      if (tvGiftCoins2 == null) {
        break missingId;
      }
      id = R.id.v_bonus_divider2;
      android.view.View vBonusDivider2 = rootView.findViewById(id);
      if (vBonusDivider2 == null) {
        break missingId;
      }
      id = R.id.tv_extra2;
      android.widget.TextView tvExtra2 = rootView.findViewById(id);
      if (tvExtra2 == null) {
        break missingId;
      }
      id = R.id.tv_label2;
      android.widget.TextView tvLabel2 = rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }
      id = R.id.v_card_frame2;
      android.view.View vCardFrame2 = rootView.findViewById(id);
      if (vCardFrame2 == null) {
        break missingId;
      }
      id = R.id.v_card_header2;
      android.view.View vCardHeader2 = rootView.findViewById(id);
      if (vCardHeader2 == null) {
        break missingId;
      }
      id = R.id.iv_lock2;
      android.widget.ImageView ivLock2 = rootView.findViewById(id);
      if (ivLock2 == null) {
        break missingId;
      }
      id = R.id.tv_coins3;
      android.widget.TextView tvCoins3 = rootView.findViewById(id);
      if (tvCoins3 == null) {
        break missingId;
      }
      id = R.id.tv_bonus_coins3;
      android.widget.TextView tvBonusCoins3 = rootView.findViewById(id);
      if (tvBonusCoins3 == null) {
        break missingId;
      }
      id = R.id.tv_gift_coins3;
      android.widget.TextView tvGiftCoins3 = rootView.findViewById(id);
      if (tvGiftCoins3 == null) {
        break missingId;
      }
      id = R.id.v_bonus_divider3;
      android.view.View vBonusDivider3 = rootView.findViewById(id);
      if (vBonusDivider3 == null) {
        break missingId;
      }
      id = R.id.tv_extra3;
      android.widget.TextView tvExtra3 = rootView.findViewById(id);
      if (tvExtra3 == null) {
        break missingId;
      }
      id = R.id.tv_label3;
      android.widget.TextView tvLabel3 = rootView.findViewById(id);
      if (tvLabel3 == null) {
        break missingId;
      }
      id = R.id.v_card_frame3;
      android.view.View vCardFrame3 = rootView.findViewById(id);
      if (vCardFrame3 == null) {
        break missingId;
      }
      id = R.id.v_card_header3;
      android.view.View vCardHeader3 = rootView.findViewById(id);
      if (vCardHeader3 == null) {
        break missingId;
      }
      id = R.id.iv_lock3;
      android.widget.ImageView ivLock3 = rootView.findViewById(id);
      if (ivLock3 == null) {
        break missingId;
      }
      return new NPStackUpSkuBinding((android.widget.LinearLayout) rootView, tvBonus, groupBonus, ivCloseBonus, ivClose, ivExtraBonus, tvExtraBonus, layoutContent, vSelected, tvBuy1, tvBuy2, tvBuy3, clCard1, clCard2, clCard3, tvCountdown, clRoot, tvCoins1, tvBonusCoins1, vBonusDivider1, tvExtra1, tvLabel1, vCardFrame1, tvCoins2, tvBonusCoins2, tvGiftCoins2, vBonusDivider2, tvExtra2, tvLabel2, vCardFrame2, vCardHeader2, ivLock2, tvCoins3, tvBonusCoins3, tvGiftCoins3, vBonusDivider3, tvExtra3, tvLabel3, vCardFrame3, vCardHeader3, ivLock3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
