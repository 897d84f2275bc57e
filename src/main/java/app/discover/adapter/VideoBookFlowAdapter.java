/*
 * Drives a vertical feed of video books through a RecyclerView adapter. Each row shows the title,
 * a rounded cover loaded with Glide, up to two tags, a library add/remove toggle with a Lottie
 * animation, sound icons and an NVideoCoverView player. bindItem fills a recycled holder from the
 * item at its position and reads the global sound flag in VideoCacheManager, which every row
 * shares. It then hooks the player callbacks and click handlers, which report back through the
 * Listener. Click handlers change shared state themselves: the item's shelf flag and the global
 * sound flag. A caller supplies data with setItems and events with setListener.
 */
package app.discover.adapter;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.videobook.view.exoplayer.NVideoCoverView;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Rows are built from view_item_video_book_flow, and every view lookup in the holder is
 * null-checked before use.
 */
public final class VideoBookFlowAdapter extends RecyclerView.Adapter<VideoBookFlowAdapter.VideoBookViewHolder> {

    // 上下文
    private Context context;
    /**
     * Fixed at construction. bindItem compares it with "mt_book" to choose the row variant, the
     * read-now label and whether the video repeats.
     */
    private String source;

    // 书籍列表
    private List<VideoBookInfo> items;

    // 监听器
    private Listener listener;

    // 初始化
    public VideoBookFlowAdapter(Context mContext, String mSource) {
        // items stays null until setItems, so getItemCount reports 0 and no row is bound before
        // then.
        context = mContext;
        source = mSource;
    }

