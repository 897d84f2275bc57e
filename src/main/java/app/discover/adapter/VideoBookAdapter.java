/*
 * Shows recommended video books as RecyclerView cards, each with a preview or cover image, a
 * title, up to two tags, a sound toggle and a read button. The items and listener are set from
 * outside. Binding sizes the card from the screen width, loads the image with Glide and wires the
 * clicks. Cover, read button, content area and tag taps pass ClickThrottle and then report through
 * OnVideoBookActionListener; the sound toggle instead flips the shared VideoCacheManager flag and
 * reports its position. Only the last card shows the split line.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VideoBookAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * A null list makes the adapter empty; it is replaced only through setItems.
     */
    private List<VideoBookInfo> items;
    private OnVideoBookActionListener listener;

    /**
     * bookId is -1 whenever the item has no book id; position is the adapter position captured
     * when the card was bound.
     */
    public interface OnVideoBookActionListener {
        void onBookClick(int bookId, String bookName, String cover, String sceneTpl);
        void onCoverClick(int bookId, int position);
        void onSoundClick(int position);
    }

    /**
     * Looks up the card's child views once. findViewById gives null for an id missing from the
     * layout, so binding checks each view before use.
     */
    public static final class VideoBookViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout bookContentRoot;
        private final ConstraintLayout bookCoverBg;
        private final NPRCornerImgView bookCoverImage;
        private final ConstraintLayout bookInfoLayout;
        private final RecyclerView bookTagList;
        private final LatoBoldTextView bookTitleView;
        private final LatoBoldTextView readNowButton;
        private final AppCompatImageView soundOnOff;
        private final View splitLine;

        public VideoBookViewHolder(View itemView) {
            super(itemView);

            bookCoverBg = itemView.findViewById(R.id.view_video_book_cover_bg);
            bookInfoLayout = itemView.findViewById(R.id.view_book_cover_info);
            bookCoverImage = itemView.findViewById(R.id.img_book_video_cover);
            soundOnOff = itemView.findViewById(R.id.view_sound_on_off);
            bookTitleView = itemView.findViewById(R.id.view_book_title);
            bookTagList = itemView.findViewById(R.id.rv_book_tag);
            readNowButton = itemView.findViewById(R.id.tv_video_book_read_now);
            bookContentRoot = itemView.findViewById(R.id.view_bg_book_content);
            splitLine = itemView.findViewById(R.id.view_split_right);
        }

        public final ConstraintLayout getCoverBg() {
            return this.bookCoverBg;
        }

        public final ConstraintLayout getInfoLayout() {
            return this.bookInfoLayout;
        }

        public final NPRCornerImgView getCoverImage() {
            return this.bookCoverImage;
        }

        public final AppCompatImageView getSoundIcon() {
            return this.soundOnOff;
        }

        public final LatoBoldTextView getTitleView() {
            return this.bookTitleView;
        }

        public final RecyclerView getTagList() {
            return this.bookTagList;
        }

        public final LatoBoldTextView getReadNowButton() {
            return this.readNowButton;
        }

        public final ConstraintLayout getContentLayout() {
            return this.bookContentRoot;
        }

        public final View getSplitLine() {
            return this.splitLine;
        }
    }

    public VideoBookAdapter(Context mContext) {
        this.context = mContext;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder builds every holder this adapter hands out.
        bindViewHolder((VideoBookViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) createItemViewHolder(parent, viewType);
    }

    public final Context getContext() {
        return this.context;
    }

    public final List<VideoBookInfo> getItems() {
        return this.items;
    }

    /**
     * Stores the reference only; this call does not notify RecyclerView, so nothing is rebound by
     * it.
     */
    public final void setItems(List<VideoBookInfo> list) {
        this.items = list;
    }

    public final void setListener(OnVideoBookActionListener listener) {
        this.listener = listener;
    }

    public VideoBookViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_item_rec_video_book, parent, false);

        return new VideoBookViewHolder(view);
    }

    public void bindViewHolder(VideoBookViewHolder holder, int position) {
        VideoInfo videoInfo;

        VideoBookInfo bookInfo = getItem(position);
        // A null list or an out-of-range position gives null, and the card keeps whatever it
        // showed before.
        if (bookInfo == null) {
            return;
        }

        NPRCornerImgView coverImage = holder.getCoverImage();
        // Sizing, image, title and tags are all skipped when the layout has no cover image view.
        if (coverImage != null) {

            ConstraintLayout coverBg = holder.getCoverBg();
            ViewGroup.LayoutParams bgParams = coverBg == null ? null : coverBg.getLayoutParams();
            ConstraintLayout.LayoutParams infoParams = null;
            if (bgParams != null) {
                // The card background takes 92% of the screen width: on a 1080 px screen, 1080 ×
                // 0.92 = 993.6, truncated to 993.
                bgParams.width = (int) (DensityUtils.getScreenWidth() * 0.92F);
                holder.getCoverBg().setLayoutParams(bgParams);
            }

            ConstraintLayout infoLayout = holder.getInfoLayout();
            ViewGroup.LayoutParams infoParamBase = infoLayout == null ? null : infoLayout.getLayoutParams();
            // Only ConstraintLayout params are resized. The info block gets 88% of the screen
            // width and a 0.625 height ratio: 1080 px gives 950 wide (950.4 truncated) and 593
            // high (950 × 0.625 = 593.75).
            if ((infoParamBase != null) && (infoParamBase instanceof ConstraintLayout.LayoutParams)) {
                infoParams = (ConstraintLayout.LayoutParams) infoParamBase;
                infoParams.width = (int) (DensityUtils.getScreenWidth() * 0.88F);
                infoParams.height = (int) (((float) infoParams.width) * 0.625F);
                holder.getInfoLayout().setLayoutParams(infoParamBase);
            }

            // An 8 dp corner radius converted to pixels, then truncated to int for RoundedCorners.
            float radius = DensityUtils.Companion.dpToPx(getContext(), 8.0F) * 1.0F;
            videoInfo = bookInfo.getBookVideoInfo();
            String previewImgUrl = videoInfo == null ? null : videoInfo.getPreviewImgUrl();
            // Prefers the video's preview image and uses the book cover when there is no video
            // info or no preview url. DiskCacheStrategy.DATA caches the downloaded source data on
            // disk, not the transformed result.
            GlideHelper.glideWith(getContext()).load(previewImgUrl == null ? bookInfo.getBookCoverUrl() : previewImgUrl).placeholder(R.drawable.bg_video_preview).apply((BaseRequestOptions<?>) RequestOptions.bitmapTransform(new RoundedCorners((int) radius))).diskCacheStrategy(DiskCacheStrategy.DATA).into((ImageView) coverImage);

            // Despite its local name, this is the title view, and it receives the book name.
            LatoBoldTextView readNowButton = holder.getTitleView();
            if (readNowButton != null) {
                readNowButton.setText(bookInfo.getBookName());
            }

            RecyclerView bookTagList = holder.getTagList();
            List bookTags = bookInfo.getBookTags();
            // CollectionsKt.toList copies the tags, so the two-tag sublist later views that copy
            // and not the item's own list.
            setupTags(bookTagList, bookTags == null ? null : CollectionsKt.toList((Iterable) bookTags), bookInfo);
        }


        // The else branch hides the line again, so a recycled holder does not keep it from an
        // earlier last position.
        if (position == getItemCount() - 1) {
            View splitLine = holder.getSplitLine();
            if (splitLine != null) {
                splitLine.setVisibility(View.VISIBLE);
            }
        } else {
            View splitLine2 = holder.getSplitLine();
            if (splitLine2 != null) {
                splitLine2.setVisibility(View.GONE);
            }
        }

        // The icon mirrors the shared VideoCacheManager enabled flag, which is the same for every
        // card.
        if (VideoCacheManager.Companion.getInstance().getEnabled()) {
            AppCompatImageView soundIcon = holder.getSoundIcon();
            if (soundIcon != null) {
                soundIcon.setImageResource(R.drawable.ic_sound_on_play);
            }
        } else {
            AppCompatImageView soundIcon2 = holder.getSoundIcon();
            if (soundIcon2 != null) {
                soundIcon2.setImageResource(R.drawable.ic_sound_off_pause);
            }
        }

        LatoBoldTextView readButton = holder.getReadNowButton();
        if (readButton != null) {
            readButton.setOnClickListener(view -> {
                int bookId = -1;
                // The tap is dropped whenever isThrottleElapsed returns false.
                if (!ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null)) {
                    return;
                }

                OnVideoBookActionListener listener = this.listener;
                if (listener != null) {
                    Integer idObj = bookInfo.getBookId();
                    if(null != idObj) {
                        bookId = idObj.intValue();
                    }

                    // The read button and the content area report the same onBookClick call with
                    // the same arguments.
                    listener.onBookClick(bookId, bookInfo.getBookName(), bookInfo.getBookCoverUrl(), bookInfo.getRecTuId());
                }
            });
        }

        AppCompatImageView soundIcon3 = holder.getSoundIcon();
        if (soundIcon3 != null) {
            soundIcon3.setOnClickListener(view -> {
                // Flips the shared flag, then sets the icon from the new value before the listener
                // is told.
                VideoCacheManager.Companion.getInstance().setEnabled(VideoCacheManager.Companion.getInstance().getEnabled() ^ true);
                if (VideoCacheManager.Companion.getInstance().getEnabled()) {
                    holder.getSoundIcon().setImageResource(R.drawable.ic_sound_on_play);
                } else {
                    holder.getSoundIcon().setImageResource(R.drawable.ic_sound_off_pause);
                }

                OnVideoBookActionListener listener = this.listener;
                if (listener != null) {
                    // position is the one captured when this holder was bound.
                    listener.onSoundClick(position);
                }
            });
        }

        NPRCornerImgView coverImage3 = holder.getCoverImage();
        if (coverImage3 != null) {
            // Cover taps report onCoverClick with the id and the bound position instead of
            // onBookClick.
            coverImage3.setOnClickListener(view -> {
                int bookId = -1;
                if (!ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null)) {
                    return;
                }

                OnVideoBookActionListener listener = this.listener;
                if (listener != null) {
                    Integer idObj = bookInfo.getBookId();
                    if(null !=  idObj) {
                        bookId = idObj.intValue();
                    }
                    listener.onCoverClick(bookId, position);
                }
            });
        }

        ConstraintLayout contentRoot = holder.getContentLayout();
        if (contentRoot != null) {
            contentRoot.setOnClickListener(view -> {
                if (!ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null)) {
                    return;
                }

                OnVideoBookActionListener listenerCallback = this.listener;
                if (listenerCallback != null) {
                    Integer bookId = bookInfo.getBookId();
                    if(null == bookId) {
                        bookId = -1;
                    }

                    listenerCallback.onBookClick(bookId.intValue(), bookInfo.getBookName(), bookInfo.getBookCoverUrl(), bookInfo.getRecTuId());
                }
            });
        }

    }

    // Shows at most the first two tags; a tag click counts as a click on the book
    private final void setupTags(RecyclerView tagList, List<String> tags, VideoBookInfo bookInfo) {
        // A new BookTagAdapter is built on every bind and replaces the previous one on the tag
        // list.
        BookTagAdapter tagsAdapter = new BookTagAdapter(AppContextHolder.instance.getContext(), false);
        if (tagList != null) {
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the tags run in one row.
            tagList.setLayoutManager(new LinearLayoutManager(AppContextHolder.instance.getContext(), 0, false));
            tagList.setAdapter((RecyclerView.Adapter) tagsAdapter);
        }

        // The selection callback is attached even when the tag list view is null.
        tagsAdapter.setOnSelected((Function1) new ItemSelectListener(bookInfo));
        if (tags != null) {
            if (tags.size() >= 2) {
                tagsAdapter.setTags(tags.subList(0, 2));
            } else {
                tagsAdapter.setTags(tags);
            }
        }
    }

    /**
     * Adapts the tag adapter's Function1 callback: the generic invoke unboxes the Boolean, and the
     * boolean overload reports onBookClick for the stored book whatever the value.
     */
    final class ItemSelectListener extends Lambda implements Function1 {
        final VideoBookInfo item;

        ItemSelectListener(VideoBookInfo bookItem) {
            super(1);
            this.item = bookItem;
        }

        @Override
        public Object invoke(Object o) {
            // A non-Boolean argument would throw ClassCastException here.
            invoke(((Boolean) o).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean it) {
            VideoBookAdapter.OnVideoBookActionListener listener = VideoBookAdapter.this.listener;
            if (listener != null) {
                Integer bookId = item.getBookId();
                listener.onBookClick(bookId == null ? -1 : bookId.intValue(), item.getBookName(), item.getBookCoverUrl(), item.getRecTuId());
            }
        }
    }

    @Override
    public int getItemCount() {
        List<VideoBookInfo> list = this.items;
        // A null list counts as zero items, so nothing is bound until setItems provides one.
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null for a null list or an index outside 0..size-1, for example position 3 in a
     * three-item list.
     */
    private final VideoBookInfo getItem(int position) {
        if (this.items == null) {
            return null;
        }

        if (position < 0 || position >= this.items.size()) {
            return null;
        }

        return this.items.get(position);
    }
}
