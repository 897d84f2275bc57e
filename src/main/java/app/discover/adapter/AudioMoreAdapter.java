/*
 * Binds audiobook rows for a list built from BaseViewDelegate. inflateViewHolder inflates
 * view_item_audio_more into an AudioViewHolder, whose constructor finds the child views and
 * attaches click handlers once. onBindViewHolder then fills the cover, title, description, shelf
 * icon, tag chips and scroll hint, and calls bind so the holder records the book it now shows.
 * Cover, title and description clicks pass a duplicate-click check and report that book through
 * onItemClick. The like icon plays an add-to-library animation and calls onLikeClick, but only for
 * books not already on the shelf.
 */
package app.discover.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.BookRanksList;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 有声书列表项
 */
public final class AudioMoreAdapter extends BaseViewDelegate {

    /**
     * Used for Glide loading and for the tag list's horizontal layout manager.
     */
    private final Context context;
    /**
     * Handed to every holder in bindItem; it receives both item clicks and like clicks.
     */
    private final ItemClickListener<NPAudioBook> listener;
    private String text;

    public final Context getContext() {
        return context;
    }

    public final ItemClickListener<NPAudioBook> getListener() {
        return listener;
    }

    public AudioMoreAdapter(Context context, ItemClickListener<NPAudioBook> listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.listener = listener;
        this.text = "";

    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Returns an AudioViewHolder, which is what the cast in onBindViewHolder depends on.
        return (RecyclerView.ViewHolder)this.inflateHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @NotNull Object item, int position) {
        // Both casts assume holders come from inflateHolder and items are NPAudioBook; any other
        // type fails here with ClassCastException.
        this.bindItem((AudioMoreAdapter.AudioViewHolder)holder, (NPAudioBook)item, position);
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

    public AudioMoreAdapter.AudioViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        final View rootView = inflater.inflate(R.layout.view_item_audio_more, parent, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        AudioMoreAdapter.AudioViewHolder holder = new AudioMoreAdapter.AudioViewHolder(rootView);

        return holder;
    }

    @SuppressLint("SetTextI18n")
    public void bindItem( AudioViewHolder holder, @NotNull NPAudioBook item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ImageView cover = holder.getCover();
        if (cover != null) {
            // Glide shows book_squre_one until the cover URL has loaded into the image view.
            GlideHelper
                    .glideWith(getContext())

                    .load(item.getBookCoverUrl())
                     .placeholder(R.drawable.book_squre_one)
                    .into(cover);
        }

        TextView title = holder.getTitle();

        if (title != null) {
            title.setText((CharSequence)item.getBookName());
        }
        // An onShelf value of 1 shows the added icon, and any other value shows the like icon.
        // Both branches set an image so a recycled row never keeps the previous book's icon.
        int onShelf = item.getOnShelf();
        if(onShelf==1){
            LottieAnimationView likeView = holder.getLikeView();
            if (likeView != null) {
                likeView.setImageResource(R.drawable.ic_video_added_to_lib);
            }
        }else{
            LottieAnimationView likeView = holder.getLikeView();
            if (likeView != null) {
                likeView.setImageResource(R.drawable.ic_v3_like);
            }
        }
        RecyclerView ranksView = holder.getRanks();
        if (ranksView != null) {
            // The tag list is shown even when the book has no tags; in that case its adapter
            // simply gets an empty list.
            ranksView.setVisibility(View.VISIBLE);
        }

        TextView desc = holder.getDesc();
        if (desc != null) {
            desc.setText((CharSequence)item.getBookDetail());
        }
        TextView desc2 = holder.getDesc();
        if (desc2 != null) {
            desc2.setMaxLines(3);
        }
        String[] tags = item.getBookTags();
        // A null tag array becomes a null list, which setupRanks treats as no tags.
        List<String> ranks = tags == null ? null : ArraysKt.toList(tags);

        this.setupRanks(holder.getRanks(), ranks, this.getContext());

        // Must run on every bind, because the click handlers read the item and listener stored
        // here at click time.
        holder.bind(item, this.getListener());
        // A temp sort of -1 marks the row that shows the scroll-to-bottom hint. Every other row
        // hides it, which also resets hints left on recycled rows.
        int scorll= item.getTempSort();
        if(scorll==-1){
            TextView scrollHint = holder.getScrollHint();
            if (scrollHint != null) {
                scrollHint.setVisibility(View.VISIBLE);
            }
        }else{
            TextView scrollHint = holder.getScrollHint();
            if (scrollHint != null) {
                scrollHint.setVisibility(View.GONE);
            }
        }
    }

    // 只取前三个标签
    private void setupRanks(RecyclerView ranksView, List<String> books, Context context) {
        // A new BookRankAdapter built on the application context is attached on each bind, so no
        // tag state carries over between books.
        BookRankAdapter mTagAdapter = new BookRankAdapter((Context) AppContextHolder.INSTANCE.getApplication(), null);

        if (ranksView != null) {
            ranksView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)));
            ranksView.setAdapter((RecyclerView.Adapter)mTagAdapter);
        }
        ArrayList<BookRanksList> rankList = new ArrayList<>();

        int index = 0;
        if(books!=null){

            // For tags [a, b, c, d] the index runs 0 to 3, and only a, b and c (indices 0 to 2)
            // become chips.
            for(Iterator<String> iterator = books.iterator(); iterator.hasNext(); ++index) {
                String tag = iterator.next();
                // The index goes negative only after int overflow; the call then throws instead of
                // letting the loop continue with wrong indices.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                if (index <= 2) {
                    // Mask 2 tells createRank$default to use its default for the second argument,
                    // so each chip is built from the tag text alone.
                    rankList.add(BookRanksList.Companion.createRank$default(BookRanksList.Companion, tag, null, 2, null));
                }
            }

        }
        // Runs even when ranksView is null; the adapter then just holds the list without being
        // attached.
        mTagAdapter.setBooks((List)rankList);



    }

    /**
     * Looks up its child views by ID once. Any of them may be null if the layout lacks it, which
     * is why bindItem null-checks each getter.
     */
    public  static final class AudioViewHolder extends RecyclerView.ViewHolder {
        private final ImageView cover;
        private final ConstraintLayout container;
        private final TextView title;
        private final RecyclerView ranks;
        private final TextView desc;
        private final LottieAnimationView likeView;
        private final TextView scrollHint;

        /**
         * Both stay null until bind is first called; clicks before that are ignored by
         * onItemClicked and onLikeClick.
         */
        private NPAudioBook item;
        private ItemClickListener<NPAudioBook> listener;

        public final ImageView getCover() {
            return this.cover;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final RecyclerView getRanks() {
            return this.ranks;
        }

        public final TextView getDesc() {
            return this.desc;
        }

        public final LottieAnimationView getLikeView() {
            return this.likeView;
        }

        public final TextView getScrollHint() {
            return this.scrollHint;
        }

        public final void bind(@NotNull NPAudioBook item, @NotNull ItemClickListener<NPAudioBook> listener) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.item = item;
            this.listener = listener;

        }

        /**
         * ClickThrottle is called with mask 1, so its first argument takes its default window;
         * rapid repeat taps are dropped. The listener fires only when both an item and a listener
         * are bound.
         */
        private final void onItemClicked() {
            if (!ClickThrottle.isDuplicateClick$default(ClickThrottle.INSTANCE, 0L, null, 1, null)) {
                NPAudioBook item = this.item;
                if (item != null) {
                    ItemClickListener listener = this.listener;
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }

            }
        }

        /**
         * Cover, title and description clicks all go to the same onItemClicked path.
         */
        private static final void onCoverClick(AudioViewHolder this$0, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            this$0.onItemClicked();
        }

        private static final void onTitleClick(AudioViewHolder this$0, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            this$0.onItemClicked();
        }

        private static final void onDescClick(AudioViewHolder this$0, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            this$0.onItemClicked();
        }

        /**
         * Does nothing when no book is bound or the book is already on the shelf (onShelf == 1).
         * Otherwise it plays the add animation and then notifies onLikeClick. The view is non-null
         * here, because this handler is attached only when likeView was found.
         */
        private static final void onLikeClick(AudioViewHolder this$0, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            NPAudioBook item = this$0.item;
            boolean avoid = item == null || item.getOnShelf() == 1;
            if (!avoid) {
                // Replaces the static icon with the animation; the next bindItem restores a static
                // image through setImageResource.
                this$0.getLikeView().setAnimation("lottie/addlib/ic_add_lib.json");
                this$0.getLikeView().playAnimation();
                ItemClickListener listener = this$0.listener;
                if (listener != null) {
                    listener.onLikeClick(item);
                }
            }
        }

        public AudioViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.cover = (ImageView) view.findViewById(R.id.iv_book_cover);

            this.container = (ConstraintLayout) view.findViewById(R.id.cl_book_item);
            this.title = (TextView) view.findViewById(R.id.tv_book_name);
            this.ranks = (RecyclerView) view.findViewById(R.id.rv_book_rank);
            this.desc = (TextView) view.findViewById(R.id.tv_book_desc);
            this.likeView = (LottieAnimationView) view.findViewById(R.id.iv_like);
            this.scrollHint= (TextView) view.findViewById(R.id.tv_scroll_to_bottom);
            ImageView coverView = this.cover;
            if (coverView != null) {


                // Each lambda captures this holder, so a click reports whichever book was bound
                // most recently, not the one present when the handler was attached.
                coverView.setOnClickListener((v) -> {
                    onCoverClick(this, v);
                });
            }

            TextView titleView = this.title;
            if (titleView != null) {
                titleView.setOnClickListener((v) -> {
                    onTitleClick(this, v);
                });
            }

            TextView descView = this.desc;
            if (descView != null) {
                descView.setOnClickListener((v) -> {
                    onDescClick(this, v);
                });
            }

            LottieAnimationView likeAnimView = this.likeView;
            if (likeAnimView != null) {
                likeAnimView.setOnClickListener((v) -> {
                    onLikeClick(this, v);
                });
            }
        }
    }
}
