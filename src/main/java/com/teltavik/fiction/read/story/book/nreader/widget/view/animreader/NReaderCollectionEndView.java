/*
 * Shows an end-of-collection card inside the reader, with a book cover, a numbered collection
 * title, the author and a looping arrow animation. The constructors inflate the card's layout into
 * this frame. Callers then use bindBookInfo to fill in the content and restart the arrow, and
 * applyReadMode to recolour the text and swap the background. Every child is looked up again with
 * findViewById at each use, and each lookup is null-checked, so a layout without one of these ids
 * is skipped rather than crashing.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;
import com.teltavik.fiction.read.story.book.nreader.R;

import app.discover.adapter.AppContextHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.GlideHelper;
import kotlin.jvm.internal.Intrinsics;
import com.airbnb.lottie.LottieCompositionFactory;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.ReaderStyle;
import app.discover.adapter.ReadSettings;

public final class NReaderCollectionEndView extends FrameLayout {
    private final void initListeners() {
    }

    private final void initViews() {
    }

    // Pads the collection index to three digits.
    private final String formatSortNumber(int res) {
        // Any negative index, not only -1, becomes "001". Zero yields "000". Examples: 7 gives
        // "007", 42 gives "042", and 123 or larger is returned unpadded.
        if (res <= -1) {
            return "001";
        }
        if (res < 10) {
            return "00" + res;
        }
        if (res < 100) {
            return "0" + res;
        }
        return String.valueOf(res);
    }

    public final void applyReadMode(ReadModeType readMode) {
        // A null readMode fails here with an exception before any view is touched.
        Intrinsics.checkNotNullParameter(readMode, "readMode");
        boolean isNightMode = false;
        // Only the night-black mode counts as dark. Every other ReadModeType falls through to the
        // light palette and the white background.
        if (readMode == ReadModeType.READ_MODE_NIGHT_BLACK) {
            isNightMode = true;
        }
        if (isNightMode) {
            LatoBoldTextView latoBoldTextView = (LatoBoldTextView) findViewById(R.id.view_collection_tips_1);
            if (latoBoldTextView != null) {
                latoBoldTextView.setTextColor(Color.parseColor("#F1F1F1"));
            }
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.view_collection_tips_2);
            if (latoRegularTextView != null) {
                latoRegularTextView.setTextColor(Color.parseColor("#999999"));
            }
            LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) findViewById(R.id.tv_book_collection_name);
            if (latoBoldTextView2 != null) {
                latoBoldTextView2.setTextColor(Color.parseColor("#F1F1F1"));
            }
            ImageView imageView = (ImageView) findViewById(R.id.imgv_collection_end_bg);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_reader_collection_bg_one_black);
            }
        } else {
            LatoBoldTextView latoBoldTextView3 = (LatoBoldTextView) findViewById(R.id.view_collection_tips_1);
            if (latoBoldTextView3 != null) {
                latoBoldTextView3.setTextColor(Color.parseColor("#333333"));
            }
            LatoRegularTextView latoRegularTextView2 = (LatoRegularTextView) findViewById(R.id.view_collection_tips_2);
            if (latoRegularTextView2 != null) {
                latoRegularTextView2.setTextColor(Color.parseColor("#666666"));
            }
            LatoBoldTextView latoBoldTextView4 = (LatoBoldTextView) findViewById(R.id.tv_book_collection_name);
            if (latoBoldTextView4 != null) {
                latoBoldTextView4.setTextColor(Color.parseColor("#333333"));
            }
            ImageView imageView2 = (ImageView) findViewById(R.id.imgv_collection_end_bg);
            if (imageView2 != null) {
                imageView2.setImageResource(R.drawable.ic_reader_collection_bg_one_white);
            }
        }
    }

    public final void bindBookInfo(@org.jetbrains.annotations.Nullable NCampBookLandingInfo info) {
        // With a null info, the views keep whatever they showed before, but the arrow animation
        // below is still reset and restarted.
        if (info != null) {
            // An empty cover URL skips loading, so the cover view keeps its previous image instead
            // of showing the placeholder.
            if (!TextUtils.isEmpty(info.getBookCoverUrl())) {
                // The load is tied to the application context from AppContextHolder rather than to
                // this view, and book_sample_one is shown until the image arrives.
                GlideHelper.glideWith((Context) AppContextHolder.INSTANCE.getContext()).load(info.getBookCoverUrl()).placeholder(R.drawable.book_sample_one).into((NPRCornerImgView) findViewById(R.id.imgv_book_collection_cover));
            }
            // The padded sort number is the first format argument and the book name the second.
            // For example, sort 5 with name "X" passes "005" and "X" to
            // reader_collection_book_title.
            String res = AppContextHolder.INSTANCE.getContext().getString(R.string.reader_collection_book_title, formatSortNumber(info.getBookCollectionSort()), info.getBookName());
            Intrinsics.checkNotNullExpressionValue(res, "wwkk.app().getString(\n  …it.bookName\n            )");
            LatoBoldTextView latoBoldTextView = (LatoBoldTextView) findViewById(R.id.tv_book_collection_name);
            if (latoBoldTextView != null) {
                latoBoldTextView.setText(res);
            }
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_book_collection_author);
            if (latoRegularTextView != null) {
                latoRegularTextView.setText(info.getBookAuthor());
            }
        }
        updateArrowAnimation();
    }

    private final void updateArrowAnimation() {
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(R.id.imgv_book_collection_anim);
        if (lottieAnimationView != null) {
            // The arrow is made visible on every bind, whether or not info was null.
            lottieAnimationView.setVisibility(View.VISIBLE);
        }
        // Horizontal slide paging turns the arrow by -90 degrees. Any other style resets it to 0,
        // so a reused view does not keep a rotation from an earlier style.
        if (ReadSettings.INSTANCE.getReaderStyle() == ReaderStyle.READER_STYLE_HORIZONTAL_SLIDE_PAGE) {
            LottieAnimationView lottieAnimationView2 = (LottieAnimationView) findViewById(R.id.imgv_book_collection_anim);
            if (lottieAnimationView2 != null) {
                lottieAnimationView2.setRotation(-90f);
            }
        } else {
            LottieAnimationView lottieAnimationView3 = (LottieAnimationView) findViewById(R.id.imgv_book_collection_anim);
            if (lottieAnimationView3 != null) {
                lottieAnimationView3.setRotation(0f);
            }
        }
        // animating stays true only when the view exists and is currently playing, so
        // cancelAnimation is only called on a running animation before the new composition is set.
        boolean animating = true;
        LottieAnimationView lottieAnimationView4 = (LottieAnimationView) findViewById(R.id.imgv_book_collection_anim);
        if (lottieAnimationView4 == null || !lottieAnimationView4.isAnimating()) {
            animating = false;
        }
        if (animating) {
            LottieAnimationView lottieAnimationView5 = (LottieAnimationView) findViewById(R.id.imgv_book_collection_anim);
            if (lottieAnimationView5 != null) {
                lottieAnimationView5.cancelAnimation();
            }
        }
        // The asset is loaded asynchronously, so the composition is applied in the listener, after
        // this method has returned. A repeat count of -1 makes the arrow loop indefinitely.
        LottieCompositionFactory.fromAsset(getContext(), "rlottie/reader_arrow.json").addListener(composition -> {
            LottieAnimationView lottieAnimationView6 = (LottieAnimationView) findViewById(R.id.imgv_book_collection_anim);
            if (lottieAnimationView6 != null) {
                lottieAnimationView6.setComposition(composition);
                lottieAnimationView6.setRepeatCount(-1);
                lottieAnimationView6.playAnimation();
            }
        });
    }

    // Bridge used for Kotlin default arguments; bit 4 selects the default style attribute.
    public NReaderCollectionEndView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public NReaderCollectionEndView(Context context, AttributeSet attrs) {
        // Passing mask 4 makes the bridge constructor ignore the 0 given here and use 0 as the
        // default style attribute.
        this(context, attrs, 0, 4, null);
    }

    public NReaderCollectionEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The superclass constructor must run first. After that, context is checked for null and
        // the layout is inflated with this as its parent, so the ids looked up elsewhere resolve
        // to children of this frame.
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater.from(context).inflate(R.layout.view_item_reader_collection_end, this);
        initViews();
        initListeners();
    }
}