    public final String getSource() {
        return source;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Only swaps the reference. The shown code calls no notify method, so refreshing the list has
     * to be triggered separately.
     */
    public final void setItems(List<VideoBookInfo> list) {
        items = list;
    }

    public final List<VideoBookInfo> getItems() {
        return items;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Each call site checks for a null listener first, so an adapter with no listener just drops
     * these events.
     */
    public interface Listener {
        void onItemClicked(int bookId, String bookName, String coverUrl, String recTuId);

        /**
         * Called with the book id (or -1 when the id is null), the adapter position captured at
         * bind time, and the item's recTuId as the third argument.
         */
        void onLibraryAdded(int action, int type, String source);

        /**
         * Called with the book id (or -1), then the book name, the cover URL and the recTuId, in
         * that order.
         */
        void onLibraryRemoved(int action, String type, String des, String source);

        /**
         * Both sound icons pass the adapter position of the tapped row here.
         */
        void onSoundToggled(int isMuted);

        void onVideoClicked();

        void onPlaybackPaused();

        void onPlaybackEnded();

        /**
         * Fired when the player reports back-state 3, with the item's book id, or 0 when that id
         * is null.
         */
        void onPlaybackPositionChanged(int bookId);

        void onItemAttachedCallback(RecyclerView.ViewHolder holder);

        void onItemDetachedCallback(RecyclerView.ViewHolder holder);
    }

    /**
     * The lambdas built in bindItem call this on every event instead of keeping a copy. A listener
     * set or replaced after binding is therefore still the one that gets called.
     */
    public static final Listener getListener(VideoBookFlowAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void onBindViewHolder(VideoBookViewHolder holder, int position) {
        this.bindItem(holder, position);
    }

    @Override
    public VideoBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(VideoBookViewHolder holder) {
        this.onItemAttached(holder);
    }

    @Override
    public void onViewDetachedFromWindow(VideoBookViewHolder holder) {
        this.onItemDetached(holder);
    }

    /**
     * super runs first. The holder is then passed to the listener, which can start or track
     * playback for the row that is now visible.
     */
    public void onItemAttached(VideoBookViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (listener != null) {
            listener.onItemAttachedCallback(holder);
        }
    }

    /**
     * The add-to-library animation is cleaned up before the listener hears of the detach. cancelAnimation()
     * only runs when isAnimating() reports true, while removeAllAnimatorListeners() runs whenever the view exists.
     */
    public void onItemDetached(VideoBookViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LottieAnimationView animationView = holder.getAddLibAnimation();
        if (animationView != null && animationView.isAnimating()) {
            holder.getAddLibAnimation().cancelAnimation();
        }
        if (holder.getAddLibAnimation() != null) {
            holder.getAddLibAnimation().removeAllAnimatorListeners();
        }
        if (listener != null) {
            listener.onItemDetachedCallback(holder);
        }
    }

    /**
     * attachToRoot is false, so the RecyclerView adds the view itself while layout params still
     * come from the parent.
     */
    public VideoBookViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_video_book_flow, parent, false);
        return new VideoBookViewHolder(view);
    }

    /**
     * A recycled holder gets every view state and handler overwritten here, so nothing from the
     * previous item stays. When the position has no item (the list is null or the position is out
     * of range), it returns at once and the holder keeps its old content.
     */
    public void bindItem(VideoBookViewHolder holder, int position) {
        VideoBookInfo item = getItemAt(position);
        if (item == null) return;
        if (holder.getTitleText() != null) {
            holder.getTitleText().setText(item.getBookName());
        }
        NPRCornerImgView coverImageView = holder.getCoverImage();
        if (coverImageView != null) {
            NPRCornerImgView coverImage = coverImageView;
            // The radius is 4dp converted to pixels, multiplied by 1.0f and truncated to int. For
            // example, a density of 3 gives 12px.
            RoundedCorners roundedCorners = new RoundedCorners((int) (DensityUtils.INSTANCE.dp2px(getContext(), 4.0f) * 1.0f));
            // DiskCacheStrategy.DATA keeps the original downloaded image on disk rather than the
            // rounded result. The placeholder shows until the load finishes.
            GlideHelper.glideWith(getContext()).load(item.getBookCoverUrl())
                    .placeholder(R.drawable.book_sample_one).apply(RequestOptions.bitmapTransform(roundedCorners)).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(coverImage);
        }
        // Icons follow the global flag at bind time, so a row bound after a toggle elsewhere
        // already shows the new state.
        if (VideoCacheManager.Companion.getInstance().getEnabled()) {
            if (holder.getSoundIcon() != null) {
                holder.getSoundIcon().setImageResource(R.drawable.ic_sound_on_play);
            }
            if (holder.getSoundIconV2() != null) {
                holder.getSoundIconV2().setImageResource(R.drawable.ic_sound_on_play);
            }
        } else {
            if (holder.getSoundIcon() != null) {
                holder.getSoundIcon().setImageResource(R.drawable.ic_sound_off_pause);
            }
            if (holder.getSoundIconV2() != null) {
                holder.getSoundIconV2().setImageResource(R.drawable.ic_sound_off_pause);
            }
        }
        NVideoCoverView videoTarget = holder.getCoverView();
        if (videoTarget != null) {
            // The player's sound setting follows the same global flag as the icons, so picture and
            // icon agree when the row appears.
            videoTarget.setSoundEnabled(VideoCacheManager.Companion.getInstance().getEnabled());
        }
        // Builds a new tag adapter on every bind.
        setupTags(holder.getTagList(), item.getBookTags(), item);
        // A static drawable replaces whatever animation frame the Lottie view last showed. A
        // recycled row therefore starts from the item's current shelf state, not a half-played
        // animation.
        if (item.isAddToShelf()) {
            if (holder.getAddLibAnimation() != null) {
                holder.getAddLibAnimation().setImageResource(R.drawable.ic_video_added_to_lib);
            }
            if (holder.getAddLibStatusText() != null) {
                holder.getAddLibStatusText().setText(getContext().getString(R.string.book_added_to_library));
            }
        } else {
            if (holder.getAddLibAnimation() != null) {
                holder.getAddLibAnimation().setImageResource(R.drawable.ic_video_add_to_lib);
            }
            if (holder.getAddLibStatusText() != null) {
                holder.getAddLibStatusText().setText(getContext().getString(R.string.video_book_add_to_lib));
            }
        }
        // For source "mt_book" the top layout is hidden, the second sound icon is shown and the
        // button reads as trial read. Any other source gets the reverse.
        if (TextUtils.equals("mt_book", getSource())) {
            if (holder.getTopLayout() != null) {
                holder.getTopLayout().setVisibility(View.GONE);
            }
            if (holder.getSoundIconV2() != null) {
                holder.getSoundIconV2().setVisibility(View.VISIBLE);
            }
            if (holder.getReadNowText() != null) {
                holder.getReadNowText().setText(getContext().getString(R.string.btn_trial_read));
            }
        } else {
            if (holder.getTopLayout() != null) {
                holder.getTopLayout().setVisibility(View.VISIBLE);
            }
            if (holder.getSoundIconV2() != null) {
                holder.getSoundIconV2().setVisibility(View.GONE);
            }
            if (holder.getReadNowText() != null) {
                holder.getReadNowText().setText(getContext().getString(R.string.discovery_banner_read_now));
            }
        }
        if (holder.getBannerImage() != null) {
            AppCompatImageView bannerImage = holder.getBannerImage();
            // Every row loads the same image, taken from ReaderUnlockCache's source tag, into the
            // banner.
            GlideHelper.glideWith(getContext()).load(ReaderUnlockCache.Companion.getInstance().getSourceTag())
                    .placeholder(R.drawable.ic_spicy_read).into(bannerImage);
        }
        if (holder.getCoverView() != null) {
            NVideoCoverView v2 = holder.getCoverView();
            boolean cnState = TextUtils.equals("mt_book", getSource());
            // Repeat is off only for "mt_book". For example, source "discover" gives repeat on.
            v2.setRepeatEnabled(!cnState);
        }
        if (holder.getCoverView() != null) {
            // Passes the book id, the fixed key "READER_BACK_KEEP", the m3u8 URL (null without
            // video info), and the cover URL, or the preview image URL when the cover URL is null.
            holder.getCoverView().setMediaInfo(item.getBookId(), "READER_BACK_KEEP", item.getBookVideoInfo() == null ? null : item.getBookVideoInfo().getRecVideoM3u8Url(), item.getBookCoverUrl() == null ? (item.getBookVideoInfo() == null ? null : item.getBookVideoInfo().getPreviewImgUrl()) : item.getBookCoverUrl());
        }
        if (holder.getCoverView() != null) {
            // The player reports a Boolean (read but unused), the current position and the total
            // duration. The progress bar is set to NumberFormatUtils.getProgress(total, current).
            holder.getCoverView().setPlayerStatusChangeListener((Function3) (object1, object2, object3) -> {
                boolean state = ((Boolean) object1).booleanValue();
                long currentDuration = ((Number) object2).longValue();
                long totalDuration = ((Number) object3).longValue();
                int progress = NumberFormatUtils.getProgress(totalDuration, currentDuration);
                if (holder.getProgressBar() != null) {
                    holder.getProgressBar().setProgress(progress);
                }
                return Unit.INSTANCE;
            });
        }
        if (holder.getCoverView() != null) {
            holder.getCoverView().setPlayerBackStateListener((Function1) value -> {
                int state = ((Number) value).intValue();
                // Only states 2 (paused), 3 (position changed) and 4 (ended) reach the listener,
                // and every other value is ignored. Case 4 is last, so it needs no break.
                switch (state) {
                    case 2:
                        if (VideoBookFlowAdapter.getListener(VideoBookFlowAdapter.this) != null) {
                            VideoBookFlowAdapter.getListener(VideoBookFlowAdapter.this).onPlaybackPaused();
                        }
                        break;
                    case 3:
                        if (VideoBookFlowAdapter.getListener(VideoBookFlowAdapter.this) != null) {
                            Listener listener = VideoBookFlowAdapter.getListener(VideoBookFlowAdapter.this);
                            Integer bookId = item.getBookId();
                            listener.onPlaybackPositionChanged(bookId == null ? 0 : bookId.intValue());
                        }
                        break;
                    case 4:
                        if (VideoBookFlowAdapter.getListener(VideoBookFlowAdapter.this) != null) {
                            VideoBookFlowAdapter.getListener(VideoBookFlowAdapter.this).onPlaybackEnded();
                        }
                }
                return Unit.INSTANCE;
            });
        }
        if (holder.getCoverView() != null) {
            // The player reports its paused state here. true shows the play button, false hides
            // it.
            holder.getCoverView().setPlayerPauseAction((Function1) value -> {
                boolean status = ((Boolean) value).booleanValue();
                if (holder.getPlayButton() != null) {
                    holder.getPlayButton().setVisibility(status ? View.VISIBLE : View.GONE);
                }
                return Unit.INSTANCE;
            });
        }
        if (holder.getPlayButton() != null) {
            // A tap on the play button runs onCloseClicked, which hides the button and resumes the
            // player.
            holder.getPlayButton().setOnClickListener((v) -> {
            onCloseClicked(holder, v);
        });
        }
        if (holder.getAddLibLayout() != null) {
            LinearLayout addLibLayout = holder.getAddLibLayout();
            addLibLayout.setOnClickListener((v) -> {
            // item and position are captured when the row is bound, so the handler acts on that
            // item object.
            onAddLibClicked(item, holder, this, position, v);
        });
        }
        if (holder.getSoundIcon() != null) {
            AppCompatImageView soundIcon = holder.getSoundIcon();
            // Both sound icons change one global flag, but each handler repaints only its own icon
            // and this row's player.
            soundIcon.setOnClickListener((v) -> {
            onSoundIconClicked(holder, this, position, v);
        });
        }
        if (holder.getSoundIconV2() != null) {
            AppCompatImageView soundIng = holder.getSoundIconV2();
            soundIng.setOnClickListener((v) -> {
            onSoundIconV2Clicked(holder, this, position, v);
        });
        }
        if (holder.getCloseButton() != null) {
            AppCompatImageView closeButton = holder.getCloseButton();
            // A tap on the close button runs onPlayClicked, which only reports onVideoClicked.
            closeButton.setOnClickListener((v) -> {
            onPlayClicked(this, v);
        });
        }
        if (holder.getCoverImage() != null) {
            NPRCornerImgView coverImage = holder.getCoverImage();
            coverImage.setOnClickListener((v) -> {
            onCoverClicked(this, item, v);
        });
        }
        if (holder.getTitleText() != null) {
            LatoBoldTextView titleText = holder.getTitleText();
            titleText.setOnClickListener((v) -> {
            onTitleClicked(this, item, v);
        });
        }
        if (holder.getReadNowText() != null) {
            LatoBoldTextView readNowText = holder.getReadNowText();
            readNowText.setOnClickListener((v) -> {
            onReadNowClicked(this, item, v);
        });
        }
    }

    /**
     * This handler is attached only when the play button exists, so it can use getPlayButton
     * without a null check.
     */
    private static final void onCloseClicked(VideoBookFlowAdapter.VideoBookViewHolder holder, View it) {
        holder.getPlayButton().setVisibility(View.GONE);
        if (holder.getCoverView() != null) {
            holder.getCoverView().resume();
        }
    }

    /**
     * The handler runs in order: throttle check, an animation picked by the current shelf flag,
     * then flipping the flag. Next come an animation for the new state, the listener call, and a
     * status-text update when the animation ends. For example, with an item on the shelf,
     * ic_add_lib is set and played, the flag becomes false, and ic_remove_lib is set and played.
     * onLibraryRemoved follows, and the text changes to the add label at animation end.
     */
    private static final void onAddLibClicked(VideoBookInfo item, VideoBookViewHolder holder, VideoBookFlowAdapter adapter, int position, View it) {
        // In this Kotlin default-argument bridge, mask 1 makes the interval take its default, so
        // the 0L passed is not used. Taps inside that interval are dropped.
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            if (item.isAddToShelf()) {
                if (holder.getAddLibAnimation() != null) {
                    holder.getAddLibAnimation().setAnimation("lottie/addlib/ic_add_lib.json");
                }
                if (holder.getAddLibAnimation() != null) {
                    holder.getAddLibAnimation().playAnimation();
                }
            } else {
                if (holder.getAddLibAnimation() != null) {
                    holder.getAddLibAnimation().setAnimation("lottie/addlib/ic_remove_lib.json");
                }
                if (holder.getAddLibAnimation() != null) {
                    holder.getAddLibAnimation().playAnimation();
                }
            }
            if (item.isAddToShelf()) {
                // The flag changes on the shared item object, so a later bind of this position
                // shows the new state.
                item.setAddToShelf(false);
                if (holder.getAddLibAnimation() != null) {
                    holder.getAddLibAnimation().setAnimation("lottie/addlib/ic_remove_lib.json");
                }
                if (holder.getAddLibAnimation() != null) {
                    holder.getAddLibAnimation().playAnimation();
                }
                if (adapter.listener != null) {
                    adapter.listener.onLibraryRemoved(
                            item.getBookId() != null ? item.getBookId().intValue() : -1,
                            item.getBookName(),
                            item.getBookCoverUrl(),
                            item.getRecTuId());
                }
                // Removing old listeners first stops repeated taps from stacking end callbacks. If
                // the animation is cancelled, for example by onItemDetached, the text is not
                // updated until the next bind sets it from the flag.
                if (holder.getAddLibAnimation() != null) {
                    holder.getAddLibAnimation().removeAllAnimatorListeners();
                    holder.getAddLibAnimation().addAnimatorListener(new Animator.AnimatorListener() {
                        public void onAnimationRepeat(Animator animation) {
                        }

                        public void onAnimationCancel(Animator animation) {
                        }

                        public void onAnimationStart(Animator animation) {
                        }

                        public void onAnimationEnd(Animator animation) {
                            if (holder.getAddLibStatusText() != null) {
                                holder.getAddLibStatusText().setText(adapter.getContext().getString(R.string.video_book_add_to_lib));
                            }
                        }
                    });
                }
            } else {
                // The reverse path: the item is marked on the shelf, and the added label is shown
                // only when the animation ends.
                item.setAddToShelf(true);
                if (holder.getAddLibAnimation() != null) {
                    holder.getAddLibAnimation().setAnimation("lottie/addlib/ic_add_lib.json");
                }
                if (holder.getAddLibAnimation() != null) {
                    holder.getAddLibAnimation().playAnimation();
                }
                if (adapter.listener != null) {
                    // The second argument is the position captured at bind time, and the recTuId
                    // goes in the source slot.
                    adapter.listener.onLibraryAdded(
                            item.getBookId() != null ? item.getBookId().intValue() : -1,
                            position,
                            item.getRecTuId());
                }
                if (holder.getAddLibAnimation() != null) {
                    holder.getAddLibAnimation().removeAllAnimatorListeners();
                    holder.getAddLibAnimation().addAnimatorListener(new Animator.AnimatorListener() {
                        public void onAnimationRepeat(Animator animation) {
                        }

                        public void onAnimationCancel(Animator animation) {
                        }

                        public void onAnimationStart(Animator animation) {
                        }

                        public void onAnimationEnd(Animator animation) {
                            if (holder.getAddLibStatusText() != null) {
                                holder.getAddLibStatusText().setText(adapter.getContext().getString(R.string.book_added_to_library));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Flips the global sound flag and updates only this row's icon and player, then reports the
     * row position. Other visible rows show the new state only when they are bound again.
     */
    private static final void onSoundIconClicked(VideoBookViewHolder holder, VideoBookFlowAdapter adapter, int position, View it) {
        VideoCacheManager.Companion.getInstance().setEnabled(!VideoCacheManager.Companion.getInstance().getEnabled());
        if (VideoCacheManager.Companion.getInstance().getEnabled()) {
            // The handler is attached only when this icon is non-null, so no check is needed here.
            holder.getSoundIcon().setImageResource(R.drawable.ic_sound_on_play);
        } else {
            holder.getSoundIcon().setImageResource(R.drawable.ic_sound_off_pause);
        }
        if (holder.getCoverView() != null) {
            holder.getCoverView().setSoundEnabled(VideoCacheManager.Companion.getInstance().getEnabled());
        }
        if (adapter.listener != null) {
            adapter.listener.onSoundToggled(position);
        }
    }

    /**
     * Works like onSoundIconClicked but repaints the second icon, which is the one visible for the
     * "mt_book" source.
     */
    private static final void onSoundIconV2Clicked(VideoBookViewHolder holder, VideoBookFlowAdapter adapter, int position, View it) {
        VideoCacheManager.Companion.getInstance().setEnabled(!VideoCacheManager.Companion.getInstance().getEnabled());
        if (VideoCacheManager.Companion.getInstance().getEnabled()) {
            holder.getSoundIconV2().setImageResource(R.drawable.ic_sound_on_play);
        } else {
            holder.getSoundIconV2().setImageResource(R.drawable.ic_sound_off_pause);
        }
        if (holder.getCoverView() != null) {
            holder.getCoverView().setSoundEnabled(VideoCacheManager.Companion.getInstance().getEnabled());
        }
        if (adapter.listener != null) {
            adapter.listener.onSoundToggled(position);
        }
    }

    private static final void onPlayClicked(VideoBookFlowAdapter adapter, View it) {
        // Throttled by the same shared ClickThrottle as the other taps, so a fast tap on another
        // control can swallow this one.
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            if (adapter.listener != null) {
                adapter.listener.onVideoClicked();
            }
        }
    }

    /**
     * The cover, the title and the read-now text all send the same onItemClicked arguments, with
     * -1 when the book id is null.
     */
    private static final void onCoverClicked(VideoBookFlowAdapter adapter, VideoBookInfo item, View it) {
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            if (adapter.listener != null) {
                adapter.listener.onItemClicked(
                    item.getBookId() != null ? item.getBookId().intValue() : -1,
                    item.getBookName(),
                    item.getBookCoverUrl(),
                    item.getRecTuId());
            }

        }
    }

    private static final void onTitleClicked(VideoBookFlowAdapter adapter, VideoBookInfo item, View it) {
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            if (adapter.listener != null) {
                adapter.listener.onItemClicked(
                    item.getBookId() != null ? item.getBookId().intValue() : -1,
                    item.getBookName(),
                    item.getBookCoverUrl(),
                    item.getRecTuId());
            }

        }
    }

    private static final void onReadNowClicked(VideoBookFlowAdapter adapter, VideoBookInfo item, View it) {
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            if (adapter.listener != null) {
                adapter.listener.onItemClicked(
                    item.getBookId() != null ? item.getBookId().intValue() : -1,
                    item.getBookName(),
                    item.getBookCoverUrl(),
                    item.getRecTuId());
            }

        }
    }

    @Override
    public int getItemCount() {
        List<VideoBookInfo> data = items;
        // A null list counts as empty, so an adapter without data shows no rows.
        return data == null ? 0 : data.size();
    }

    private VideoBookInfo getItemAt(int position) {
        List<VideoBookInfo> book = items;
        // Returns null for a null list, a negative position, or a position at or past the size.
        // bindItem then skips the row.
        return book == null ? null : (position >= 0 && position < items.size() ? items.get(position) : null);
    }

    /**
     * Tags get their own horizontal RecyclerView per row, and a tap on any tag opens the book just
     * as the cover does.
     */
    private final void setupTags(RecyclerView recyclerView, List<String> keywords, VideoBookInfo item) {
        // Both the tag adapter and its layout manager use the application context. In
        // LinearLayoutManager, orientation 0 is horizontal.
        BookTagAdapter tagAdapter = new BookTagAdapter(AppContextHolder.Companion.getApplication(), false);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(AppContextHolder.Companion.getApplication(), 0, false));
            recyclerView.setAdapter(tagAdapter);
        }

        // The Boolean from the tag adapter is read but not checked, so any selection event opens
        // the item.
        tagAdapter.setOnSelected((Function1) value -> {
            boolean selected = ((Boolean) value).booleanValue();
            if (VideoBookFlowAdapter.getListener(VideoBookFlowAdapter.this) != null) {
                VideoBookFlowAdapter.getListener(VideoBookFlowAdapter.this).onItemClicked(
                        item.getBookId() != null ? item.getBookId().intValue() : -1,
                        item.getBookName(),
                        item.getBookCoverUrl(),
                        item.getRecTuId()
                );
            }
            return Unit.INSTANCE;
        });
        if (keywords != null) {
            // At most two tags are shown. With five keywords, subList(0, 2) passes the first two
            // as a view of the item's list. With one keyword the whole list goes through. With
            // null, setTags is never called.
            if (keywords.size() >= 2) {
                tagAdapter.setTags(keywords.subList(0, 2));
            } else {
                tagAdapter.setTags(keywords);
            }
        }
    }

    /**
     * Views are looked up once per holder and reused across binds. Any id missing from the layout
     * leaves its field null, which is why every use is guarded.
     */
    public static final class VideoBookViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView bannerImage;
        private final ConstraintLayout topLayout;
        private final AppCompatImageView soundIconV2;
        private final AppCompatImageView soundIcon;
        private final AppCompatImageView closeButton;
        private final ProgressBar progressBar;
        private final AppCompatImageView playButton;
        private final NVideoCoverView coverView;
        private final NPRCornerImgView coverImage;
        private final LatoBoldTextView titleText;
        private final LinearLayout addLibLayout;
        private final LottieAnimationView addLibAnimation;
        private final LatoBoldTextView addLibStatusText;
        private final RecyclerView tagList;
        private final LatoBoldTextView readNowText;

        public VideoBookViewHolder(View itemView) {
            super(itemView);
            this.bannerImage = (AppCompatImageView)itemView.findViewById(R.id.view_book_video_top_banner);
            this.topLayout = (ConstraintLayout)itemView.findViewById(R.id.view_video_book_top);
            this.soundIconV2 = (AppCompatImageView)itemView.findViewById(R.id.view_sound_on_off_v2);
            this.soundIcon = (AppCompatImageView)itemView.findViewById(R.id.view_sound_on_off);
            this.closeButton = (AppCompatImageView)itemView.findViewById(R.id.view_close_off);
            this.progressBar = (ProgressBar)itemView.findViewById(R.id.view_book_video_progress);
            this.playButton = (AppCompatImageView)itemView.findViewById(R.id.btn_video_play);
            this.coverView = (NVideoCoverView)itemView.findViewById(R.id.view_book_video_target);
            this.coverImage = (NPRCornerImgView)itemView.findViewById(R.id.view_book_video_cover);
            this.titleText = (LatoBoldTextView)itemView.findViewById(R.id.view_book_video_title);
            this.addLibLayout = (LinearLayout)itemView.findViewById(R.id.lv_add_lib);
            // This Lottie view shows the static shelf-state icon from bindItem and plays the add
            // or remove animation on tap.
            this.addLibAnimation = (LottieAnimationView)itemView.findViewById(R.id.view_add_lib_status);
            this.addLibStatusText = (LatoBoldTextView)itemView.findViewById(R.id.tv_add_lib_status);
            // Receives a new adapter and layout manager on every bind through setupTags.
            this.tagList = (RecyclerView)itemView.findViewById(R.id.rv_book_tag);
            this.readNowText = (LatoBoldTextView)itemView.findViewById(R.id.tv_video_book_read_now);
        }

        public final AppCompatImageView getBannerImage() {
            return bannerImage;
        }

        public final ConstraintLayout getTopLayout() {
            return topLayout;
        }

        public final AppCompatImageView getSoundIconV2() {
            return this.soundIconV2;
        }

        public final AppCompatImageView getSoundIcon() {
            return this.soundIcon;
        }

        public final AppCompatImageView getCloseButton() {
            return this.closeButton;
        }

        public final ProgressBar getProgressBar() {
            return this.progressBar;
        }

        public final AppCompatImageView getPlayButton() {
            return this.playButton;
        }

        public final NVideoCoverView getCoverView() {
            return this.coverView;
        }

        public final NPRCornerImgView getCoverImage() {
            return this.coverImage;
        }

        public final LatoBoldTextView getTitleText() {
            return this.titleText;
        }

        public final LinearLayout getAddLibLayout() {
            return this.addLibLayout;
        }

        public final LottieAnimationView getAddLibAnimation() {
            return this.addLibAnimation;
        }

        public final LatoBoldTextView getAddLibStatusText() {
            return this.addLibStatusText;
        }

        public final RecyclerView getTagList() {
            return this.tagList;
        }

        public final LatoBoldTextView getReadNowText() {
            return this.readNowText;
        }
    }
}
