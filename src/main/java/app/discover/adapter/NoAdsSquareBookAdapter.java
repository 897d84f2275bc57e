/*
 * Shows one book per square card. Binding sets the name, cover image and recommendation tag on the
 * holder's views, and hands the book and click listener to the holder. The holder keeps them, so a
 * tap on the card that gets past the shared click throttle reports the bound book to the listener.
 * Images load through Glide with a placeholder and disk caching of the fetched data. The lifecycle
 * hooks are empty because this delegate keeps no holder references.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRecTag;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoAdsSquareBookAdapter extends BaseViewDelegate {
    private final Context context;
    @NotNull
    private final ItemClickListener<RBookInfo> listener;
    private String moduleName;

    public NoAdsSquareBookAdapter(@NotNull Context context, @NotNull ItemClickListener<RBookInfo> listener) {
        this.context = context;
        this.listener = listener;
        this.moduleName = "";
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return inflateHolder(inflater, group);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // The casts require NoAdsBookHolder holders and RBookInfo items; any other type throws
        // ClassCastException.
        bindItem((NoAdsBookHolder) holder, (RBookInfo) item, position);
    }

    @NotNull
    public final ItemClickListener<RBookInfo> getListener() {
        return listener;
    }

    @NotNull
    public NoAdsBookHolder inflateHolder(@NotNull LayoutInflater inflater,
                                         @NotNull ViewGroup parent) {
        // The view is inflated with attachToRoot false so that RecyclerView can add it to the
        // parent itself.
        View bannerRoot = inflater.inflate(R.layout.view_item_no_ads_square_book,
                parent, false);
        NoAdsBookHolder noAdsBookHolder =
                new NoAdsBookHolder(bannerRoot);

        return noAdsBookHolder;
    }


    @NotNull
    public final Context getContext() {
        return context;
    }

    public void bindItem(@NotNull NoAdsBookHolder holder, @NotNull RBookInfo item, int position) {
        // Rebinding a reused holder replaces its stored book and listener, so later taps report
        // the book now shown.
        holder.bind(item, this.getListener());
        LatoBoldTextView nameView = holder.getNameView();
        if (nameView != null) {
            nameView.setText(item.getBookName());
        }

        NPRCornerImgView imageView = holder.getImageView();
        if (imageView != null) {
            // TextUtils.isEmpty covers both null and empty, so the exp square image is used only
            // when it has text. For example, an empty exp value makes the card load the plain
            // square image instead. The placeholder drawable shows until the load finishes, and
            // DATA caches the fetched source data on disk rather than the transformed result.
            if (!TextUtils.isEmpty(item.getExpSquareImg())) {
                GlideHelper.glideWith(this.getContext()).load(item.getExpSquareImg()).placeholder(R.drawable.book_sample_one).diskCacheStrategy(DiskCacheStrategy.DATA).into((ImageView) imageView);
            } else {
                GlideHelper.glideWith(this.getContext()).load(item.getSquareImg()).placeholder(R.drawable.book_sample_one).diskCacheStrategy(DiskCacheStrategy.DATA).into((ImageView) imageView);
            }
        }

        LatoMediumTextView tagView = holder.getTagView();
        if (tagView != null) {
            NRecTag recTag = item.getRecTag();
            // A book without a rec tag sets null text, which TextView shows as empty, so a reused
            // card does not keep the previous book's tag.
            tagView.setText(recTag != null ? recTag.getName() : null);
        }

    }

    /**
     * No holder references are kept, so there is nothing to forward in any of these hooks.
     */
    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onRecycle() {
    }

    public static final class NoAdsBookHolder extends RecyclerView.ViewHolder {
        @Nullable
        private final NPRCornerImgView imageView;
        @Nullable
        private final LatoBoldTextView nameView;
        @Nullable
        private final LatoMediumTextView tagView;
        /**
         * Book and listener from the latest bind. Both stay null until bind runs, so a tap on an
         * unbound card does nothing.
         */
        @Nullable
        private RBookInfo boundItem;
        @Nullable
        private ItemClickListener<RBookInfo> listener;

        /**
         * Static, and given the holder explicitly. It reads the holder's fields at tap time, so
         * the listener gets whichever book was bound last.
         */
        private static final void onItemClick(NoAdsBookHolder holder, View view) {
            // ignores clicks that follow too quickly, using the default interval
            if (ClickThrottle.INSTANCE.isThrottleElapsed()) {
                RBookInfo item = holder.boundItem;
                if (item != null) {
                    ItemClickListener<RBookInfo> listener = holder.listener;
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            }

        }

        public final void bind(@NotNull RBookInfo item, @NotNull ItemClickListener<RBookInfo> listener) {
            boundItem = item;
            this.listener = listener;
        }

        public NoAdsBookHolder(@NotNull View itemView) {
            super(itemView);

            // findViewById returns null when the layout lacks an id, which is why these fields are
            // nullable and bindItem checks each one.
            NPRCornerImgView imageView = (NPRCornerImgView) this.itemView.findViewById(R.id.imgv_book_item_new);
            this.imageView = imageView;
            LatoBoldTextView nameView = (LatoBoldTextView) this.itemView.findViewById(R.id.tv_book_name_new);
            this.nameView = nameView;
            LatoMediumTextView tagView = (LatoMediumTextView) this.itemView.findViewById(R.id.tv_book_rec_tag);
            this.tagView = tagView;
            // Set once when the holder is created. The lambda reads the bound fields on each tap,
            // so rebinding needs no new click listener.
            this.itemView.setOnClickListener(view -> onItemClick(NoAdsBookHolder.this, view));
        }

        public final NPRCornerImgView getImageView() {
            return imageView;
        }

        public final LatoBoldTextView getNameView() {
            return nameView;
        }

        public final LatoMediumTextView getTagView() {
            return tagView;
        }
    }
}
