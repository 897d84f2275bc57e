/*
 * Shows a non-cancelable purchase-information tip with a title, body text, a "got it" button and a
 * close icon. Companion.show packs the texts, book and chapter ids and source into the fragment
 * arguments. onViewCreated reads them back into fields and the text views. The positive button
 * reports a click with those fields and dismisses; the close icon only dismisses. onCreateDialog
 * builds the AlertDialog without content, and onActivityCreated later puts the inflated layout
 * into it and sets window options.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;

import app.discover.adapter.RcoinEventTracker;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class NPSkuTipsDialog extends NPFixDialogFragment {
    /**
     * Shows under a fixed tag; a second call adds another instance, since the fragment manager
     * does not deduplicate by tag.
     */
    public static final class Companion {private Companion() {}public final void show(FragmentManager fm, String title, String content, int bookId, int chapterId, String source) {
        NPSkuTipsDialog dialog = new NPSkuTipsDialog();
        final Bundle bundle = new Bundle();
        bundle.putString("tips_title", title);
        bundle.putString("tips_content", content);
        bundle.putInt("tips_book_id", bookId);
        bundle.putInt("tips_chapter_id", chapterId);
        bundle.putString("tips_source", source);
        dialog.setArguments(bundle);
        dialog.show(fm, "NPSkuTipsDialog");
    }}
    public static final Companion Companion = new Companion();
    private final String tag = NPSkuTipsDialog.class.getSimpleName();
    /**
     * Both ids stay -1 until onViewCreated reads the arguments; the click report reads whatever
     * value is current at tap time.
     */
    private int bookId = -1;
    private int chapterId = -1;
    private String source;
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return (Dialog)this.createAlertDialog(savedInstanceState);
    }
    /**
     * The builder has no content view yet. setCancelable(false) here, plus the calls in
     * onActivityCreated, keep back presses and outside taps from closing it.
     */
    public AlertDialog createAlertDialog(@Nullable Bundle savedInstanceState) {
        NPSkuTipsDialog dialog = this;
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.requireContext())
                .setCancelable(false)
                .setPositiveButton((CharSequence)dialog.getString(R.string.reader_got_it), (dialogInterface, which)->{
                    // Fields are read when the button is pressed, so the source and ids loaded in
                    // onViewCreated are the ones reported.
                    RcoinEventTracker.trackEarnRcoins$default(RcoinEventTracker.INSTANCE, "click", dialog.source, "purchase_infomation", "click_gotit", null, null, dialog.bookId, dialog.chapterId, null, 304, null);
                    dialog.dismissAllowingStateLoss();
                });
        AlertDialog alertDialog = builder.create();
        return alertDialog;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = this.getDialog();
        if(dialog != null) {
            // Runs after onViewCreated, so getView() returns the filled layout that becomes the
            // dialog's content.
            if(dialog instanceof AlertDialog) {
                ((AlertDialog)dialog).setView(this.getView());
            }
            dialog.setCanceledOnTouchOutside(false);
            final Window window = dialog.getWindow();
            if(window != null) {
                window.setWindowAnimations(R.style.NoAnimation_Dialog);
                window.setDimAmount(0.5f);
            }
            // Also marks the fragment itself non-cancelable, in addition to the builder setting.
            this.setCancelable(false);
        }
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_purchase_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle bundle = this.getArguments();
        if(bundle != null) {
            final String tipsTitle = bundle.getString("tips_title");
            final String content = bundle.getString("tips_content");
            // A missing key falls back to -1, the same as the field's initial value.
            this.bookId = bundle.getInt("tips_book_id", -1);
            this.chapterId = bundle.getInt("tips_chapter_id", -1);
            this.source = bundle.getString("tips_source");
            final View titleRoot = this.getView();
            final LatoBoldTextView tvDgTitle = titleRoot == null ? null : titleRoot.findViewById(R.id.tv_dg_title);
            if(tvDgTitle != null) {
                tvDgTitle.setText(tipsTitle);
            }
            final View contentRoot = this.getView();
            final LatoRegularTextView tvDgContent = contentRoot == null ? null : contentRoot.findViewById(R.id.tv_dg_content);
            if(tvDgContent != null) {
                tvDgContent.setText(content);
            }
        }
        final View closeRoot = this.getView();
        final AppCompatImageView ivDlgClose = closeRoot == null ? null : closeRoot.findViewById(R.id.iv_dlg_close);
        if(ivDlgClose != null) {
            // Dismisses without reporting any event, unlike the "got it" button.
            ivDlgClose.setOnClickListener(v->this.dismissAllowingStateLoss());
        }
    }
    @Override
    public void _$_clearFindViewByIdCache() {}
}
