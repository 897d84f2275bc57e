/*
 * Feeds a RecyclerView of inbox messages from one combined list: a "latest" section at the front
 * and an "other" section after it. setTabKeys stores each section's head-title key and size limit.
 * setData rebuilds both sections and the combined list, and appendData grows one section while
 * keeping the latest section first. onBindViewHolder fills each row from its message and compares
 * the message's head title with the keys. That comparison decides divider, margin, "view more" and
 * bottom-hint visibility. Row, "view more" and reply-icon taps go to a review screen or to the
 * OnItemActionListener given to setListener.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.target.Target;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;

import feature.taskcenter.ReviewInboxActivity;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class InboxAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Combined list the rows are drawn from. It stays null until setData or setItems runs, and
     * getItemCount reports 0 while it is null.
     */
    private ArrayList<InboxLatestMsg> items;
    /**
     * Section lists as last set or appended. Binding uses their sizes to find each section's last
     * row, and appendData uses them to cut a section out and reinsert it.
     */
    private ArrayList<InboxLatestMsg> latestItems = new ArrayList<>();
    private ArrayList<InboxLatestMsg> otherItems = new ArrayList<>();
    /**
     * Head-title values that mark a message as latest or other. They are compared with
     * TextUtils.equals, so a null key matches a null head title.
     */
    private String latestTabKey;
    private String otherTabKey;
    /**
     * Section limits from setTabKeys. Binding compares each section's size with its limit to
     * decide whether "view more" or the bottom hint shows.
     */
    private int latestLimit;
    private int otherLimit;
    private OnItemActionListener listener;

    public final Context getContext() {
        return this.context;
    }

    public InboxAdapter(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this raw overload; the cast relies on every holder coming from
        // onCreateInboxViewHolder.
        onBindViewHolder((InboxViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) onCreateInboxViewHolder(parent, viewType);
    }

    public final ArrayList<InboxLatestMsg> getItems() {
        return this.items;
    }

    /**
     * Replaces the combined list without updating latestItems or otherItems and without notifying
     * the adapter.
     */
    public final void setItems(ArrayList<InboxLatestMsg> arrayList) {
        this.items = arrayList;
    }

    public final ArrayList<InboxLatestMsg> getLatestItems() {
        return this.latestItems;
    }

    public final ArrayList<InboxLatestMsg> getOtherItems() {
        return this.otherItems;
    }

    public final String getLatestTabKey() {
        return this.latestTabKey;
    }

    public final String getOtherTabKey() {
        return this.otherTabKey;
    }

    public final int getLatestLimit() {
        return this.latestLimit;
    }

    public final int getOtherLimit() {
        return this.otherLimit;
    }

    public InboxViewHolder onCreateInboxViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_me_inbox, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new InboxViewHolder(view);
    }

    public void onBindViewHolder(InboxViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // getItemAt returns null when items is null or the position is out of range; the row then
        // keeps whatever it last showed.
        InboxLatestMsg item = getItemAt(position);
        if (item == null) {
            return;
        }
        // The placeholder shows while loading, then AvatarTarget swaps in a circular version of
        // the loaded bitmap.
        GlideHelper.glideWith(getContext()).asBitmap().load(item.getUserAvator()).centerCrop().placeholder(R.drawable.ic_reviews_avatar_normal).into((Target) new AvatarTarget(this, holder, holder.getHeaderImage()));
        LatoMediumTextView nameText = holder.getNameText();
        if (nameText != null) {
            nameText.setText((CharSequence) item.getUserName());
        }
        LatoMediumTextView statusText = holder.getStatusText();
        if (statusText != null) {
            statusText.setText((CharSequence) item.getMsgTitle());
        }
        LatoRegularTextView contentText = holder.getContentText();
        if (contentText != null) {
            contentText.setText((CharSequence) item.getMsgContent());
        }
        // A missing create time clears the date text so a reused row does not keep the previous
        // message's date.
        String createTime = item.getCreateTime();
        if (createTime != null) {
            LatoMediumTextView dateText = holder.getDateText();
            if (dateText != null) {
                dateText.setText((CharSequence) DateUtils2.INSTANCE.convertToLocalDate(createTime));
            }
        } else if (holder.getDateText() != null) {
            holder.getDateText().setText((CharSequence) "");
        }
        // The like block is hidden for every row.
        LinearLayout reviewsLikeLayout = holder.getReviewsLikeLayout();
        if (reviewsLikeLayout != null) {
            reviewsLikeLayout.setVisibility(View.GONE);
        }
        // Body text is hidden when the message content is null or empty and shown otherwise.
        if (TextUtils.isEmpty(item.getMsgContent())) {
            LatoRegularTextView contentText2 = holder.getContentText();
            if (contentText2 != null) {
                contentText2.setVisibility(View.GONE);
            }
        } else {
            LatoRegularTextView contentText3 = holder.getContentText();
            if (contentText3 != null) {
                contentText3.setVisibility(View.VISIBLE);
            }
        }
        // The quoted-comment block shows if either the related title or the related content is
        // non-empty; each text then gets its value even if that value is empty.
        if (TextUtils.isEmpty(item.getRelateTitle()) && TextUtils.isEmpty(item.getRelateContent())) {
            LinearLayout commentLayout = holder.getCommentLayout();
            if (commentLayout != null) {
                commentLayout.setVisibility(View.GONE);
            }
        } else {
            LinearLayout commentLayout2 = holder.getCommentLayout();
            if (commentLayout2 != null) {
                commentLayout2.setVisibility(View.VISIBLE);
            }
            LatoRegularTextView commentContentText = holder.getCommentContentText();
            if (commentContentText != null) {
                commentContentText.setText((CharSequence) item.getRelateTitle());
            }
            LatoRegularTextView commentChapterText = holder.getCommentChapterText();
            if (commentChapterText != null) {
                commentChapterText.setText((CharSequence) item.getRelateContent());
            }
        }
        // Reset to hidden first; only the branch for the last latest row below can show it again.
        LatoBoldTextView viewMoreText = holder.getViewMoreText();
        if (viewMoreText != null) {
            viewMoreText.setVisibility(View.GONE);
        }
        // Latest rows occupy positions 0 to latestItems.size() - 1, so the check below finds the
        // section's last row. That row drops its divider and shows the margin.
        if (TextUtils.equals(item.getHeadTitle(), getLatestTabKey())) {
            if (position == getLatestItems().size() - 1) {
                View lineView = holder.getLineView();
                if (lineView != null) {
                    lineView.setVisibility(View.GONE);
                }
                View marginView = holder.getMarginView();
                if (marginView != null) {
                    marginView.setVisibility(View.VISIBLE);
                }
                // Example with latestLimit 3 and 3 latest items: at position 2 both tests are
                // false, so "view more" stays hidden and the margin stays. With 2 latest items,
                // position 1 shows "view more" and hides the margin because 2 < 3.
                if (getLatestItems().size() < getLatestLimit() || position != getLatestLimit() - 1) {
                    LatoBoldTextView viewMoreText2 = holder.getViewMoreText();
                    if (viewMoreText2 != null) {
                        viewMoreText2.setVisibility(View.VISIBLE);
                    }
                    View marginView2 = holder.getMarginView();
                    if (marginView2 != null) {
                        marginView2.setVisibility(View.GONE);
                    }
                } else {
                    LatoBoldTextView viewMoreText3 = holder.getViewMoreText();
                    if (viewMoreText3 != null) {
                        viewMoreText3.setVisibility(View.GONE);
                    }
                }
            } else {
                View lineView2 = holder.getLineView();
                if (lineView2 != null) {
                    lineView2.setVisibility(View.VISIBLE);
                }
                View marginView3 = holder.getMarginView();
                if (marginView3 != null) {
                    marginView3.setVisibility(View.GONE);
                }
            }
            LatoRegularTextView scrollBottomText = holder.getScrollBottomText();
            if (scrollBottomText != null) {
                scrollBottomText.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(item.getHeadTitle(), getOtherTabKey())) {
            if (position == getItemCount() - 1) {
                View lineView3 = holder.getLineView();
                if (lineView3 != null) {
                    lineView3.setVisibility(View.GONE);
                }
            } else {
                View lineView4 = holder.getLineView();
                if (lineView4 != null) {
                    lineView4.setVisibility(View.VISIBLE);
                }
            }
            LatoBoldTextView viewMoreText4 = holder.getViewMoreText();
            if (viewMoreText4 != null) {
                viewMoreText4.setVisibility(View.GONE);
            }
            View marginView4 = holder.getMarginView();
            if (marginView4 != null) {
                marginView4.setVisibility(View.GONE);
            }
            // The bottom hint shows only on the list's last row and only once otherItems holds at
            // least otherLimit entries. For example, with otherLimit 10 it shows when there are 10
            // or more other items and hides when there are 9.
            if (getOtherItems().size() < getOtherLimit() || position != getItemCount() - 1) {
                LatoRegularTextView scrollBottomText2 = holder.getScrollBottomText();
                if (scrollBottomText2 != null) {
                    scrollBottomText2.setVisibility(View.GONE);
                }
            } else {
                LatoRegularTextView scrollBottomText3 = holder.getScrollBottomText();
                if (scrollBottomText3 != null) {
                    scrollBottomText3.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Messages whose head title matches neither key get a divider and none of the section
            // extras.
            View lineView5 = holder.getLineView();
            if (lineView5 != null) {
                lineView5.setVisibility(View.VISIBLE);
            }
            LatoBoldTextView viewMoreText5 = holder.getViewMoreText();
            if (viewMoreText5 != null) {
                viewMoreText5.setVisibility(View.GONE);
            }
            LatoRegularTextView scrollBottomText4 = holder.getScrollBottomText();
            if (scrollBottomText4 != null) {
                scrollBottomText4.setVisibility(View.GONE);
            }
            View marginView5 = holder.getMarginView();
            if (marginView5 != null) {
                marginView5.setVisibility(View.GONE);
            }
        }
        // Only messages of type "review_reply" show the reply icon.
        if (TextUtils.equals(item.getMsgType(), "review_reply")) {
            AppCompatImageView replyIcon = holder.getReplyIcon();
            if (replyIcon != null) {
                replyIcon.setVisibility(View.VISIBLE);
            }
        } else {
            AppCompatImageView replyIcon2 = holder.getReplyIcon();
            if (replyIcon2 != null) {
                replyIcon2.setVisibility(View.GONE);
            }
        }
        // Listeners are set again on every bind, replacing those from the row's previous message,
        // and each one captures the current item.
        ConstraintLayout root = holder.getRoot();
        if (root != null) {
            root.setOnClickListener(it -> onRootClick(item, this, it));
        }
        LatoBoldTextView viewMoreText7 = holder.getViewMoreText();
        if (viewMoreText7 != null) {
            viewMoreText7.setOnClickListener(it -> onViewMoreClick(this, item, it));
        }
        AppCompatImageView replyIcon3 = holder.getReplyIcon();
        if (replyIcon3 != null) {
            replyIcon3.setOnClickListener(it -> onReplyIconClick(this, holder, item, it));
        }
    }

    /**
     * Row tap: when ClickThrottle allows it, reports a click event and opens ReviewInboxActivity
     * for the related review. With no related review id, no screen opens; a missing like id is
     * passed as -1.
     */
    private static final void onRootClick(InboxLatestMsg $this_run, InboxAdapter this$0, View it) {
        Intrinsics.checkNotNullParameter($this_run, "$this_run");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            DataReporter.report$default(DataReporter.INSTANCE, "click", "inbox", "inbox_comment_detail", 0, 0, null, null, 120, null);
            Integer relateReviewId = $this_run.getRelateReviewId();
            if (relateReviewId != null) {
                int reviewId = relateReviewId.intValue();
                ReviewInboxActivity.Launcher launcher = ReviewInboxActivity.launcher;
                Context context2 = this$0.getContext();
                Integer relateLikeId = $this_run.getRelateLikeId();
                launcher.start(context2, reviewId, relateLikeId == null ? -1 : relateLikeId.intValue(), "inbox");
            }
        }
    }

    /**
     * "View more" tap: throttled like the row tap, then passes the message to onItemClick if a
     * listener is set.
     */
    private static final void onViewMoreClick(InboxAdapter this$0, InboxLatestMsg $item, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($item, "$item");
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            OnItemActionListener onItemActionListener = this$0.listener;
            if (onItemActionListener != null) {
                onItemActionListener.onItemClick($item);
            }
        }
    }

    /**
     * Reply-icon tap: passes the icon and the related review id (-1 if absent) to
     * onChildViewClick. This handler does not check ClickThrottle.
     */
    private static final void onReplyIconClick(InboxAdapter this$0, InboxViewHolder $holder, InboxLatestMsg $item, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($holder, "$holder");
        Intrinsics.checkNotNullParameter($item, "$item");
        OnItemActionListener onItemActionListener = this$0.listener;
        if (onItemActionListener != null) {
            AppCompatImageView replyIcon = $holder.getReplyIcon();
            Integer relateReviewId = $item.getRelateReviewId();
            onItemActionListener.onChildViewClick(replyIcon, relateReviewId == null ? -1 : relateReviewId.intValue());
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<InboxLatestMsg> arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing for a null list, a negative
     * position, or a position at or past the size.
     */
    private final InboxLatestMsg getItemAt(int position) {
        InboxLatestMsg inboxLatestMsg = null;
        if (this.items == null) {
            return null;
        }
        if (position >= 0) {
            ArrayList<InboxLatestMsg> current = this.items;
            Intrinsics.checkNotNull(current);
            if (position < current.size()) {
                ArrayList<InboxLatestMsg> arrayList = this.items;
                Intrinsics.checkNotNull(arrayList);
                inboxLatestMsg = arrayList.get(position);
            }
        }
        return inboxLatestMsg;
    }

    /**
     * Should run before setData, appendData and binding. appendData stamps messages with these
     * keys, and binding compares head titles and section sizes against them.
     */
    public final void setTabKeys(String latestKey, int latestCount, String otherKey, int otherCount) {
        this.latestTabKey = latestKey;
        this.latestLimit = latestCount;
        this.otherTabKey = otherKey;
        this.otherLimit = otherCount;
    }

    /**
     * Rebuilds both sections and the combined list from scratch; a null or empty list leaves its
     * section empty. Head titles are not set here, so the messages must already carry the matching
     * keys. The existing items object is reused (created only if null), refilled with latest then
     * other items, and the whole list is redrawn.
     */
    public final void setData(ArrayList<InboxLatestMsg> latestList, ArrayList<InboxLatestMsg> otherList) {
        int i = 0;
        ArrayList data = new ArrayList();
        this.latestItems.clear();
        this.otherItems.clear();
        if ((latestList == null ? 0 : latestList.size()) > 0) {
            this.latestItems.addAll(latestList);
            data.addAll(this.latestItems);
        }
        if (otherList != null) {
            i = otherList.size();
        }
        if (i > 0) {
            this.otherItems.addAll(otherList);
            data.addAll(this.otherItems);
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        ArrayList<InboxLatestMsg> arrayList = this.items;
        if (arrayList != null) {
            arrayList.clear();
        }
        ArrayList<InboxLatestMsg> arrayList2 = this.items;
        if (arrayList2 != null) {
            arrayList2.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds a page to one section: module "latest" selects the latest section and any other value
     * selects the other section. Each appended message gets that section's key as its head title.
     * A null or empty appendList does nothing and sends no notification. If items is null, only
     * the section list grows.
     */
    public final void appendData(ArrayList<InboxLatestMsg> appendList, String module) {
        Intrinsics.checkNotNullParameter(module, "module");
        if (appendList != null && appendList.size() > 0) {
            Iterator<InboxLatestMsg> it = appendList.iterator();
            while (it.hasNext()) {
                InboxLatestMsg item = it.next();
                if (TextUtils.equals(module, "latest")) {
                    item.setHeadTitle(getLatestTabKey());
                } else {
                    item.setHeadTitle(getOtherTabKey());
                }
            }
            // The latest section is removed and reinserted at index 0 so it stays together at the
            // front. Example: items [L1, L2, O1] plus [L3] becomes [O1], then [L1, L2, L3, O1].
            // removeAll drops every element equal to one already in the section.
            if (TextUtils.equals(module, "latest")) {
                ArrayList<InboxLatestMsg> arrayList = this.items;
                if (arrayList != null) {
                    arrayList.removeAll(this.latestItems);
                }
                this.latestItems.addAll(appendList);
                ArrayList<InboxLatestMsg> arrayList2 = this.items;
                if (arrayList2 != null) {
                    arrayList2.addAll(0, this.latestItems);
                }
            } else {
                // The other section is removed and re-added at the end, after the latest section.
                ArrayList<InboxLatestMsg> arrayList3 = this.items;
                if (arrayList3 != null) {
                    arrayList3.removeAll(this.otherItems);
                }
                this.otherItems.addAll(appendList);
                ArrayList<InboxLatestMsg> arrayList4 = this.items;
                if (arrayList4 != null) {
                    arrayList4.addAll(this.otherItems);
                }
            }
            notifyDataSetChanged();
        }
    }

    public final void setListener(OnItemActionListener onItemActionListener) {
        this.listener = onItemActionListener;
    }

    /**
     * Host callbacks for row actions. onItemClick receives the message behind a "view more" tap;
     * onChildViewClick receives the reply icon and a review id, or -1 when absent.
     */
    public interface OnItemActionListener {
        void onChildViewClick(View view, int i);

        void onItemClick(InboxLatestMsg inboxLatestMsg);
    }

    /**
     * Looks each child view up by id once so binding needs no further lookups. Any field is null
     * if the inflated layout lacks that id, and binding null-checks every getter.
     */
    public static final class InboxViewHolder extends RecyclerView.ViewHolder {
        private final LatoRegularTextView commentChapterText;
        private final LatoRegularTextView commentContentText;
        private final LinearLayout commentLayout;
        private final LatoRegularTextView contentText;
        private final LatoMediumTextView dateText;
        private final AppCompatImageView headerImage;
        private final View lineView;
        private final View marginView;
        private final LatoMediumTextView nameText;
        private final AppCompatImageView replyIcon;
        private final LottieAnimationView reviewsLikeAnim;
        private final LatoRegularTextView reviewsLikeCount;
        private final LinearLayout reviewsLikeLayout;
        private final ConstraintLayout root;
        private final LatoRegularTextView scrollBottomText;
        private final LatoMediumTextView statusText;
        private final LatoBoldTextView viewMoreText;

        public final ConstraintLayout getRoot() {
            return this.root;
        }

        public final AppCompatImageView getHeaderImage() {
            return this.headerImage;
        }

        public final LatoMediumTextView getNameText() {
            return this.nameText;
        }

        public final LatoMediumTextView getStatusText() {
            return this.statusText;
        }

        public final AppCompatImageView getReplyIcon() {
            return this.replyIcon;
        }

        public final LatoRegularTextView getContentText() {
            return this.contentText;
        }

        public final LatoMediumTextView getDateText() {
            return this.dateText;
        }

        public final LinearLayout getReviewsLikeLayout() {
            return this.reviewsLikeLayout;
        }

        public final LinearLayout getCommentLayout() {
            return this.commentLayout;
        }

        public final LatoRegularTextView getCommentContentText() {
            return this.commentContentText;
        }

        public final LatoRegularTextView getCommentChapterText() {
            return this.commentChapterText;
        }

        public final View getLineView() {
            return this.lineView;
        }

        public final LatoBoldTextView getViewMoreText() {
            return this.viewMoreText;
        }

        public final LatoRegularTextView getScrollBottomText() {
            return this.scrollBottomText;
        }

        public final View getMarginView() {
            return this.marginView;
        }

        public InboxViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.root = (ConstraintLayout) view.findViewById(R.id.view_inbox_root);
            this.headerImage = (AppCompatImageView) view.findViewById(R.id.img_inbox_header);
            this.nameText = (LatoMediumTextView) view.findViewById(R.id.tv_inbox_name);
            this.statusText = (LatoMediumTextView) view.findViewById(R.id.tv_inbox_status);
            this.replyIcon = (AppCompatImageView) view.findViewById(R.id.img_inbox_reply);
            this.contentText = (LatoRegularTextView) view.findViewById(R.id.tv_inbox_content);
            this.dateText = (LatoMediumTextView) view.findViewById(R.id.tv_inbox_date);
            this.reviewsLikeLayout = (LinearLayout) view.findViewById(R.id.view_inbox_reviews_like);
            this.reviewsLikeCount = (LatoRegularTextView) view.findViewById(R.id.tv_inbox_reviews_like_count);
            this.reviewsLikeAnim = (LottieAnimationView) view.findViewById(R.id.img_inbox_reviews_like);
            this.commentLayout = (LinearLayout) view.findViewById(R.id.view_inbox_comment);
            this.commentContentText = (LatoRegularTextView) view.findViewById(R.id.tv_inbox_comment_content);
            this.commentChapterText = (LatoRegularTextView) view.findViewById(R.id.tv_inbox_comment_chapter);
            this.lineView = view.findViewById(R.id.view_inbox_line);
            this.viewMoreText = (LatoBoldTextView) view.findViewById(R.id.tv_inbox_latest_view_more);
            this.scrollBottomText = (LatoRegularTextView) view.findViewById(R.id.tv_inbox_scroll_bottom);
            this.marginView = view.findViewById(R.id.view_inbox_margin_10);
        }
    }
}
