/*
 * Binds an ArrayList of NPBookReviewsItem into layout_user_reviews rows showing a circular avatar,
 * name, date, review text, like count and like icon, plus a divider, a dot and a bottom margin.
 * bindHolder reads each row through getItem and sets visibilities from the row's place in the
 * list, highlightPosition and hideDot. It also wires three tap handlers that forward to
 * ReviewActionListener. Liking is a round trip: the like tap reports the item, holder and current
 * adapter position to the listener, which can pass them to toggleLike. toggleLike flips the item's
 * liked state and count in place, starts the reward animation and asks for that single row to be
 * rebound.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRewardNumAnimView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookReviewsItem;

import java.util.ArrayList;

public final class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewViewHolder> {
    /**
     * -1 means no highlight; any other value turns on the bottom margin from the row before it
     * onward. setHighlightPosition sends no notification, so only rows bound afterward reflect a
     * new value.
     */
    private int highlightPosition;
    private Context context;
    private ArrayList<NPBookReviewsItem> items;
    /**
     * Fixed at construction; chooses GONE or VISIBLE for the dot on every row.
     */
    private final boolean hideDot;
    /**
     * May be null; each dispatch method checks it before calling.
     */
    private final ReviewActionListener listener;

    /**
     * Callbacks for taps on a review's root view, its dot view and its like button.
     */
    public interface ReviewActionListener {
        void onItemClick(NPBookReviewsItem item, View view);
        void onLikeClick(NPBookReviewsItem item, ReviewViewHolder holder, int position);
        void onHeadClick();
    }

    public ReviewsAdapter(Context mContext, boolean hideDot, ReviewActionListener listener) {
        this.context = mContext;
        this.hideDot = hideDot;
        this.listener = listener;
        this.highlightPosition = -1;
    }

    public final Context getContext() {
        return this.context;
    }

    public final ReviewActionListener getListener() {
        return this.listener;
    }


    /**
     * Keeps the caller's list reference and sends no change notification, so rows on screen change
     * only after the adapter is notified.
     */
    public final void setItems(ArrayList<NPBookReviewsItem> items) {
        this.items = items;
    }

    public final ArrayList<NPBookReviewsItem> getItems() {
        return this.items;
    }

    public final void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var view = LayoutInflater.from(this.context).inflate(R.layout.layout_user_reviews, parent, false);
        return new ReviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Looks up every child view once per created row; any of them is null if the layout lacks its
     * id, which is why bindHolder checks each before use.
     */
    public static final class ReviewViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView avatar;
        private final LatoMediumTextView name;
        private final LatoRegularTextView date;
        private final LatoRegularTextView content;
        private final View bottomLine;
        private final ConstraintLayout root;

        private final View dot;
        private final LinearLayout likeLayout;
        private final LatoRegularTextView likeCount;
        private final AppCompatImageView likeIcon;
        private final NPRewardNumAnimView rewardAnim;
        private final View bottomMargin;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            this.avatar = (AppCompatImageView)itemView.findViewById(R.id.img_reviews_user_head);
            this.name = (LatoMediumTextView)itemView.findViewById(R.id.tv_reviews_user_name);
            this.date = (LatoRegularTextView)itemView.findViewById(R.id.tv_reviews_date);
            this.content = (LatoRegularTextView)itemView.findViewById(R.id.tv_reviews_content);
            this.bottomLine = itemView.findViewById(R.id.view_review_bottom_line);
            this.root = (ConstraintLayout)itemView.findViewById(R.id.view_reviews_root);
            this.dot = itemView.findViewById(R.id.fl_dot);
            this.likeLayout = (LinearLayout)itemView.findViewById(R.id.view_reviews_like);
            this.likeCount = (LatoRegularTextView)itemView.findViewById(R.id.tv_reviews_like_count);
            this.likeIcon = (AppCompatImageView)itemView.findViewById(R.id.img_reviews_like);
            this.rewardAnim = (NPRewardNumAnimView)itemView.findViewById(R.id.view_reward_num_anim);
            this.bottomMargin = itemView.findViewById(R.id.view_bottom_margin);
        }

        public final AppCompatImageView getAvatar() {
            return this.avatar;
        }

        public final LatoMediumTextView getName() {
            return this.name;
        }

        public final LatoRegularTextView getDate() {
            return this.date;
        }

        public final LatoRegularTextView getContent() {
            return this.content;
        }

        public final View getBottomLine() {
            return this.bottomLine;
        }

        public final ConstraintLayout getRoot() {
            return this.root;
        }

        public final View getDot() { return this.dot; }

        public final LinearLayout getLikeLayout() {
            return this.likeLayout;
        }

        public final LatoRegularTextView getLikeCount() {
            return this.likeCount;
        }

        public final AppCompatImageView getLikeIcon() {
            return this.likeIcon;
        }

        public final NPRewardNumAnimView getRewardAnim() {
            return this.rewardAnim;
        }

        public final View getBottomMargin() {
            return this.bottomMargin;
        }
    }

    /**
     * Glide target that lets the base class set the plain bitmap and then replaces it with a
     * circular RoundedBitmapDrawable built with the adapter's resources.
     */
    private static final class AvatarTarget extends BitmapImageViewTarget {
        final ReviewsAdapter adapter;
        final ReviewViewHolder holder;

        AvatarTarget(ReviewsAdapter adapter, ReviewViewHolder holder, AppCompatImageView imgReviewsUserHead) {
            super((ImageView)imgReviewsUserHead);
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void setResource(Bitmap resource) {
            super.setResource(resource);
            // The circular drawable overwrites the square bitmap just set by super; the holder's
            // avatar is the same view passed to the constructor.
            var circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this.adapter.getContext().getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            AppCompatImageView avatar = this.holder.getAvatar();
            if (avatar != null) {
                avatar.setImageDrawable((Drawable)circularBitmapDrawable);
            }

        }
    }

    /**
     * Fills one row and returns without touching views when getItem yields null; each visibility
     * is set on both branches because rows are recycled and would otherwise keep the previous
     * review's state.
     */
    public void bindHolder(ReviewViewHolder holder, int position) {
        var item = this.getItem(position);
        if(item == null) return;
        // The avatar is loaded as a bitmap so AvatarTarget can make it circular, with the default
        // avatar drawable shown while it loads.
        GlideHelper.glideWith(this.getContext()).asBitmap()
            .load(item.getUserHeader())
            .centerCrop()
            .placeholder(R.drawable.ic_reviews_avatar_normal).into((Target)(new AvatarTarget(this, holder, holder.getAvatar())));
        var name = holder.getName();
        if (name != null) {
            name.setText((CharSequence)item.getUserName());
        }

        var content = holder.getContent();
        if (content != null) {
            content.setText((CharSequence)item.getUserReview());
        }

        var date = holder.getDate();
        if (date != null) {
            date.setText((CharSequence)DateUtils2.convertIsoToSlash(item.getUserReviewsData()));
        }

        // The last row hides its divider with INVISIBLE, which keeps its space; with 4 items only
        // position 3 hides it.
        if (position == this.getItemCount() - 1) {
            var bottomLine = holder.getBottomLine();
            if (bottomLine != null) {
                bottomLine.setVisibility(View.INVISIBLE);
            }
        } else {
            var bottomLine = holder.getBottomLine();
            if (bottomLine != null) {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }

        // The bottom margin shows from the item before highlightPosition onward.
        if (this.highlightPosition != -1 && position >= this.highlightPosition - 1) {
            // Reached, for example with highlightPosition 5, by positions 4, 5, 6 and onward;
            // positions 0 to 3, and every row when highlightPosition is -1, take the GONE branch.
            var bottomMargin = holder.getBottomMargin();
            if (bottomMargin != null) {
                bottomMargin.setVisibility(View.VISIBLE);
            }
        } else {
            var bottomMargin = holder.getBottomMargin();
            if (bottomMargin != null) {
                bottomMargin.setVisibility(View.GONE);
            }
        }


        // The like button is made visible on every bound row regardless of its count.
        var likeLayout = holder.getLikeLayout();
        if(likeLayout != null) {
            likeLayout.setVisibility(View.VISIBLE);
        }
        // A null likeSum counts as 0. A count of 0 leaves the count view INVISIBLE so it still
        // takes up its space. A positive count is shown as its decimal string, for example 12
        // shows 12.
        Integer likeSum = item.getLikeSum();
        if((likeSum == null ? 0 : likeSum) > 0) {
            var likeCount = holder.getLikeCount();
            if(likeCount != null) {
                likeCount.setVisibility(View.VISIBLE);
            }
            var likeCountText = holder.getLikeCount();
            if(likeCountText != null) {
                likeCountText.setText(String.valueOf(item.getLikeSum()));
            }
        } else {
            var likeCount = holder.getLikeCount();
            if(likeCount != null) {
                likeCount.setVisibility(View.INVISIBLE);
            }
        }
        // A null or 0 userLiked means not liked and selects the default icon with the first text
        // color; any other value selects the selected icon with the second color.
        if(item.getUserLiked() == null || item.getUserLiked() == 0) {
            var likeCount = holder.getLikeCount();
            if(likeCount != null) {
                likeCount.setTextColor(Color.parseColor("#999999"));
            }
            var likeIcon = holder.getLikeIcon();
            if(likeIcon != null) {
                likeIcon.setImageResource(R.drawable.ic_like_default);
            }
        } else {
            var likeCount = holder.getLikeCount();
            if(likeCount != null) {
                likeCount.setTextColor(Color.parseColor("#876DFF"));
            }
            var likeIcon = holder.getLikeIcon();
            if(likeIcon != null) {
                likeIcon.setImageResource(R.drawable.ic_like_selected);
            }
        }
        // A tap on the root calls onHeadClick with no item, while the dot tap below carries the
        // item and the tapped view to onItemClick.
        var root = holder.getRoot();
        if (root != null) {
            root.setOnClickListener(v -> onHeadClicked(this, v));
        }

        if(this.hideDot){
            var dot = holder.getDot();
            if(dot != null){
                dot.setVisibility(View.GONE);
            }
        }else{
            var dot = holder.getDot();
            if(dot != null){
                dot.setVisibility(View.VISIBLE);
            }

        }
        var dot = holder.getDot();
        if(dot != null){
            dot.setOnClickListener(v->dispatchItemClick(this, item, v));
        }
        // The holder itself is forwarded so toggleLike can start the reward animation on this row.
        var likeLayout2 = holder.getLikeLayout();
        if(likeLayout2 != null){
            // The position passed on is read from the holder at tap time, which toggleLike then uses
            // for notifyItemChanged.
            likeLayout2.setOnClickListener(v->dispatchLikeClick(this, item, holder, holder.getAdapterPosition(), v));
        }


    }

    /**
     * Each dispatch method reads the listener at tap time and does nothing when it is null.
     */
    private static final void onHeadClicked(ReviewsAdapter this$0, View it) {
        var listener = this$0.getListener();
        if (listener != null) {
            listener.onHeadClick();
        }

    }
    private static final void dispatchItemClick(ReviewsAdapter this$0, NPBookReviewsItem item, View it) {
        var listener = this$0.getListener();
        if (listener != null) {
            listener.onItemClick(item, it);
        }

    }

    /**
     * Passes item, holder and position unchanged, matching the arguments toggleLike takes.
     */
    private static final void dispatchLikeClick(ReviewsAdapter this$0, NPBookReviewsItem item, ReviewViewHolder holder, int position, View it) {
        var listener = this$0.getListener();
        if (listener != null) {
            listener.onLikeClick(item, holder, position);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Yields null for a null list or any position outside 0 to size - 1, which makes bindHolder
     * skip the row.
     */
    private final NPBookReviewsItem getItem(int position) {
        return this.items == null?
                (NPBookReviewsItem)null :
                position >= 0 && position < this.items.size()?
                        this.items.get(position) :(NPBookReviewsItem)null;
    }

    /**
     * Flips the item's like state in place and rebinds its row; a null holder or null item changes
     * nothing and sends no notification. A null likeSum starts from 0. Not liked with likeSum 3
     * becomes 4 and liked, and the reward animation plays on the holder. Liked with likeSum 4
     * becomes 3 and not liked. notifyItemChanged(position) then reruns bindHolder for that row, so
     * the count, color and icon follow the new values.
     */
    public final void toggleLike(NPBookReviewsItem item, ReviewViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if(item != null){
            var likeNum = item.getLikeSum();
            if(likeNum == null){
                likeNum = 0;
            }
            if(item.getUserLiked() == null || item.getUserLiked() == 0){
                item.setLikeSum(likeNum + 1);
                item.setUserLiked(1);
                var anim = holder.getRewardAnim();
                if(anim != null){
                    anim.startAnim();
                }
            }else{
                item.setLikeSum(likeNum - 1);
                item.setUserLiked(0);
            }
            notifyItemChanged(position);
        }
    }

}
