/*
 * Binds audio-book entries into horizontal cards, as a view delegate that the enclosing list
 * drives through inflateViewHolder and onBindViewHolder. Each bind sizes the card and its cover
 * from a feature switch, sets the title, and loads the cover through GlideHelper. Only then does
 * it hand the item and the adapter's single click listener to the holder. The holder wires its
 * click handler once, when it is created, and reads whichever item was last bound when a tap
 * arrives. A tap on a recycled card therefore reports the card's current book.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;

public final class AudioBookAdapter extends BaseViewDelegate<NPAudioBook, AudioBookAdapter.AudioBookHolder> {

    private final ItemClickListener<NPAudioBook> listener;
    private final Context context;

    public AudioBookAdapter(@NonNull Context context, @NonNull ItemClickListener<NPAudioBook> listener) {
        this.context = context;
        this.listener = listener;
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

    public ItemClickListener<NPAudioBook> getListener() {
        return listener;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public AudioBookHolder inflateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View bannerRoot = layoutInflater.inflate(R.layout.view_item_v3_normal_audio_book, parent, false);
        return new AudioBookHolder(bannerRoot);
    }

    @Override
    public void onBindViewHolder(AudioBookHolder holder, NPAudioBook item, int index) {
        // The recommend switch picks one of two sizes: when on, an 87dp card with an 87x117dp
        // cover; when off, a 100dp card with a 100x134dp cover, so the cover keeps about the same
        // portrait shape in both. Each branch writes every size, so a holder never keeps a size
        // from a bind made under the other setting.
        if (FeatureSwitches.INSTANCE.isRecommendOn()) {
            View rootView = holder.getRootView();
            // The existing layout params object is changed in place. A missing view or missing
            // params leaves that size as it was inflated.
            ViewGroup.LayoutParams params = rootView == null ? null : rootView.getLayoutParams();
            if (params != null) {
                params.width = DimensionUtils.dpToPx(context, 87);
            }

            NPRCornerImgView imgCover = holder.getCoverImage();
            ViewGroup.LayoutParams coverParams = imgCover == null ? null : imgCover.getLayoutParams();
            if (coverParams != null) {
                coverParams.width = DimensionUtils.dpToPx(context, 87);
                coverParams.height = DimensionUtils.dpToPx(context, 117);
            }
        } else {
            View rootView = holder.getRootView();
            ViewGroup.LayoutParams params = rootView == null ? null : rootView.getLayoutParams();
            if (params != null) {
                params.width = DimensionUtils.dpToPx(context, 100);
            }

            NPRCornerImgView imgCover = holder.getCoverImage();
            ViewGroup.LayoutParams coverParams = imgCover == null ? null : imgCover.getLayoutParams();
            if (coverParams != null) {
                coverParams.width = DimensionUtils.dpToPx(context, 100);
                coverParams.height = DimensionUtils.dpToPx(context, 134);
            }
        }

        LatoBoldTextView tvTitle = holder.getTitleView();
        if (tvTitle != null) {
            tvTitle.setText(item.getBookName());
        }

        NPRCornerImgView imgCover = holder.getCoverImage();
        if (imgCover != null) {
            // DiskCacheStrategy.DATA keeps only the fetched source data on disk, not the resized
            // result, and the placeholder drawable shows while the load runs.
            GlideHelper.glideWith(context)
                    .load(item.getBookCoverUrl())
                    .placeholder(R.drawable.book_sample_one)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imgCover);
        }
        // Stored last, so a later tap reports this item; the listener is always the one passed to
        // the adapter's constructor.
        holder.bind(item, getListener());
    }

    public final class AudioBookHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final NPRCornerImgView coverImage;
        private final LatoBoldTextView titleView;
        /**
         * Null until the first bind.
         */
        private NPAudioBook item;
        private ItemClickListener<NPAudioBook> listener;

        public AudioBookHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rv_book_item);
            coverImage = itemView.findViewById(R.id.imgv_book_item);
            titleView = itemView.findViewById(R.id.tv_book_title_v1);
            if (rootView != null) {
                // Wired once per holder rather than on each bind, since the handler looks up the
                // stored item at tap time; a layout without rv_book_item gives the card no click
                // target.
                rootView.setOnClickListener(v -> onItemClick(this, v));
            }
        }

        public void bind(@NonNull NPAudioBook item, @NonNull ItemClickListener<NPAudioBook> listener) {
            this.item = item;
            this.listener = listener;
        }

        public View getRootView() {
            return rootView;
        }

        public NPRCornerImgView getCoverImage() {
            return coverImage;
        }

        public LatoBoldTextView getTitleView() {
            return titleView;
        }

        /**
         * Reads the fields when tapped, so the book from the latest bind is the one reported;
         * before any bind both fields are null and the tap is ignored.
         */
        private static void onItemClick(AudioBookHolder this$0, View it) {
            NPAudioBook item = this$0.item;
            if (item != null && this$0.listener != null) {
                this$0.listener.onItemClick(item);
            }
        }
    }
}
