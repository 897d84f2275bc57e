/*
 * Binds inbox reply entries (NPChapterReviews) into rows of the item_me_inbox layout for a list
 * built on BaseViewDelegate. inflateViewHolder and onBindViewHolder forward to inflateHolder and
 * bindItem, which cast the item and fill the holder's cached views: a circular avatar loaded with
 * Glide, the name, the review text, the date, the like count and state, the divider and the
 * scroll-bottom hint. A tap on the like area edits the item's likeSum and userLiked in place,
 * redraws the like views and reports the new state with the review id through the listener. A tap
 * on the reply button passes the view and review id to the listener. viewMoreIndex is set from
 * outside and decides which rows show the scroll-bottom hint, but it only takes effect when a row
 * is next bound.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no per-row state of its own, so everything a row shows comes from the item and from
 * viewMoreIndex at bind time.
 */
public final class InboxReplyDelegate extends BaseViewDelegate {
    /**
     * Listener may be null; each use is guarded, so with null the like and reply taps still update
     * the row but report nothing.
     */
    private final ItemEventListener listener;
    private final Context context;

    /**
     * A value of -1, or any value of 0 or less, means no row shows the scroll-bottom hint; the
     * constructor starts at -1.
     */
    private int viewMoreIndex;

    public InboxReplyDelegate(Context context, ItemEventListener listener) {
        super();
        // Context must be non-null because bindItem uses it for Glide, for resources and for
        // strings; the listener is not checked.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.listener = listener;
        viewMoreIndex = -1;
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder inflateViewHolder(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container) {
        // The container goes to inflateHolder, whose parent is checked as non-null, so a null
        // container fails that check.
        return inflateHolder(layoutInflater, container);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable Object item, int position) {
        // Both casts assume the holder came from inflateViewHolder and the item is an
        // NPChapterReviews; anything else throws ClassCastException.
        bindItem((InboxViewHolder)viewHolder, (NPChapterReviews) item, position);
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

    public final ItemEventListener getListener() {
        return listener;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Does not rebind rows, so rows already on screen keep their hint state until they are bound
     * again.
     */
    public final void setViewMoreIndex(int index) {
        viewMoreIndex = index;
    }

    /**
     * Looks up each view once per holder, so binding avoids repeated findViewById calls. A field
     * is null when the layout lacks that id, which is why bindItem checks every getter.
     */
    public final static class InboxViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView headerImage;
        private final LatoMediumTextView nameView;
        private final LatoMediumTextView statusView;
        private final AppCompatImageView replyButton;
        private final LatoRegularTextView contentView;
        private final LatoMediumTextView dateView;
        private final LinearLayout likeLayout;
        private final LatoRegularTextView likeCountView;
        private final LottieAnimationView likeIcon;
        private final LinearLayout commentLayout;
        private final LatoRegularTextView commentContentView;
        private final LatoRegularTextView chapterView;
        private final View lineView;
        private final LatoBoldTextView viewMoreView;
        private final LatoRegularTextView scrollBottomView;

        public InboxViewHolder(@NonNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            headerImage = view.findViewById(R.id.img_inbox_header);
            nameView = view.findViewById(R.id.tv_inbox_name);
            statusView = view.findViewById(R.id.tv_inbox_status);
            replyButton = view.findViewById(R.id.img_inbox_reviews_reply);
            contentView = view.findViewById(R.id.tv_inbox_content);
            dateView = view.findViewById(R.id.tv_inbox_date);
            likeLayout = view.findViewById(R.id.view_inbox_reviews_like);
            likeCountView = view.findViewById(R.id.tv_inbox_reviews_like_count);
            likeIcon = view.findViewById(R.id.img_inbox_reviews_like);
            commentLayout = view.findViewById(R.id.view_inbox_layout_comment);
            commentContentView = view.findViewById(R.id.tv_inbox_comment_content);
            chapterView = view.findViewById(R.id.tv_inbox_comment_chapter);
            lineView = view.findViewById(R.id.view_inbox_line);
            viewMoreView = view.findViewById(R.id.tv_inbox_latest_view_more);
            scrollBottomView = view.findViewById(R.id.tv_inbox_scroll_bottom);
        }

        public final AppCompatImageView getHeaderImage() {
            return headerImage;
        }

        public final LatoMediumTextView getNameView() {
            return nameView;
        }

        public final LatoMediumTextView getStatusView() {
            return statusView;
        }

        public final AppCompatImageView getReplyButton() {
            return replyButton;
        }

        public final LatoRegularTextView getContentView() {
            return contentView;
        }

        public final LatoMediumTextView getDateView() {
            return dateView;
        }

        public final LinearLayout getLikeLayout() {
            return likeLayout;
        }

        public final LatoRegularTextView getLikeCountView() {
            return likeCountView;
        }

        public final LottieAnimationView getLikeIcon() {
            return likeIcon;
        }

        public final LinearLayout getCommentLayout() {
            return commentLayout;
        }

        public final View getLineView() {
            return lineView;
        }

        public final LatoBoldTextView getViewMoreView() {
            return viewMoreView;
        }

        public final LatoRegularTextView getScrollBottomView() {
            return scrollBottomView;
        }
    }

    @NonNull
    public InboxViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false: the parent only supplies layout params and the RecyclerView
        // attaches the row itself.
        View rootView = inflater.inflate(R.layout.item_me_inbox, parent, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        return new InboxViewHolder(rootView);
    }

    /**
     * Each view gets a value in both branches of every check because holders are recycled. Without
     * that, a row would keep the visibility, text or icon of the item it showed before.
     */
    public void bindItem(@NonNull InboxViewHolder holder, @NonNull NPChapterReviews item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // The avatar is requested as a bitmap with circleCrop and a placeholder, and it goes into
        // a custom target that overrides setResource.
        GlideHelper.glideWith(context)
                .asBitmap()
                .load(item.getUserAvator())
                .circleCrop()
                .placeholder(R.drawable.ic_reviews_avatar_normal)
                .into(new BitmapImageViewTarget(holder.getHeaderImage()) {
                    @Override
                    public void setResource(Bitmap resource) {
                        // The super call shows the raw bitmap, and the code then replaces it with
                        // a RoundedBitmapDrawable marked circular, so the avatar is drawn round.
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        AppCompatImageView imageView = holder.getHeaderImage();
                        if (imageView != null)  imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });

        LatoMediumTextView nameView = holder.getNameView();
        if (nameView != null) nameView.setText(item.getUserName());

        LatoMediumTextView statusView = holder.getStatusView();
        // The status view is hidden for this row type; the text assigned next is still applied
        // while the view stays hidden.
        if (statusView != null) statusView.setVisibility(View.GONE);

        LatoMediumTextView statusView2 = holder.getStatusView();
        if (statusView2 != null) statusView2.setText(context.getString(R.string.inbox_replied_you));

        LatoRegularTextView contentView = holder.getContentView();
        if (contentView != null) contentView.setText(item.getReview());

        // When reviewTime is null, the date view is cleared.
        String dateString = item.getReviewTime();
        if (dateString != null) {
            LatoMediumTextView dateView = holder.getDateView();
            // A non-null time string goes through DateUtils2.INSTANCE.convertToLocalDate before it
            // is shown.
            if (dateView != null) dateView.setText(DateUtils2.INSTANCE.convertToLocalDate(dateString));
        } else {
            LatoMediumTextView dateView = holder.getDateView();
            if (dateView != null) dateView.setText("");
        }

        Integer likeCount = item.getLikeSum();
        // A null likeSum counts as 0, and a count of 0 or less hides the count view. For example,
        // 3 makes it visible showing "3", while null hides it.
        int likeValue = likeCount == null ? 0 : likeCount;
        if (likeValue <= 0) {
            LatoRegularTextView likeCountView = holder.getLikeCountView();
            if (likeCountView != null)  likeCountView.setVisibility(View.GONE);
        } else {
            LatoRegularTextView likeCountView = holder.getLikeCountView();
            if (likeCountView != null)  likeCountView.setVisibility(View.VISIBLE);
        }

        // The text is always set, even when the view is hidden, so a hidden count still holds "0"
        // or the current value.
        LatoRegularTextView countView = holder.getLikeCountView();
        if (countView != null) {
            Integer likeCountText = item.getLikeSum();
            int likeValue2 = likeCountText == null ? 0 : likeCountText;
            countView.setText(String.valueOf(likeValue2));
        }

        Integer likeType = item.getUserLiked();
        // This reduces to userLiked being non-null and not 0: null or 0 shows the default icon,
        // while 1, or any other value such as 2, shows the selected icon.
        if ((likeType == null || likeType != 0) && item.getUserLiked() != null) {
            LottieAnimationView likeIcon = holder.getLikeIcon();
            if (likeIcon != null)  likeIcon.setImageResource(R.drawable.ic_like_selected);
        } else {
            LottieAnimationView likeIcon = holder.getLikeIcon();
            if (likeIcon != null)  likeIcon.setImageResource(R.drawable.ic_like_default);
        }

        LinearLayout commentLayout = holder.getCommentLayout();
        // The comment block and the view-more link are always hidden for reply rows.
        if (commentLayout != null) commentLayout.setVisibility(View.GONE);

        LatoBoldTextView viewMoreView = holder.getViewMoreView();
        if (viewMoreView != null) viewMoreView.setVisibility(View.GONE);

        // Only the last row of getItems() drops its divider; with 5 items, position 4 hides the
        // line and positions 0 to 3 show it.
        if (position == (getItems().size() - 1)) {
            View lineView = holder.getLineView();
            if (lineView != null) lineView.setVisibility(View.GONE);
        } else {
            View lineView = holder.getLineView();
            if (lineView != null) lineView.setVisibility(View.VISIBLE);
        }

        // The hint shows when viewMoreIndex is above 0 and the row's 1-based number (position + 1)
        // has reached it. With viewMoreIndex 3, positions 2 and later show it and positions 0 and
        // 1 hide it; -1 or 0 hides it everywhere.
        if (viewMoreIndex != -1 && viewMoreIndex > 0 && (position + 1) >= viewMoreIndex) {
            LatoRegularTextView scrollBottomView = holder.getScrollBottomView();
            if (scrollBottomView != null) scrollBottomView.setVisibility(View.VISIBLE);
        } else {
            LatoRegularTextView scrollBottomView = holder.getScrollBottomView();
            if (scrollBottomView != null) scrollBottomView.setVisibility(View.GONE);
        }

        LinearLayout likeLayout = holder.getLikeLayout();
        if (likeLayout != null) {
            // The lambda captures this bind's item and holder. Each bind installs a new listener
            // in place of the old one, so a tap always acts on the item currently bound to the
            // row.
            likeLayout.setOnClickListener(v -> {
                Integer userLiked, likeSum;
                // Any non-null value other than 0 is treated as liked, so the tap unlikes.
                if (item.getUserLiked() != null && item.getUserLiked() != 0) {
                    // 取消点赞
                    likeSum = item.getLikeSum();
                    // Unliking subtracts one from the count, with null read as 0. For example, 5
                    // becomes 4, while null becomes -1 and is then clamped.
                    int likeScore = likeSum == null ? 0 : likeSum.intValue();
                    item.setLikeSum(likeScore - 1);
                    item.setUserLiked(0);

                    likeSum = item.getLikeSum();
                    likeScore = likeSum == null ? 0 : likeSum;
                    // Clamps the count at zero so it never goes negative, e.g. -1 is stored as 0.
                    if (likeScore < 0) item.setLikeSum(0);

                    // 播放动画
                    DataReporter.INSTANCE.playUnlikeAnimation(holder.getLikeIcon());

                    // 更新点赞状态
                    LottieAnimationView likeIcon = holder.getLikeIcon();
                    // The icon is switched to the default resource right after the unlike
                    // animation call.
                    if (likeIcon != null) likeIcon.setImageResource(R.drawable.ic_like_default);
                    
                    likeSum = item.getLikeSum();
                    likeScore = likeSum == null ? 0 : likeSum;
                    // Visibility and text are recomputed from the updated count with the same
                    // rules bindItem uses, so the row matches what a rebind would show.
                    if (likeScore <= 0) {
                        LatoRegularTextView likeCountView = holder.getLikeCountView();
                        if (likeCountView != null)  likeCountView.setVisibility(View.GONE);
                    } else {
                        LatoRegularTextView likeCountView = holder.getLikeCountView();
                        if (likeCountView != null)  likeCountView.setVisibility(View.VISIBLE);
                    }

                    LatoRegularTextView likeCountView = holder.getLikeCountView();
                    if (likeCountView != null) {
                        Integer likeCountText = item.getLikeSum();
                        int likeValue1 = likeCountText == null ? 0 : likeCountText;
                        likeCountView.setText(String.valueOf(likeValue1));
                    }
                } else {
                    // 记录喜欢
                    likeSum = item.getLikeSum();
                    // Liking adds one to the count, with null read as 0, and sets userLiked to 1.
                    // For example, null becomes 1, so the count view turns visible showing "1".
                    int likeScore = likeSum == null ? 0 : likeSum.intValue();
                    item.setLikeSum(likeScore + 1);
                    item.setUserLiked(1);

                    // 播放动画
                    DataReporter.INSTANCE.playLikeAnimation(holder.getLikeIcon());
                    // 更新点赞状态

                    likeSum = item.getLikeSum();
                    // Same count-view refresh as in the unlike branch, read back from the updated
                    // item.
                    likeScore = likeSum == null ? 0 : likeSum;
                    if (likeScore <= 0) {
                        LatoRegularTextView likeCountView = holder.getLikeCountView();
                        if (likeCountView != null)  likeCountView.setVisibility(View.GONE);
                    } else {
                        LatoRegularTextView likeCountView = holder.getLikeCountView();
                        if (likeCountView != null)  likeCountView.setVisibility(View.VISIBLE);
                    }

                    LatoRegularTextView likeCountView = holder.getLikeCountView();
                    if (likeCountView != null) {
                        Integer likeCountText = item.getLikeSum();
                        int likeValue1 = likeCountText == null ? 0 : likeCountText;
                        likeCountView.setText(String.valueOf(likeValue1));
                    }
                }

                // Runs after either branch, so it reports the new state: userLiked 0 after an
                // unlike and 1 after a like, plus the review id, with null read as 0. The item is
                // changed locally whether or not a listener exists.
                if (listener != null) {
                    userLiked = item.getUserLiked();
                    int userLiked1 = userLiked == null ? 0 : userLiked;
                    Integer reviewId = item.getReviewId();
                    int reviewId1 = reviewId == null ? 0 : reviewId;
                    listener.onRangeChanged(userLiked1, reviewId1);
                }
            });
        }

        AppCompatImageView replyButton = holder.getReplyButton();
        if (replyButton != null) {
            // Sends the tapped view and the review id (null read as 0) to onViewAction; without a
            // listener the tap does nothing.
            replyButton.setOnClickListener(v -> {
                if (listener != null) {
                    Integer reviewId = item.getReviewId();
                    int reviewId1 = reviewId == null ? 0 : reviewId;
                    listener.onViewAction(v, reviewId1);
                }
            });
        }
    }
}
