/*
 * Shows a notice dialog after an account close; it cannot be cancelled from outside, and both of
 * its buttons dismiss it. Companion.show2 creates it, attaches the DismissListener, adds it
 * through a transaction that tolerates state loss, and reports a "close_success_show" event with
 * the logged-in user's platform. onCreateDialog builds an AlertDialog through BaseDialog.
 * onActivityCreated then places the fragment's inflated view, where onViewCreated attached the
 * button listeners, into that dialog. Every dismissal ends in onDismiss, which notifies the
 * listener.
 */
package com.teltavik.fiction.read.story.book.naccount.view.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.naccount.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

import app.discover.adapter.AccountEventReporter;
import app.discover.adapter.BaseDialog;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.LoginManager;
import app.discover.adapter.AppLogger;

/**
 * describe：提示框（Dialog）
 */
public final class NPCloseAccountDialog extends NPFixDialogFragment {

     public static final Companion Companion = new Companion(null);

     /**
      * Log tag used when adding the fragment fails in show.
      */
     private final String tag;
     private DismissListener dismissListener;

     /**
      * 内部管理的类
      */
     public static final class Companion {
          private Companion() {
          }

          /**
           * The event is reported even if show could not add the dialog, because show catches that
           * failure itself.
           */
          public void show2(FragmentManager fm, DismissListener listener) {
               NPCloseAccountDialog dlg = new NPCloseAccountDialog();
               dlg.dismissListener = listener;
               dlg.show(fm, "NPCloseAccountDialog");

               NPLoginUserInfo info = LoginManager.Companion.getInstance().getUserInfo();
               // A logged-out user yields a null platform; the mask 4 with the trailing null
               // leaves the third parameter at its default.
               AccountEventReporter.trackAccountClose$default(AccountEventReporter.INSTANCE, "close_success_show",
                       info == null ? null : info.getPlatform(), null, 4, null);
          }

         public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
             this();
         }
     }

     /**
      * 关闭回调接口
      */
     public interface DismissListener {
          public void onDismissed();
     }

     public NPCloseAccountDialog() {
          this.tag = NPCloseAccountDialog.class.getSimpleName();
     }

     @Override
     public Dialog onCreateDialog(Bundle savedInstanceState) {
          return this.createDialog(savedInstanceState);
     }

     public AlertDialog createDialog(Bundle savedInstanceState) {

          // Non-cancelable at the builder level; onActivityCreated repeats this on the dialog and
          // the fragment.
          BaseDialog builder =
                  new BaseDialog(requireContext()).setCancelable(false).setLayout(R.layout.layout_dlg_close_account);
          return builder.create();
     }

     @Override
     public void show(FragmentManager manager, String tag) {
          try {
               // commitAllowingStateLoss avoids the state-saved exception at commit. Any
               // IllegalStateException from the manager is logged, and the dialog is then not
               // shown.
               FragmentTransaction fragmentTransaction = manager.beginTransaction();
               fragmentTransaction.add(this, tag);
               fragmentTransaction.commitAllowingStateLoss();
          } catch (IllegalStateException e) {
               String tag1 = this.tag;
               AppLogger.e(tag1, "show AddLibrarySuccessDialog error: " + e);
          }
     }

     @Override
     public void onActivityCreated(Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);

          Dialog dialog = getDialog();
          if (dialog != null) {
               // Setting the fragment's view makes the shown content the one whose close and
               // confirm buttons got listeners in onViewCreated.
               if (dialog instanceof AlertDialog) {
                    ((AlertDialog) dialog).setView(getView());
               }
               dialog.setCanceledOnTouchOutside(false);
               Window window = dialog.getWindow();
               if (window != null) {
                    window.setDimAmount(0.7f);
               }
               // The fragment-level flag also blocks back-button cancelling.
               setCancelable(false);
          }
     }

     @Override
     public void onDismiss(DialogInterface dialog) {
          // The listener runs on every dismissal, from either button or any other path.
          super.onDismiss(dialog);
          DismissListener dismissListener = this.dismissListener;
          if (dismissListener != null) {
               dismissListener.onDismissed();
          }
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          return inflater.inflate(R.layout.layout_dlg_close_account, container, false);
     }

     @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
          super.onViewCreated(view, savedInstanceState);
          // 取消关闭弹窗
          AppCompatImageView close = (AppCompatImageView) (getView() == null ? null : getView().findViewById(R.id.iv_close));
          if (close != null) {
               close.setOnClickListener(view1 -> dismissAllowingStateLoss());
          }
          // 确定关闭弹窗
          LatoBoldTextView receive =
                  (LatoBoldTextView) (getView() == null ? null : getView().findViewById(R.id.tv_got_it));
          if (receive != null) {
               // Confirm does the same as close, so the listener cannot tell which button was
               // pressed.
               receive.setOnClickListener(view1 -> dismissAllowingStateLoss());
          }
     }

     public static final /* synthetic */ void access$setDismissListener$p(NPCloseAccountDialog dialog, DismissListener listener) {
          dialog.dismissListener = listener;
     }

     public void _$_clearFindViewByIdCache() {
     }
}
