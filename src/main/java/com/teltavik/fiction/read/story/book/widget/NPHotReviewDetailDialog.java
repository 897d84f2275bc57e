/*
 * Shows one featured book review as a full-screen dialog: a blurred backdrop and sharp cover taken
 * from the same book image, the book's name, score and stars, and the reviewer's text, name and
 * avatar. Factory.create stores the review and two callbacks in fields, and showIn puts the dialog
 * on screen. onViewCreated first binds data and then wires listeners, both reading views through
 * getView(). Taps on the cover, title, score, stars or read button pass the book to bookCallback
 * and close the dialog, while the library button plays an animation and hands the book to the
 * listener. A library-update event from the app-wide bus brings up a snackbar.
 */
package com.teltavik.fiction.read.story.book.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LoraRegularCusTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookReview;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTopReview;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView;

import app.discover.adapter.AppContextHolder;
import jp.wasabeef.glide.transformations.BlurTransformation;
import io.reactivex.functions.Consumer;
import app.discover.adapter.DensityUtils;
import io.reactivex.disposables.Disposable;
import app.discover.adapter.DisposableExtensionsKt;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import kotlin.jvm.functions.Function1;
import app.discover.adapter.GlideHelper;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.ModuleActionListener;
import io.reactivex.Observable;
import kotlin.Unit;

