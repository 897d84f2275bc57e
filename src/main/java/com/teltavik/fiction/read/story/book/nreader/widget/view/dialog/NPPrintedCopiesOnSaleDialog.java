/*
 * Shows a bottom-anchored sheet promoting printed copies of a book, which neither back nor an
 * outside tap can close. Factory.newInstance writes the book, source, position, auto-show flag and
 * callback straight into fields. onCreate sets the frameless style, onCreateView inflates the
 * layout and onActivityCreated sizes and animates the window. onViewCreated then fills the logo,
 * title and HTML body, wires the two buttons and logs an impression. Every TrackReporter event
 * uses the same source, defaulting to "reader", and the same position, so the impression and the
 * click can be matched.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookPrintedCopiesOnSale;
import com.teltavik.fiction.read.story.book.nreader.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.discover.adapter.ImageLoader;
import app.discover.adapter.TrackReporter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPPrintedCopiesOnSaleDialog extends NPFixDialogFragment {
    /**
     * The factory is built once, with null passed to its marker constructor, and is the only place
     * the fields below get their values.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Keeps -1 when newInstance never set it, and that -1 is what every event then reports.
     */
    private int position = -1;

    private RBookPrintedCopiesOnSale book;
    private String source;
    /**
     * May be null, in which case the buttons only log and dismiss.
     */
    private Function1<? super Boolean, Unit> callback;
    /**
     * Picks "show_auto" or "show_click" as the action of the impression event.
     */
    private boolean autoShow;


    public static final class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final NPPrintedCopiesOnSaleDialog newInstance(int i, @NotNull RBookPrintedCopiesOnSale book, @Nullable String str, boolean z, @Nullable Function1<? super Boolean, Unit> callback) {
            // A null book fails here, before any dialog is created, with an error that names
            // printedBook.
            Intrinsics.checkNotNullParameter(book, "printedBook");
            NPPrintedCopiesOnSaleDialog dialog = new NPPrintedCopiesOnSaleDialog();
            dialog.position = i;
            dialog.book = book;
            dialog.source = str;
            dialog.autoShow = z;
            dialog.callback = callback;
            return dialog;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_printed_copies_onsale, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built, for the frameless window and
        // custom theme to take effect.
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getDialog can return null, so the window setup below is skipped in that case.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Matches the parent's width and pins to the bottom edge, then slides in with the
                // custom animation over a half-strength dim.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
                window.setWindowAnimations(R.style.dialog_slide_anim);
                window.setDimAmount(0.5f);
            }
            // With both flags off, the two buttons are the only way the user can close the sheet.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Runs after super so getView is non-null. Even when bindViews dismisses for a missing
        // book, the listeners are still wired and the impression is still logged.
        bindViews();
        bindClickListeners();

        TrackReporter.instance.recordSourceBook(
                source == null ? "reader" : source,
                autoShow ? "show_auto" : "show_click",
                position
        );
    }

    private void bindViews() {
        RBookPrintedCopiesOnSale book = this.book;
        if (book == null) {
            dismissAllowingStateLoss();
        } else {
            // A null or empty URL skips the load and leaves the layout's own image. Otherwise the
            // given drawable is passed as the fallback.
            if (!TextUtils.isEmpty(book.getPrintedLogoUrl())) {
                View view = getView();
                AppCompatImageView logoView = view == null ? null : view.findViewById(R.id.imgv_onsale_logo);
                if (logoView != null) {
                    // the logo is kept in the disk cache, loadImage's default
                    ImageLoader.loadImage(logoView, book.getPrintedLogoUrl(), R.drawable.ic_amazon_brand, true);
                }
            }

            View view = getView();
            LatoBoldTextView printedTitleView = view == null ? null : view.findViewById(R.id.tv_onsale_title);
            if (printedTitleView != null) {
                printedTitleView.setText(book.getPrintedTitle());
            }

            String contentHtml = book.getPrintedContent();
            // Null content becomes the empty string, so the length check skips binding and the
            // view keeps its layout text.
            contentHtml = contentHtml== null ? "" : contentHtml;
            if (contentHtml.length() > 0) {
                // The fromHtml overload that takes flags exists only from API 24 (N), so older
                // devices use the one-argument form.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
                    View view2 = getView();
                    LatoRegularTextView printedContentView = view2 == null ? null : view2.findViewById(R.id.tv_onsale_content);
                    if (printedContentView != null) {
                        printedContentView.setText(Html.fromHtml(contentHtml, 10));
                    }
                } else {
                    View view2 = getView();
                    LatoRegularTextView printedContentView2 = view2 == null ? null : view2.findViewById(R.id.tv_onsale_content);
                    if (printedContentView2 != null) {
                        printedContentView2.setText(Html.fromHtml(contentHtml));
                    }
                }
            }
        }
    }

    private void bindClickListeners() {
        View view = getView();
        // The close icon and the Got it button act the same way: callback(true), a click event,
        // then dismissal. Only the logged action differs.
        AppCompatImageView closeIcon = view == null ? null : view.findViewById(R.id.iv_close);
        if (closeIcon != null) {
            closeIcon.setOnClickListener((v) -> {
                if (callback != null) {
                    callback.invoke(true);
                }

                TrackReporter.instance.recordSourceBook(
                        source == null ? "reader" : source,
                        "click_close",
                        position
                );

                // dismissAllowingStateLoss still works after the host has saved its state, where a
                // plain dismiss would throw.
                dismissAllowingStateLoss();
            });
        }

        View view2 = getView();
        LatoBoldTextView gotTv = view2 == null ? null : view2.findViewById(R.id.tv_got_it);
        if (gotTv != null) {
            gotTv.setOnClickListener((v) -> {
                if (callback != null) {
                    callback.invoke(true);
                }

                TrackReporter.instance.recordSourceBook(
                        source == null ? "reader" : source,
                        "click_got_it",
                        position
                );

                dismissAllowingStateLoss();
            });
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
