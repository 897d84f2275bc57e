/*
 * RecyclerView adapter for recommended video books: each row shows a cover image, a title, a
 * single tag, a sound icon and a read-now button. bindHolder fills the views from a VideoBookInfo
 * and wires click targets, each gated by ClickThrottle and forwarded to VideoBookListener. The
 * cover reports onItemSelected with the row position, while the read-now button, the content area
 * and a tag selection report onVideoSelected. A null book id is reported as -1, and both the item
 * list and the listener may be null.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 视频小说适配器（新布局）
 * 用于视频小说推荐
 */
public final class VideoBookV2Adapter extends RecyclerView.Adapter {
    
    // ==================== 字段 ====================
    
    private Context mContext;

    /**
     * Held by reference exactly as passed to setItems, which does not notify the adapter of
     * changes.
     */
    private List<VideoBookInfo> items;

    private VideoBookListener listener;

    /**
     * A static accessor that the local TagSelectedCallback class uses to read the current listener
     * when a tag fires.
     */
    public static final VideoBookListener getListener(VideoBookV2Adapter adapter) {
        return adapter.listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((VideoBookViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        return createHolder(group, i);
    }
    
    // ==================== 构造 ====================
    
    public VideoBookV2Adapter(Context context) {
        this.mContext = context;
    }

    // ==================== 属性访问 ====================
    
    public final Context getContext() {
        return mContext;
    }

    /**
     * Returns the same list instance, so callers can change the adapter's data through it.
     */
    public final List<VideoBookInfo> getItems() {
        return items;
    }

    public final void setItems(List<VideoBookInfo> items2) {
        items = items2;
    }

    public final void setListener(VideoBookListener videoBookListener) {
        listener = videoBookListener;
    }

    public VideoBookViewHolder createHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_item_rec_video_book_v2, viewGroup, false);
        return new VideoBookViewHolder(inflate);
    }