public final class NPHotReviewDetailDialog extends NPFixDialogFragment {
    /**
     * Single shared Factory instance; its constructor is private, so this field is the only way to
     * reach create.
     */
    public static final Factory Factory = new Factory();
    /**
     * Holds both the book info and the review; when it is null, bindBookInfo leaves every view as
     * inflated and the callbacks get a null book.
     */
    private NPTopReview topReview;
    /**
     * Optional; when null, notifyAndDismiss only closes the dialog.
     */
    private Function1<? super RBookInfo, Unit> bookCallback;
    /**
     * Receives the book when the library button is tapped; create rejects a null value.
     */
    private ModuleActionListener listener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title style plus the custom theme is set here in onCreate, before the framework
        // builds the dialog.
        this.setStyle(STYLE_NO_TITLE, R.style.custom_dialog2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Kotlin's runtime check throws a NullPointerException right away if the framework passes
        // a null inflater.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        int layoutId = R.layout.view_discover_dlg_hot_review;
        // Passing false leaves attaching the view to the fragment machinery; the container is
        // still used for layout params.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // The window background is swapped for a rounded drawable so the dialog does not
                // use the theme's default frame.
                window.setBackgroundDrawableResource(R.drawable.shape_round_cdcdcd_a80);
                final WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                // -1 is MATCH_PARENT, so together with the next line the window fills the screen
                // and the gravity only matters if the size changes.
                params.width = -1;
                params.height = -1;
                window.setAttributes(params);
                // Disables the enter and exit transitions; the dim set on the next line still
                // darkens the activity behind the dialog.
                window.setWindowAnimations(R.style.NoAnimation_Dialog);
                window.setDimAmount(0.6f);
            }
            // Both tapping outside and pressing back close the dialog, on top of the close button
            // and the root tap wired in bindClickListeners.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // By this point the fragment's view is set, so the getView() calls in both helpers return
        // the inflated layout.
        super.onViewCreated(view, savedInstanceState);
        bindBookInfo();
        bindClickListeners();
    }

    private final void bindBookInfo() {
        // Sets up immersive system bars for this dialog fragment before any content is bound.
        ImmersionBar.with((DialogFragment) this).init();
        final NPTopReview topReview = this.topReview;
        // Missing review or missing book info both skip the whole book block below, leaving
        // placeholders and default icons.
        final RBookInfo info = topReview != null ? topReview.getBookInfo() : null;
        if (info != null) {
            final View v = this.getView();
            final NPRCornerImgView ivRoot = v != null ? (NPRCornerImgView) v.findViewById(R.id.iv_root) : null;
            if (ivRoot != null) {
                // The square image is loaded twice: here blurred as a backdrop, and below
                // unblurred as the cover; BlurTransformation(50, 3) uses radius 50 on a bitmap
                // downsampled by 3.
                Glide.with(AppContextHolder.INSTANCE.app())
                        .load(info.getSquareImg())
                        .placeholder(R.drawable.bg_book_detail_cover)
                        .fitCenter()
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(50, 3)))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(ivRoot);
            }
            final View v2 = this.getView();
            final NPRCornerImgView ivBookCover = v2 != null ? (NPRCornerImgView) v2.findViewById(R.id.iv_book_cover) : null;
            if (ivBookCover != null) {
                GlideHelper.glideWith(AppContextHolder.INSTANCE.app())
                        .load(info.getSquareImg())
                        .placeholder(R.drawable.book_sample_one)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(ivBookCover);
            }
            final View v3 = this.getView();
            final LatoBoldTextView tvBookName = v3 != null ? (LatoBoldTextView) v3.findViewById(R.id.tv_book_name) : null;
            if (tvBookName != null) {
                tvBookName.setText(info.getBookName());
            }
            final View v4 = this.getView();
            final DDinBoldTextView tvScore = v4 != null ? (DDinBoldTextView) v4.findViewById(R.id.tv_book_score) : null;
            if (tvScore != null) {
                // The raw rating string is shown as-is, so a value that fails to parse below is
                // still displayed while the stars fall back to the default.
                tvScore.setText(info.getRating());
            }
            // Default star mark: a null rating becomes "4.8" and parses to 4.8, and an unparseable
            // one such as "N/A" throws, is caught, and leaves 4.8; "4.5" gives 4.5.
            float ratingScore = 4.8f;
            try {
                final String rating = info.getRating();
                ratingScore = Float.parseFloat(rating != null ? rating : "4.8");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Only the value 1 counts as in the library; 0 or any other value shows the like icon,
            // matching the check onAddLibClick uses before animating.
            if (info.getIsInLibrary() == 1) {
                final View v5 = this.getView();
                final LottieAnimationView ivAddLib = v5 != null ? (LottieAnimationView) v5.findViewById(R.id.iv_add_lib) : null;
                if (ivAddLib != null) {
                    ivAddLib.setImageResource(R.drawable.ic_video_added_to_lib);
                }
            }
            else {
                final View v6 = this.getView();
                final LottieAnimationView ivAddLib2 = v6 != null ? (LottieAnimationView) v6.findViewById(R.id.iv_add_lib) : null;
                if (ivAddLib2 != null) {
                    ivAddLib2.setImageResource(R.drawable.ic_v3_like);
                }
            }
            final View v7 = this.getView();
            final StarBarView starbar = v7 != null ? (StarBarView) v7.findViewById(R.id.starbar_view) : null;
            if (starbar != null) {
                starbar.setStarMark(ratingScore);
            }
        }
        // The review block is independent of the book block, so a review without book info still
        // shows its text, user name and avatar.
        final NPTopReview topReview2 = this.topReview;
        final NPBookReview review = topReview2 != null ? topReview2.getReview() : null;
        if (review != null) {
            final View v8 = this.getView();
            final LoraRegularCusTextView tvHotReview = v8 != null ? (LoraRegularCusTextView) v8.findViewById(R.id.tv_hot_review) : null;
            if (tvHotReview != null) {
                // Leading spaces indent the first line of the review text.
                tvHotReview.setText("       " + (review.getReview() != null ? review.getReview() : ""));
            }
            final View v9 = this.getView();
            final LatoMediumTextView tvUserName = v9 != null ? (LatoMediumTextView) v9.findViewById(R.id.tv_user_name) : null;
            if (tvUserName != null) {
                // The user name is set even when null; TextView shows an empty string for null
                // text.
                tvUserName.setText((CharSequence) review.getUserName());
            }
            final View v10 = this.getView();
            final ImageFilterView ivUserAvatar = v10 != null ? (ImageFilterView) v10.findViewById(R.id.iv_user_avatar) : null;
            if (ivUserAvatar != null) {
                GlideHelper.glideWith(AppContextHolder.INSTANCE.app())
                        .load(review.getUserAvator())
                        .placeholder(R.drawable.ic_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(ivUserAvatar);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the bus subscription made in bindClickListeners, so this dialog is removed
        // from the bus when its view goes away.
        EventBus.INSTANCE.unregister(this);
    }

    private final void bindClickListeners() {
        final View root = this.getView();
        final ConstraintLayout clCard = root != null ? (ConstraintLayout) root.findViewById(R.id.cl_card) : null;
        if (clCard != null) {
            // The empty handler still makes the card clickable, so a tap on the card is consumed
            // by the card itself and does nothing.
            clCard.setOnClickListener(NPHotReviewDetailDialog::onCardClick);
        }
        final View v = this.getView();
        final AppCompatImageView ivClose = v != null ? (AppCompatImageView) v.findViewById(R.id.iv_close) : null;
        if (ivClose != null) {
            ivClose.setOnClickListener((view) -> {
                NPHotReviewDetailDialog.onCloseClick(this, view);
            });
        }
        final View v2 = this.getView();
        final ConstraintLayout clRoot = v2 != null ? (ConstraintLayout) v2.findViewById(R.id.cl_root) : null;
        if (clRoot != null) {
            // A tap on the root that no clickable child handles closes the dialog, the same as the
            // close button.
            clRoot.setOnClickListener((view) -> {
                NPHotReviewDetailDialog.onRootClick(this, view);
            });
        }
        final View v3 = this.getView();
        final NestedScrollView slScrollView = v3 != null ? (NestedScrollView) v3.findViewById(R.id.sl_scroll_view) : null;
        if (slScrollView != null) {
            // Re-checked on every scroll change, so the slider hint's visibility only changes once
            // the user scrolls; before that it keeps whatever the layout sets.
            slScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                NPHotReviewDetailDialog.onScrollChanged(this, view, scrollX, scrollY, oldScrollX, oldScrollY);
            });
        }
        final View v4 = this.getView();
        final LottieAnimationView ivAddLib = v4 != null ? (LottieAnimationView) v4.findViewById(R.id.iv_add_lib) : null;
        if (ivAddLib != null) {
            // The library button is wired here, but the icon it starts with was already chosen
            // from isInLibrary in bindBookInfo.
            ivAddLib.setOnClickListener((view) -> {
                NPHotReviewDetailDialog.onAddLibClick(this, view);
            });
        }
        final View v5 = this.getView();
        final NPRCornerImgView ivBookCover = v5 != null ? (NPRCornerImgView) v5.findViewById(R.id.iv_book_cover) : null;
        if (ivBookCover != null) {
            ivBookCover.setOnClickListener((view) -> {
                NPHotReviewDetailDialog.onCoverClick(this, view);
            });
        }
        final View v6 = this.getView();
        final LatoBoldTextView tvReadNow = v6 != null ? (LatoBoldTextView) v6.findViewById(R.id.tv_read_now) : null;
        if (tvReadNow != null) {
            // Cover, read button, title, score and stars all end in notifyAndDismiss, so each of
            // them opens the book the same way.
            tvReadNow.setOnClickListener((view) -> {
                NPHotReviewDetailDialog.onReadNowClick(this, view);
            });
        }
        final View v7 = this.getView();
        final LatoBoldTextView tvBookName = v7 != null ? (LatoBoldTextView) v7.findViewById(R.id.tv_book_name) : null;
        if (tvBookName != null) {
            tvBookName.setOnClickListener((view) -> {
                NPHotReviewDetailDialog.onBookNameClick(this, view);
            });
        }
        final View v8 = this.getView();
        final DDinBoldTextView tvScore = v8 != null ? (DDinBoldTextView) v8.findViewById(R.id.tv_book_score) : null;
        if (tvScore != null) {
            tvScore.setOnClickListener((view) -> {
                NPHotReviewDetailDialog.onScoreClick(this, view);
            });
        }
        final View v9 = this.getView();
        final StarBarView starbar = v9 != null ? (StarBarView) v9.findViewById(R.id.starbar_view) : null;
        if (starbar != null) {
            starbar.setOnClickListener((view) -> {
                NPHotReviewDetailDialog.onStarBarClick(this, view);
            });
        }
        // Filters the bus stream down to AppEvent values; the handler acts on LIBRARY_DATA_UPDATE
        // and ignores every other event.
        final Observable<AppEvent> ofType = EventBus.INSTANCE.getSubject().ofType(AppEvent.class);
        Intrinsics.checkNotNullExpressionValue(ofType, "rxBus.ofType(T::class.java)");
        final Disposable subscribe = ofType.subscribe((Consumer<AppEvent>) (e) -> {
            NPHotReviewDetailDialog.onLibraryEvent(this, e);
        });
        Intrinsics.checkNotNullExpressionValue(subscribe, "RxNPBusUtils.observe<NPC\u2026          }\n            }");
        // The subscription is handed to registerWith together with this dialog, and the handler
        // reads views through getView() so it stays tied to the current layout.
        DisposableExtensionsKt.registerWith(subscribe, this);
    }

    public final void showIn(final FragmentManager fm) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        // The fixed tag names this dialog inside the given FragmentManager; it is shown through
        // the standard DialogFragment show call.
        this.show(fm, "NPHotReviewDetailDialog");
    }

    private static final void onCardClick(final View view) {
    }

    private static final void onCloseClick(final NPHotReviewDetailDialog this$0, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The state-loss variant lets the close button dismiss even after the host has saved its
        // state, instead of throwing.
        this$0.dismissAllowingStateLoss();
    }

    private static final void onRootClick(final NPHotReviewDetailDialog this$0, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
    }

    // Shows the slider hint while there is more content below.
    private static final void onScrollChanged(final NPHotReviewDetailDialog this$0, final NestedScrollView scrollView, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        final View v = this$0.getView();
        final NestedScrollView slScrollView = v != null ? (NestedScrollView) v.findViewById(R.id.sl_scroll_view) : null;
        boolean canScroll = false;
        if (slScrollView != null && slScrollView.canScrollVertically(1)) {
            canScroll = true;
        }
        final boolean canScrollVertically = canScroll;
        if (canScrollVertically) {
            final View v2 = this$0.getView();
            final AppCompatImageView ivSlider = v2 != null ? (AppCompatImageView) v2.findViewById(R.id.iv_slider) : null;
            if (ivSlider != null) {
                ivSlider.setVisibility(View.VISIBLE);
            }
        }
        else {
            final View v3 = this$0.getView();
            final AppCompatImageView ivSlider = v3 != null ? (AppCompatImageView) v3.findViewById(R.id.iv_slider) : null;
            if (ivSlider != null) {
                ivSlider.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Acts only when a book is present and not already in the library; otherwise the tap does
     * nothing, with no animation and no callback.
     */
    private static final void onAddLibClick(final NPHotReviewDetailDialog this$0, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        final NPTopReview topReview = this$0.topReview;
        RBookInfo bookInfo;
        if (topReview != null) {
            bookInfo = topReview.getBookInfo();
        }
        else {
            bookInfo = null;
        }
        if (bookInfo != null && 1 != bookInfo.getIsInLibrary()) {
            final View v = this$0.getView();
            final LottieAnimationView ivAddLib = v != null ? (LottieAnimationView) v.findViewById(R.id.iv_add_lib) : null;
            if (ivAddLib != null) {
                // Replaces the static icon set in bindBookInfo with the Lottie animation from
                // assets, which must be loaded before the play call below.
                ivAddLib.setAnimation("lottie/addlib/ic_add_lib.json");
            }
            final View v2 = this$0.getView();
            final LottieAnimationView ivAddLib2 = v2 != null ? (LottieAnimationView) v2.findViewById(R.id.iv_add_lib) : null;
            ivAddLib2.playAnimation();
            if (this$0.listener != null) {
                final ModuleActionListener listener = this$0.listener;
                if (listener != null) {
                    // The listener gets the same RBookInfo instance from topReview; this method
                    // does not change its isInLibrary value.
                    listener.onAddLibrary(bookInfo);
                }
            }
        }
    }

    private static final void onCoverClick(final NPHotReviewDetailDialog this$0, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Every book-opening tap goes through notifyAndDismiss, so the callback and the dismiss
        // always happen together and in that order.
        this$0.notifyAndDismiss();
    }

    private static final void onReadNowClick(final NPHotReviewDetailDialog this$0, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.notifyAndDismiss();
    }

    private static final void onBookNameClick(final NPHotReviewDetailDialog this$0, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.notifyAndDismiss();
    }

    private static final void onScoreClick(final NPHotReviewDetailDialog this$0, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.notifyAndDismiss();
    }

    private static final void onStarBarClick(final NPHotReviewDetailDialog this$0, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.notifyAndDismiss();
    }

    private static final void onLibraryEvent(final NPHotReviewDetailDialog this$0, final AppEvent t) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Reference comparison is enough because AppEvent values are compared by identity; other
        // event values fall through with no effect.
        if (t == AppEvent.LIBRARY_DATA_UPDATE) {
            final View v = this$0.getView();
            final ConstraintLayout clRoot = v != null ? (ConstraintLayout) v.findViewById(R.id.cl_root) : null;
            // When the view is already gone, getView() gives null, clRoot is null and no snackbar
            // is shown.
            if (clRoot != null) {
                final MessageToaster instance = MessageToaster.INSTANCE;
                final String string = AppContextHolder.INSTANCE.app().getResources().getString(R.string.book_reader_serial_library_toast);
                Intrinsics.checkNotNullExpressionValue(string, "wwkk.app().resources.get\u2026der_serial_library_toast)");
                // The 60dp offset is turned into pixels for the current display before it is
                // passed on; for example, on a 3x-density screen it would be 180px.
                instance.showSnackbar((View) clRoot, string, DensityUtils.INSTANCE.dpToPx(AppContextHolder.INSTANCE.app(), 60.0f), false, false, "", null);
            }
        }
    }

    private final void notifyAndDismiss() {
        // Calls the callback only when one was given, passing the book info or null when topReview
        // is missing; the dialog is then dismissed either way.
        if (this.bookCallback != null) {
            final Function1<? super RBookInfo, Unit> bookCallback = this.bookCallback;
            if (bookCallback != null) {
                final NPTopReview topReview = this.topReview;
                bookCallback.invoke((topReview == null) ? null : topReview.getBookInfo());
            }
        }
        // Dismissal comes after the callback, so the callback runs while the dialog is still
        // attached.
        this.dismissAllowingStateLoss();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    public static final class Factory
    {
        private Factory() {
        }

        /**
         * topReview and listener must be non-null or the runtime check throws; bookCallback may be
         * null. The values go straight into fields rather than into a fragment arguments bundle.
         */
        public final NPHotReviewDetailDialog create(final NPTopReview topReview, final ModuleActionListener listener, final Function1<? super RBookInfo, Unit> bookCallback) {
            Intrinsics.checkNotNullParameter(topReview, "topReview");
            Intrinsics.checkNotNullParameter(listener, "listener");
            final NPHotReviewDetailDialog created = new NPHotReviewDetailDialog();
            created.topReview = topReview;
            created.listener = listener;
            created.bookCallback = bookCallback;
            return created;
        }
    }
}
