package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/vip_purchase.xml, as the view binding generator would write it. */
public final class VipPurchaseBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.FrameLayout clMonthly;

  @NonNull
  public final android.widget.FrameLayout clYearly;

  @NonNull
  public final android.widget.TextView tvSubscriptionNotice;

  @NonNull
  public final android.widget.TextView tvTermsOfService;

  @NonNull
  public final android.widget.TextView tvPrivacyPolicy;

  @NonNull
  public final android.view.View statusBarSpace;

  @NonNull
  public final android.view.View vRight01;

  @NonNull
  public final android.view.View vRight02;

  @NonNull
  public final android.view.View vRight03;

  @NonNull
  public final android.widget.TextView tvMonthlyTitle;

  @NonNull
  public final android.widget.TextView tvMonthlyPrice;

  @NonNull
  public final android.widget.TextView tvMonthlyDesc;

  @NonNull
  public final android.widget.TextView tvYearlyTag;

  @NonNull
  public final android.widget.TextView tvYearlyBilled;

  @NonNull
  public final android.widget.TextView tvYearlyOriginalPrice;

  @NonNull
  public final android.widget.TextView tvYearlyPrice;

  @NonNull
  public final android.widget.TextView tvYearlyDesc;

  @NonNull
  public final android.widget.FrameLayout clRoot;

  private VipPurchaseBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.FrameLayout clMonthly, @NonNull android.widget.FrameLayout clYearly, @NonNull android.widget.TextView tvSubscriptionNotice, @NonNull android.widget.TextView tvTermsOfService, @NonNull android.widget.TextView tvPrivacyPolicy, @NonNull android.view.View statusBarSpace, @NonNull android.view.View vRight01, @NonNull android.view.View vRight02, @NonNull android.view.View vRight03, @NonNull android.widget.TextView tvMonthlyTitle, @NonNull android.widget.TextView tvMonthlyPrice, @NonNull android.widget.TextView tvMonthlyDesc, @NonNull android.widget.TextView tvYearlyTag, @NonNull android.widget.TextView tvYearlyBilled, @NonNull android.widget.TextView tvYearlyOriginalPrice, @NonNull android.widget.TextView tvYearlyPrice, @NonNull android.widget.TextView tvYearlyDesc, @NonNull android.widget.FrameLayout clRoot) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.clMonthly = clMonthly;
    this.clYearly = clYearly;
    this.tvSubscriptionNotice = tvSubscriptionNotice;
    this.tvTermsOfService = tvTermsOfService;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.statusBarSpace = statusBarSpace;
    this.vRight01 = vRight01;
    this.vRight02 = vRight02;
    this.vRight03 = vRight03;
    this.tvMonthlyTitle = tvMonthlyTitle;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvMonthlyDesc = tvMonthlyDesc;
    this.tvYearlyTag = tvYearlyTag;
    this.tvYearlyBilled = tvYearlyBilled;
    this.tvYearlyOriginalPrice = tvYearlyOriginalPrice;
    this.tvYearlyPrice = tvYearlyPrice;
    this.tvYearlyDesc = tvYearlyDesc;
    this.clRoot = clRoot;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vip_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      android.widget.ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.cl_monthly;
      android.widget.FrameLayout clMonthly = rootView.findViewById(id);
      if (clMonthly == null) {
        break missingId;
      }
      id = R.id.cl_yearly;
      android.widget.FrameLayout clYearly = rootView.findViewById(id);
      if (clYearly == null) {
        break missingId;
      }
      id = R.id.tv_subscription_notice;
      android.widget.TextView tvSubscriptionNotice = rootView.findViewById(id);
      if (tvSubscriptionNotice == null) {
        break missingId;
      }
      id = R.id.tv_terms_of_service;
      android.widget.TextView tvTermsOfService = rootView.findViewById(id);
      if (tvTermsOfService == null) {
        break missingId;
      }
      id = R.id.tv_privacy_policy;
      android.widget.TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }
      id = R.id.status_bar_space;
      android.view.View statusBarSpace = rootView.findViewById(id);
      if (statusBarSpace == null) {
        break missingId;
      }
      id = R.id.v_right01;
      android.view.View vRight01 = rootView.findViewById(id);
      if (vRight01 == null) {
        break missingId;
      }
      id = R.id.v_right02;
      android.view.View vRight02 = rootView.findViewById(id);
      if (vRight02 == null) {
        break missingId;
      }
      id = R.id.v_right03;
      android.view.View vRight03 = rootView.findViewById(id);
      if (vRight03 == null) {
        break missingId;
      }
      id = R.id.tv_monthly_title;
      android.widget.TextView tvMonthlyTitle = rootView.findViewById(id);
      if (tvMonthlyTitle == null) {
        break missingId;
      }
      id = R.id.tv_monthly_price;
      android.widget.TextView tvMonthlyPrice = rootView.findViewById(id);
      if (tvMonthlyPrice == null) {
        break missingId;
      }
      id = R.id.tv_monthly_desc;
      android.widget.TextView tvMonthlyDesc = rootView.findViewById(id);
      if (tvMonthlyDesc == null) {
        break missingId;
      }
      id = R.id.tv_yearly_tag;
      android.widget.TextView tvYearlyTag = rootView.findViewById(id);
      if (tvYearlyTag == null) {
        break missingId;
      }
      id = R.id.tv_yearly_billed;
      android.widget.TextView tvYearlyBilled = rootView.findViewById(id);
      if (tvYearlyBilled == null) {
        break missingId;
      }
      id = R.id.tv_yearly_original_price;
      android.widget.TextView tvYearlyOriginalPrice = rootView.findViewById(id);
      if (tvYearlyOriginalPrice == null) {
        break missingId;
      }
      id = R.id.tv_yearly_price;
      android.widget.TextView tvYearlyPrice = rootView.findViewById(id);
      if (tvYearlyPrice == null) {
        break missingId;
      }
      id = R.id.tv_yearly_desc;
      android.widget.TextView tvYearlyDesc = rootView.findViewById(id);
      if (tvYearlyDesc == null) {
        break missingId;
      }
      id = R.id.cl_root;
      android.widget.FrameLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }
      return new VipPurchaseBinding((android.widget.LinearLayout) rootView, ivClose, clMonthly, clYearly, tvSubscriptionNotice, tvTermsOfService, tvPrivacyPolicy, statusBarSpace, vRight01, vRight02, vRight03, tvMonthlyTitle, tvMonthlyPrice, tvMonthlyDesc, tvYearlyTag, tvYearlyBilled, tvYearlyOriginalPrice, tvYearlyPrice, tvYearlyDesc, clRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
