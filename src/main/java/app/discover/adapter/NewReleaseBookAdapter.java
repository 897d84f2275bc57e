/*
 * Binds one book per row of a new-release list. inflateViewHolder creates a BookViewHolder from
 * the item layout. onBindViewHolder casts the generic item to RBookInfo, fills in the cover,
 * title, release time and library icon, then chooses between a tag-and-description mode and an
 * editor-tip mode. setupRankList builds a fresh horizontal tag list on every bind. The holder's
 * click handlers read the book and listener stored by bind, so bind must run on each bind for
 * clicks to reach the current book. The lifecycle hooks do nothing here.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.BookRanksList;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * 新发书籍adapter
 */
public final class NewReleaseBookAdapter extends BaseViewDelegate {
    /**
     * Used for the Glide cover request and for the tag list's layout manager.
     */
    private final Context context;
    /**
     * Handed to every holder through bind; it receives both item clicks and like clicks.
     */
    private final ItemClickListener<RBookInfo> listener;
    private String keyword;

    public NewReleaseBookAdapter(
            final Context context,
            final ItemClickListener<RBookInfo> listener) {
        this.context = context;
        this.listener = listener;
        this.keyword = "";
    }

    /**
     * Delegates to createViewHolder so the generic hook returns the typed BookViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder inflateViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * The casts assume this delegate only gets BookViewHolder holders and RBookInfo items;
     * anything else throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(
            final RecyclerView.ViewHolder holder,
            final Object item,
            final int position) {
        onBindViewHolder((BookViewHolder) holder, (RBookInfo) item, position);
    }

    public final Context getContext() {
        return context;
    }

    public final ItemClickListener<RBookInfo> getListener() {
        return listener;
    }

    public final void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    public BookViewHolder createViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View rootView = inflater.inflate(R.layout.view_item_new_release, parent, false);
        return new BookViewHolder(rootView);
    }

    public void onBindViewHolder(
            final BookViewHolder holder,
            final RBookInfo item,
            final int position) {
        // Every view is null-checked because the holder's findViewById lookups return null when
        // the layout lacks that id.
        if (holder.getCoverView() != null) {
            GlideHelper.glideWith(getContext())
                    .load(item.getBookCoverUrl())
                    .placeholder(R.drawable.book_squre_one)
                    .into(holder.getCoverView());
        }
        if (holder.getTitleView() != null) {
            holder.getTitleView().setText(item.getBookName());
        }
        if (holder.getReleaseTimeView() != null) {
            holder.getReleaseTimeView().setText(item.getReleasedTime());
        }
        // 喜欢或者已加入书架
        if (item.getIsInLibrary() == 1) {
            // Both branches set an icon, so a recycled row never keeps the previous book's icon;
            // only the value 1 counts as in the library.
            if (holder.getLikeView() != null) {
                holder.getLikeView().setImageResource(R.drawable.ic_video_added_to_lib);
            }
        } else {
            if (holder.getLikeView() != null) {
                holder.getLikeView().setImageResource(R.drawable.ic_v3_like);
            }
        }
        // 如果编辑推荐为空，则显示之前的标签等
        if (TextUtils.isEmpty(item.getEditorTip())) {
            // 标签和简介等
            if (holder.getTagsView() != null) {
                // Tag mode: the tags show, the editor-choice header and quote icon hide, and the
                // description shows the book detail capped at three lines.
                holder.getTagsView().setVisibility(View.VISIBLE);
            }
            if (holder.getEditorChoiceLayout() != null) {
                holder.getEditorChoiceLayout().setVisibility(View.GONE);
            }
            if (holder.getQuoteView() != null) {
                holder.getQuoteView().setVisibility(View.GONE);
            }
            if (holder.getDescView() != null) {
                holder.getDescView().setText(item.getBookDetail());
            }
            if (holder.getDescView() != null) {
                holder.getDescView().setMaxLines(3);
            }
            // A null tag array is passed as null, which setupRankList treats as no tags; it still
            // sets an empty list, so a recycled row drops its old tags.
            setupRankList(holder.getTagsView(), item.getBookTags() == null ? null : Arrays.asList(item.getBookTags()), getContext());
        } else {
            // 编辑推荐
            if (holder.getTagsView() != null) {
                // Editor-tip mode hides the tag list instead of rebuilding it, so the row's
                // previous tag adapter stays in place but is not visible.
                holder.getTagsView().setVisibility(View.GONE);
            }
            if (holder.getEditorChoiceLayout() != null) {
                holder.getEditorChoiceLayout().setVisibility(View.VISIBLE);
            }
            if (holder.getQuoteView() != null) {
                holder.getQuoteView().setVisibility(View.VISIBLE);
            }
            if (holder.getDescView() != null) {
                // The eight leading spaces indent the tip's first line, and up to ten lines are
                // allowed against three in tag mode.
                holder.getDescView().setText("        " + item.getEditorTip());
            }
            if (holder.getDescView() != null) {
                holder.getDescView().setMaxLines(10);
            }
        }
        // Refreshes the holder's book and listener so taps on this reused row act on the current
        // item.
        holder.bind(item, getListener());
        // A tempSort of -1 marks the row that shows the scroll-to-bottom guide text; any other
        // value hides it, so recycled rows don't keep it.
        if (item.getTempSort() == -1) {
            if (holder.getScrollToBottomView() != null) {
                // 显示引导文案
                holder.getScrollToBottomView().setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.getScrollToBottomView() != null) {
                holder.getScrollToBottomView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates a new BookRankAdapter on every call and attaches it with a horizontal
     * LinearLayoutManager when the RecyclerView exists. The adapter is built with the application
     * context from AppContextHolder, while the layout manager uses the passed context.
     */
    private void setupRankList(RecyclerView recyclerView, List<String> ranks, Context context) {
        BookRankAdapter bookRankAdapter = new BookRankAdapter((Context) AppContextHolder.INSTANCE.getAppContext(), null);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(bookRankAdapter);
        }
        List<BookRanksList> rankList = new ArrayList<>();
        int index = 0;
        if (ranks != null) {
            for (final Object t : ranks) {
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                // index only grows when a tag is added, so after indices 0, 1 and 2 every later
                // tag is skipped; for example, five tags yield a list of three.
                if (index > 2) {
                    continue;
                }
                // Wraps each tag string in a BookRanksList through the companion factory.
                rankList.add(BookRanksList.Companion.createRank$default(BookRanksList.Companion, (String) t, null, 2, null));
                index++;
            }
        }
        // Runs even when ranks is null, so the adapter always receives a list, possibly empty.
        bookRankAdapter.setBooks(rankList);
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

