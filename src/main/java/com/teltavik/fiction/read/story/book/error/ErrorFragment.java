/*
 * Shows a full-page network error view and passes its retry and back taps to an ErrorCallback.
 * newInstance sets the callback before the fragment is attached. If it is still missing when
 * onAttach runs, a host context that implements ErrorCallback fills it in. onViewCreated wires
 * both taps after inflation and shows the top bar only when topBarVisible is true.
 */
package com.teltavik.fiction.read.story.book.error;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.NBaseFragment;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;

import app.discover.adapter.ErrorCallback;

public final class ErrorFragment extends NBaseFragment {
   private boolean topBarVisible;
   /**
    * Null until newInstance or onAttach sets it. While it is null, taps on retry and back do
    * nothing.
    */
   private ErrorCallback callback;
   public static final ErrorFragment.Companion Companion = new ErrorFragment.Companion();

   /**
    * Reads the field at tap time rather than when the listener is made, so a callback set after
    * the view is built is still used.
    */
   private static final void onRetryClicked(ErrorFragment fragment, View view){
      ErrorCallback callback = fragment.callback;
      if (callback != null) {
         callback.onRetry();
      }
   }

   private static final void onBackClicked(ErrorFragment fragment, View view){
      ErrorCallback callback = fragment.callback;
      if (callback != null) {
         callback.onBack();
      }
   }

   @Override
   public void onAttach(Context context){
      super.onAttach(context);
      // Recreated by the system, the page has no callback: it takes its host, which hands itself to newInstance.
      if (this.callback == null && context instanceof ErrorCallback) {
         this.callback = (ErrorCallback)context;
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
      return inflater.inflate(R.layout.view_network_error_page, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState){
      super.onViewCreated(view, savedInstanceState);
      // Returns the view inflated in onCreateView, so these lookups find views from
      // view_network_error_page.
      View root = this.getView();
      LatoRegularTextView retryView = (LatoRegularTextView)(root == null ? null : root.findViewById(R.id.tv_try_again));
      if (retryView != null) {
         retryView.setOnClickListener(v -> onRetryClicked(this, v));
      }

      root = this.getView();
      RelativeLayout topBar = (RelativeLayout)(root == null ? null : root.findViewById(R.id.rl_error_top_bar));
      // Uses GONE rather than INVISIBLE, so a hidden top bar takes no room in the page layout.
      topBar.setVisibility(this.topBarVisible ? View.VISIBLE : View.GONE);
      root = this.getView();
      ImageView backView = (ImageView)(root == null ? null : root.findViewById(R.id.iv_error_back));
      backView.setOnClickListener(v -> onBackClicked(this, v));

   }

   /** An error page whose retry and back taps go to the callback. */
   public static ErrorFragment newInstance(ErrorCallback callback) {
      ErrorFragment fragment = new ErrorFragment();
      fragment.callback = callback;
      return fragment;
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