    public void bindHolder(VideoBookViewHolder videoBookViewHolder, int i) {

        final VideoBookInfo videoBookItem = getItem(i);
        // An out-of-range position or a null list gives null, which leaves the row's previous
        // content and click listeners in place.
        if (videoBookItem == null) {
            return;
        }

        NPRCornerImgView bookCover = videoBookViewHolder.getCover();
        if (bookCover != null) {
            // The 4dp corner radius is converted to pixels and truncated to an int for
            // RoundedCorners; for example, a density of 2.75 gives 11.0 px, hence 11.
            float dpToPx = DensityUtils.INSTANCE.dpToPx(getContext(), 4.0f) * 1.0f;
            // The square image is preferred, and the cover URL is used only when the square URL is
            // null. DATA caches the downloaded source, so the rounded transform is applied again
            // on each load.
            GlideHelper.glideWith(getContext())
                .load(videoBookItem.getSquareImgUrl() == null ? videoBookItem.getBookCoverUrl() : videoBookItem.getSquareImgUrl())
                .placeholder(R.drawable.bg_video_preview)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) dpToPx)))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(bookCover);
            // The title and tags are bound only inside this block, so a layout without the cover
            // view leaves them untouched.
            LatoBoldTextView titleView = videoBookViewHolder.getTitleView();
            if (titleView != null) {
                titleView.setText(videoBookItem.getBookName());
            }
            // toList copies the book's tags, so the subList taken in bindTags is a view over that
            // copy rather than over the item's own collection.
            bindTags(videoBookViewHolder.getTagList(), videoBookItem.getBookTags() == null ? null : CollectionsKt.toList(videoBookItem.getBookTags()), videoBookItem);
        }
        AppCompatImageView soundView = videoBookViewHolder.getSoundIcon();
        if (soundView != null) {
            // Every bind sets the same sound-off image, overwriting whatever a recycled row
            // showed.
            soundView.setImageResource(R.drawable.ic_sound_off_pause_new);
        }
        LatoBoldTextView button = videoBookViewHolder.getReadNowButton();
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Each listener captures this row's item and replaces the listener a recycled
                    // holder had.
                    onItemClick(VideoBookV2Adapter.this, videoBookItem, view);
                }
            });
        }
        NPRCornerImgView coverView = videoBookViewHolder.getCover();
        if (coverView != null) {
            coverView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Passes the position as it was at bind time, together with the book id.
                    onPlayClick(VideoBookV2Adapter.this, videoBookItem, i, view);
                }
            });
        }
        ConstraintLayout rootView = videoBookViewHolder.getContentLayout();
        if (rootView != null) {
            rootView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onReadClick(VideoBookV2Adapter.this, videoBookItem, view);
                }
            });
        }
    }
    


    private static final void onItemClick(VideoBookV2Adapter videoBookAdapter2, final VideoBookInfo videoBookItem, View view) {
        // The trailing 1 marks the first argument as defaulted, so ClickThrottle's own default
        // interval applies rather than the 0L passed. A click is handled only when this check
        // returns true.
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            VideoBookListener listener2 = videoBookAdapter2.listener;
            if (listener2 != null) {
                Integer bookId = videoBookItem.getBookId();
                // Name, cover URL and recTuId are passed as stored, which may be null.
                listener2.onVideoSelected(bookId == null ? -1 : bookId, videoBookItem.getBookName(), videoBookItem.getBookCoverUrl(), videoBookItem.getRecTuId());
            }
        }
    }

    private static final void onPlayClick(VideoBookV2Adapter videoBookAdapter2, final VideoBookInfo videoBookItem, int i, View view) {
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            VideoBookListener listener2 = videoBookAdapter2.listener;
            if (listener2 != null) {
                Integer bookId = videoBookItem.getBookId();
                // Unlike the other handlers, this reports the row position instead of the name,
                // cover URL and recTuId.
                listener2.onItemSelected(bookId == null ? -1 : bookId, i);
            }
        }
    }

    /**
     * Reports exactly what onItemClick reports, but for clicks on the content layout.
     */
    private static final void onReadClick(VideoBookV2Adapter videoBookAdapter2, final VideoBookInfo videoBookItem, View view) {
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            VideoBookListener listener2 = videoBookAdapter2.listener;
            if (listener2 != null) {
                Integer bookId = videoBookItem.getBookId();
                listener2.onVideoSelected(bookId == null ? -1 : bookId, videoBookItem.getBookName(), videoBookItem.getBookCoverUrl(), videoBookItem.getRecTuId());
            }
        }
    }
    
    private void bindTags(final RecyclerView tagList, final List<String> tags, final VideoBookInfo videoBook) {
        // Every bind creates a new BookTagV2Adapter and, when the list view exists, a new
        // horizontal LinearLayoutManager. Both use the context from AppContextHolder, not
        // mContext.
        Context context = AppContextHolder.INSTANCE.getContext();
        BookTagV2Adapter adapter = new BookTagV2Adapter(context, false);

        if (tagList != null) {
            tagList.setLayoutManager(new LinearLayoutManager(AppContextHolder.INSTANCE.getContext(), LinearLayoutManager.HORIZONTAL, false));
            tagList.setAdapter(adapter);
        }

        // A Kotlin one-argument function object handed to the tag adapter. The Boolean it receives
        // is ignored, and every call reports onVideoSelected for the item it was built with.
        final class TagSelectedCallback extends Lambda implements Function1 {
            final VideoBookInfo item;

            @Override
            public Object invoke(Object obj) {
                // Unboxes the argument and returns Unit, because a Kotlin Function1 must return a
                // value.
                invoke(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(boolean z) {
                // Reads the listener at call time, so a listener set after binding is still used.
                VideoBookListener listener2 = VideoBookV2Adapter.getListener(VideoBookV2Adapter.this);
                if (listener2 != null) {
                    Integer bookId = item.getBookId();
                    listener2.onVideoSelected(bookId == null ? -1 : bookId, item.getBookName(), item.getBookCoverUrl(), item.getRecTuId());
                }
            }

            TagSelectedCallback(VideoBookInfo videoBookItem) {
                super(1);
                item = videoBookItem;
            }
        }
        adapter.setOnSelected(new TagSelectedCallback(videoBook));
        
        // A null list leaves the new tag adapter without any setTags call, and an empty list is
        // passed on as is; only a non-empty list is shortened.
        if (tags != null) {
            if (true ^ tags.isEmpty()) {
                // 只取第一个标签
                adapter.setTags(tags.subList(0, 1));
            } else {
                adapter.setTags(tags);
            }
        }
    }
    
    // ==================== 数据源 ====================
    
    public int getItemCount() {
        List<VideoBookInfo> list = items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }
    
    /**
     * A bounds-checked lookup used by bindHolder that returns null instead of throwing.
     */
    private VideoBookInfo getItem(int i) {
        VideoBookInfo videoBookItem;
        List<VideoBookInfo> list = items;
        if (list == null) {
            videoBookItem = null;
        } else if (i < 0 || i >= list.size()) {
            videoBookItem = null;
        } else {
            videoBookItem = list.get(i);
        }
        return videoBookItem;
    }
    
    // ==================== 内部类 ====================
    
    /**
     * ViewHolder
     */
    public static final class VideoBookViewHolder extends RecyclerView.ViewHolder {
        
        private final NPRCornerImgView cover;
        
        private final AppCompatImageView soundIcon;
        
        private final LatoBoldTextView titleView;
        
        private final RecyclerView tagList;
        
        private final LatoBoldTextView readNowButton;
        
        private final ConstraintLayout contentLayout;
        
        private final View splitRight;
        
        public VideoBookViewHolder(View view) {
            super(view);
            // Each view is looked up once per holder. Any id missing from the layout gives null,
            // and bindHolder checks for that before use.
            this.cover = view.findViewById(R.id.view_cover);
            this.soundIcon = view.findViewById(R.id.view_sound_on_off);
            this.titleView = view.findViewById(R.id.view_book_title);
            this.tagList = view.findViewById(R.id.rv_book_tag);
            this.readNowButton = view.findViewById(R.id.tv_video_book_read_now);
            this.contentLayout = view.findViewById(R.id.view_bg_book_content);
            this.splitRight = view.findViewById(R.id.view_split_right);
        }

        public final NPRCornerImgView getCover() {
            return cover;
        }

        public final AppCompatImageView getSoundIcon() {
            return soundIcon;
        }

        public final LatoBoldTextView getTitleView() {
            return titleView;
        }

        public final RecyclerView getTagList() {
            return tagList;
        }

        public final LatoBoldTextView getReadNowButton() {
            return readNowButton;
        }

        public final ConstraintLayout getContentLayout() {
            return contentLayout;
        }
    }
    
    /**
     * 监听器接口
     */
    public interface VideoBookListener {
        /**
         * onItemSelected receives the book id (or -1) and the row position. onVideoSelected
         * receives the book id, name, cover URL and recTuId.
         */
        void onItemSelected(int i, int i2);
        void onVideoSelected(int i, String str, String str2, String str3);
    }

}