    /**
     * Looks up its views once and wires the click handlers in the constructor; those handlers read
     * item and listener, which stay null until bind is called.
     */
    public static final class BookViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;
        private final TextView titleView;
        private final RecyclerView tagsView;
        private final TextView descView;
        private final TextView releaseTimeView;
        private final LottieAnimationView likeView;
        private final ConstraintLayout contentLayout;
        private final LinearLayoutCompat editorChoiceLayout;
        private final TextView scrollToBottomView;
        private final AppCompatImageView quoteView;
        private RBookInfo item;
        private ItemClickListener<RBookInfo> listener;

        public BookViewHolder(View view) {
            super(view);
            coverView = itemView.findViewById(R.id.iv_book_item);
            contentLayout = itemView.findViewById(R.id.cl_book_item);
            titleView = itemView.findViewById(R.id.tv_title);
            tagsView = itemView.findViewById(R.id.rv_tags);
            descView = itemView.findViewById(R.id.tv_book_desc);
            releaseTimeView = itemView.findViewById(R.id.tv_release_time);
            likeView = itemView.findViewById(R.id.iv_like);
            scrollToBottomView = itemView.findViewById(R.id.tv_scroll_to_bottom);
            editorChoiceLayout = itemView.findViewById(R.id.ll_editor_choice);
            quoteView = itemView.findViewById(R.id.iv_quote);
            if (coverView != null) {
                // Cover, title and description share notifyItemClick, so all three open the same
                // book.
                coverView.setOnClickListener(v -> notifyItemClick());
            }
            if (titleView != null) {
                titleView.setOnClickListener(v -> notifyItemClick());
            }
            if (descView != null) {
                descView.setOnClickListener(v -> notifyItemClick());
            }
            if (likeView != null) {
                // Acts only when a book is bound and it is not yet in the library. It then
                // switches the like icon to the Lottie add-to-library animation, plays it and
                // passes the book to onLikeClick.
                likeView.setOnClickListener(view2 -> {
                    if (item == null || item.getIsInLibrary() == 1) {
                        return;
                    }
                    getLikeView().setAnimation("lottie/addlib/ic_add_lib.json");
                    getLikeView().playAnimation();
                    if (listener != null) {
                        listener.onLikeClick(item);
                    }
                });
            }
        }

        public final void bind(final RBookInfo item, final ItemClickListener<RBookInfo> listener) {
            this.item = item;
            this.listener = listener;
        }

        public final ImageView getCoverView() {
            return coverView;
        }

        public final TextView getTitleView() {
            return titleView;
        }

        public final RecyclerView getTagsView() {
            return tagsView;
        }

        public final TextView getDescView() {
            return descView;
        }

        public final TextView getReleaseTimeView() {
            return releaseTimeView;
        }

        public final LottieAnimationView getLikeView() {
            return likeView;
        }

        public final TextView getScrollToBottomView() {
            return scrollToBottomView;
        }

        public final LinearLayoutCompat getEditorChoiceLayout() {
            return editorChoiceLayout;
        }

        public final AppCompatImageView getQuoteView() {
            return quoteView;
        }

        private void notifyItemClick() {
            // The ClickThrottle check comes first and a false result drops the tap. Otherwise the
            // bound book goes to onItemClick, but only when both book and listener are set.
            if (!ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
                return;
            }
            if (item != null && listener != null) {
                listener.onItemClick(item);
            }
        }
    }
}
