/*
 * Renders top-review cards in a RecyclerView list; each card shows a book (blurred cover,
 * thumbnail, title, score, stars, library state) above one user's review (text, author, avatar).
 * inflateViewHolder inflates the card layout, and HotReviewHolder looks its child views up once.
 * onBindViewHolder casts the data to NPTopReview, and bindItem fills the views and then stores the
 * item and listener in the holder. The holder's click handlers read that stored item and route a
 * card tap to onItemClick, the library button to onAddClick, and the review text, avatar or author
 * to onSecondaryClick.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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

import kotlin.jvm.internal.Intrinsics;
import jp.wasabeef.glide.transformations.BlurTransformation;

public final class HotReviewAdapter extends BaseViewDelegate {
    private final Context context;
    /**
     * Passed to every holder in bindItem; this one instance receives the click callbacks of all
     * cards.
     */
    private final ItemClickListener<NPTopReview> listener;
    private String placeholder;

    public HotReviewAdapter(Context context, ItemClickListener<NPTopReview> listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.listener = listener;
        this.placeholder = "";
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onRecycle() {
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return newHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recHolder, Object data, int pos) {
        // A holder or data of another type makes these casts throw ClassCastException.
        HotReviewHolder holder = (HotReviewHolder) recHolder;
        bindItem(holder, (NPTopReview) data, pos);
    }

    public HotReviewHolder newHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false so the RecyclerView attaches the view itself, while
        // parent still supplies the layout params that bindItem resizes.
        View bannerRoot = inflater.inflate(R.layout.view_hot_review_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(bannerRoot, "bannerRoot");
        return new HotReviewHolder(bannerRoot);
    }

    public void bindItem(HotReviewHolder holder, NPTopReview item, int pos) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        RBookInfo bookInfo = item.getBookInfo();
        // The book views are filled only when the review carries book info; otherwise they keep
        // whatever this holder showed before.
        if (bookInfo != null) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params != null) {
                // Default-argument call: mask 1 leaves the context to its default
                DensityUtils densityUtils = DensityUtils.INSTANCE;
                int fullWidth = densityUtils.getScreenWidth(densityUtils, null, 1, null);
                int margin = DensityUtils.INSTANCE.dpToPx(AppContextHolder.Companion.getContext(), 16.0f);
                // The card spans the screen minus a 16 dp margin on each side; for example a 1080
                // px screen at density 3 gives 1080 - 2 × 48 = 984 px.
                params.width = fullWidth - (margin * 2);
            }
            // The cover and the thumbnail load the same square image. The cover gets a blur
            // (radius 50, downsampled by 3) and the thumbnail stays sharp, and both use DATA
            // caching, which keeps the downloaded source data on disk.
            NPRCornerImgView coverView = holder.getCoverView();
            if (coverView != null) {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(AppContextHolder.Companion.getContext()).load(bookInfo.getSquareImg()).placeholder(R.drawable.bg_book_detail_cover)).fitCenter()).apply(RequestOptions.bitmapTransform(new BlurTransformation(50, 3))).diskCacheStrategy(DiskCacheStrategy.DATA)).into((ImageView) coverView);
            }
            NPRCornerImgView thumbView = holder.getThumbView();
            if (thumbView != null) {
                GlideHelper.glideWith(getContext()).load(bookInfo.getSquareImg()).placeholder(R.drawable.book_sample_one).diskCacheStrategy(DiskCacheStrategy.DATA).into((ImageView) thumbView);
            }
            LatoBoldTextView titleView = holder.getTitleView();
            if (titleView != null) {
                titleView.setText(bookInfo.getBookName());
            }
            DDinBoldTextView scoreView = holder.getScoreView();
            if (scoreView != null) {
                // The score text shows the rating string as received, even when it cannot be
                // parsed for the stars below.
                scoreView.setText(bookInfo.getRating());
            }
            // Fallback for the star bar. A null rating keeps 4.8, and an unparsable one such as
            // "N/A" throws NumberFormatException, is logged and also keeps 4.8, while "4.5" gives
            // 4.5.
            float rating = 4.8f;
            try {
                String ratingText = bookInfo.getRating();
                if (ratingText != null) {
                    rating = Float.parseFloat(ratingText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the value 1 shows the added icon, and 0 or any other value shows the like icon.
            // onAddLibClick reacts only to 0.
            if (bookInfo.getIsInLibrary() == 1) {
                LottieAnimationView addLibAnimation = holder.getAddLibAnimation();
                if (addLibAnimation != null) {
                    addLibAnimation.setImageResource(R.drawable.ic_video_added_to_lib);
                }
            } else {
                LottieAnimationView addLibAnimation = holder.getAddLibAnimation();
                if (addLibAnimation != null) {
                    addLibAnimation.setImageResource(R.drawable.ic_v3_like);
                }
            }
            StarBarView starBar = holder.getStarBar();
            if (starBar != null) {
                starBar.setStarMark(rating);
            }
        }

        NPBookReview review = item.getReview();
        if (review != null) {
            LoraRegularCusTextView reviewText = holder.getReviewText();
            if (reviewText != null) {
                // The seven leading spaces are part of the shown text. A null review string shows
                // as nothing after them.
                reviewText.setText("       " + (review.getReview() != null ? review.getReview() : ""));
            }
            LatoMediumTextView authorView = holder.getAuthorView();
            if (authorView != null) {
                authorView.setText(review.getUserName());
            }
            ImageFilterView avatarView = holder.getAvatarView();
            if (avatarView != null) {
                GlideHelper.glideWith(getContext())
                        .load(review.getUserAvator())
                        .placeholder(R.drawable.ic_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into((ImageView) avatarView);
            }
        }

        // Stored last, after the views are filled, so the click handlers act on the item now
        // shown. This runs even when both book info and review are null.
        holder.bind(item, this.listener);
    }

    /**
     * Keeps the card's child views, looked up once, and the item and listener last passed to bind.
     * findViewById returns null for an id the layout lacks, which is why callers check each view
     * before use.
     */
    public static final class HotReviewHolder
            extends RecyclerView.ViewHolder {
        /**
         * Null until bind runs; each click handler returns early while it is null.
         */
        private NPTopReview item;
        private ItemClickListener<NPTopReview> listener;
        private final StarBarView starBar;
        private final LoraRegularCusTextView reviewText;
        private final ImageFilterView avatarView;
        private final LottieAnimationView addLibAnimation;
        private final DDinBoldTextView scoreView;
        private final NPRCornerImgView coverView;
        private final NPRCornerImgView thumbView;
        private final LatoBoldTextView titleView;
        private final LatoMediumTextView authorView;
        public HotReviewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.coverView = itemView.findViewById(R.id.iv_cover);
            this.thumbView = itemView.findViewById(R.id.iv_thumb);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.scoreView = itemView.findViewById(R.id.tv_score);
            this.starBar = itemView.findViewById(R.id.sb_stars);
            this.reviewText = itemView.findViewById(R.id.tv_review);
            this.avatarView = itemView.findViewById(R.id.iv_avatar);
            this.authorView = itemView.findViewById(R.id.tv_author);
            // This id comes from another module's R class, not the app's own.
            this.addLibAnimation = itemView.findViewById(com.teltavik.fiction.read.story.book.nbooks.R.id.iv_add_lib);
            // Listeners are attached once here, not on each bind. Each handler reads the item and
            // listener fields at click time, so a recycled holder reports the item it was last
            // bound to.
            itemView.setOnClickListener(view -> onItemClick(view));
            if (this.getAddLibAnimation() != null) {
                this.getAddLibAnimation().setOnClickListener(view -> onAddLibClick(view));
            }
            if (this.getReviewText() != null) {
                this.getReviewText().setOnClickListener(view -> onReviewClick(view));
            }
            if (this.getAvatarView() != null) {
                this.getAvatarView().setOnClickListener(view -> onAvatarClick(view));
            }
            if (this.getAuthorView() != null) {
                this.getAuthorView().setOnClickListener(view -> onAuthorClick(view));
            }
        }

        public final void bind(NPTopReview item, ItemClickListener<NPTopReview> listener) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.item = item;
            this.listener = listener;
        }

        public final NPRCornerImgView getCoverView() {
            return coverView;
        }

        public final NPRCornerImgView getThumbView() {
            return thumbView;
        }

        public final LatoBoldTextView getTitleView() {
            return titleView;
        }

        public final DDinBoldTextView getScoreView() {
            return scoreView;
        }

        public final StarBarView getStarBar() {
            return starBar;
        }

        public final LoraRegularCusTextView getReviewText() {
            return reviewText;
        }

        public final ImageFilterView getAvatarView() {
            return avatarView;
        }

        public final LatoMediumTextView getAuthorView() {
            return authorView;
        }

        public final LottieAnimationView getAddLibAnimation() {
            return addLibAnimation;
        }

        /**
         * Card tap: once the throttle check passes, forwards the bound item to onItemClick, and
         * does nothing if no item or listener has been set yet.
         */
        private final void onItemClick(View view) {
            // Default-argument call: mask 1 uses the default debounce interval
            if (!ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null)) {
                return;
            }
            NPTopReview npTopReview = this.item;
            if (npTopReview == null) {
                return;
            }

            ItemClickListener<NPTopReview> itemClickListener = this.listener;
            if (itemClickListener == null) {
                return;
            }
            itemClickListener.onItemClick(npTopReview);
        }

        /**
         * Library button: acts only when the book's isInLibrary flag is 0, so a card with no book
         * info, or one already in the library, ignores the tap. Otherwise it plays the
         * add-to-library Lottie animation from assets and then notifies onAddClick.
         */
        private final void onAddLibClick(View view) {
            if (ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null)) {
                NPTopReview item = this.item;
                if (item != null) {
                    RBookInfo bookInfo = item.getBookInfo();
                    boolean notInLibrary = false;
                    if (bookInfo != null) {
                        notInLibrary = bookInfo.getIsInLibrary() == 0;
                    }
                    if (!notInLibrary) {
                        return;
                    }

                    // setAnimation swaps the static icon set in bindItem for the animation that
                    // playAnimation then runs; this handler leaves the isInLibrary flag in
                    // bookInfo unchanged.
                    this.getAddLibAnimation().setAnimation("lottie/addlib/ic_add_lib.json");

                    this.getAddLibAnimation().playAnimation();
                    ItemClickListener<NPTopReview> itemClickListener = this.listener;
                    if (itemClickListener != null) {
                        itemClickListener.onAddClick(item);
                    }
                }
            }
        }

        /**
         * Review text, avatar and author taps share one outcome: each forwards the bound item to
         * onSecondaryClick after the same throttle and null checks.
         */
        private final void onReviewClick(View view) {
            if (!ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null)) {
                return;
            }
            NPTopReview npTopReview = this.item;
            if (npTopReview == null) {
                return;
            }

            ItemClickListener<NPTopReview> itemClickListener = this.listener;
            if (itemClickListener == null) {
                return;
            }
            itemClickListener.onSecondaryClick(npTopReview);
        }

        private final void onAvatarClick(View view) {
            if (!ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null)) {
                return;
            }
            NPTopReview npTopReview = this.item;
            if (npTopReview == null) {
                return;
            }

            ItemClickListener<NPTopReview> itemClickListener = this.listener;
            if (itemClickListener == null) {
                return;
            }
            itemClickListener.onSecondaryClick(npTopReview);
        }

        private final void onAuthorClick(View view) {
            if (!ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null)) {
                return;
            }
            NPTopReview npTopReview = this.item;
            if (npTopReview == null) {
                return;
            }

            ItemClickListener<NPTopReview> itemClickListener = this.listener;
            if (itemClickListener == null) {
                return;
            }
            itemClickListener.onSecondaryClick(npTopReview);
        }
    }
}
