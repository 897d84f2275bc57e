/*
 * Binds reading-history records to the rows of a RecyclerView, one inflated item layout per
 * record. The view holder looks up every child view once, and bindRecord then fills them from the
 * RBookReadRecord at that position. The fixed editMode flag switches the row between two layouts
 * of content: a chapter-progress line with new-chapter badges, or a "last read/played" time line.
 * Binding then applies the title, cover, audio tag, checkbox, red dot and expiry styling. Taps on
 * the edit area are forwarded to the RecordChangeListener set through setListener.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPCoversView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 阅读记录列表适配器
 */
public final class ReadRecordAdapter extends RecyclerView.Adapter<ReadRecordAdapter.ReadRecordViewHolder> {
    /**
     * Used to inflate rows, to start Glide cover loads and to resolve text colours.
     */
    @NotNull
    private final Context context;
    /**
     * Backing list for the rows. It may be null, in which case the adapter reports zero items.
     */
    @Nullable
    private List<RBookReadRecord> records;
    /**
     * Fixed at construction. Every bind checks it to choose between the progress/update line and
     * the last-record-time line, and to decide whether the red dot and "just read" label may
     * appear.
     */
    private final boolean editMode;
    /**
     * Stays null until setListener is called; item clicks before then are ignored.
     */
    private RecordChangeListener listener;

    /**
     * Starts with an empty list, so the RecyclerView shows no rows until setRecords supplies data.
     */
    public ReadRecordAdapter(@NotNull Context context, boolean isEditMode) {
        super();
        this.context = context;
        this.editMode = isEditMode;
        this.records = new ArrayList<>();
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    /**
     * [RecyclerView.Adapter]-interface: RecyclerView.Adapter#onBindViewHolder
     */
    @Override
    public void onBindViewHolder(@NotNull ReadRecordViewHolder holder, int position) {
        bindRecord(holder, position);
    }

    /**
     * [RecyclerView.Adapter]-interface: RecyclerView.Adapter#onCreateViewHolder
     */
    @NotNull
    @Override
    public ReadRecordAdapter.ReadRecordViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Nullable
    public final List<RBookReadRecord> getRecords() {
        return this.records;
    }

    /**
     * Only swaps the reference and calls no notify method, so the caller must refresh the adapter
     * for the RecyclerView to redraw.
     */
    public final void setRecords(@Nullable List<RBookReadRecord> value) {
        this.records = value;
    }

    /**
     * 设置条目点击监听
     */
    public final void setListener(@NotNull RecordChangeListener value) {
        this.listener = value;
    }

    /**
     * Inflates the same item layout for every viewType and attaches it to the parent lazily, as
     * RecyclerView requires.
     */
    @NotNull
    public ReadRecordViewHolder createHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_edit, parent, false);
        return new ReadRecordViewHolder(view);
    }

    /**
     * [RecyclerView.Adapter]-interface: RecyclerView.Adapter#getItemCount
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        List<RBookReadRecord> list = this.records;
        return list == null ? 0 : list.size();
    }

    /**
     * Caches child views of one row so that binding does no repeated lookups. Each reference comes
     * from findViewById, which returns null when the layout lacks that id, so every use in
     * bindRecord checks for null first.
     */
    public static final class ReadRecordViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        private final NPRCornerImgView coverView;

        @Nullable
        private final TextView titleView;

        @Nullable
        private final TextView timeView;

        @Nullable
        private final ProgressBar progressBar;

        @Nullable
        private final ConstraintLayout editLayout;

        @Nullable
        private final AppCompatCheckBox checkBox;

        @Nullable
        private final LatoRegularTextView justReadText;

        @Nullable
        private final LinearLayout statusLayout;

        @Nullable
        private final AppCompatImageView statusImage;

        @Nullable
        private final LatoRegularTextView statusText;

        @Nullable
        private final View redDot;

        @Nullable
        private final NPCoversView collectionCover;

        @Nullable
        private final LatoBoldTextView outOfDateText;

        @Nullable
        private final AppCompatImageView audioTag;

        /**
         * Each lookup runs once, when the holder is created. The casts fail at this point if an id
         * maps to a view of a different type.
         */
        public ReadRecordViewHolder(@NotNull View view) {
            super(view);

            // 书籍封面
            this.coverView = (NPRCornerImgView) view.findViewById(R.id.iv_book_cover);
            // 书籍名称
            this.titleView = (TextView) view.findViewById(R.id.tv_item_book_name);
            // 听&阅读时间
            this.timeView = (TextView) view.findViewById(R.id.tv_read_time);
            // 阅读进度
            this.progressBar = (ProgressBar) view.findViewById(R.id.book_progress);
            // 编辑框布局
            this.editLayout = (ConstraintLayout) view.findViewById(R.id.cl_edit);
            // 多选框
            this.checkBox = (AppCompatCheckBox) view.findViewById(R.id.cb_edit);
            // 刚刚阅读/收听
            this.justReadText = (LatoRegularTextView) view.findViewById(R.id.tv_book_just_read);
            // 书籍状态布局
            this.statusLayout = (LinearLayout) view.findViewById(R.id.lv_book_status);
            // 书籍状态图片
            this.statusImage = (AppCompatImageView) view.findViewById(R.id.imgv_book_status);
            // 书籍状态文本
            this.statusText = (LatoRegularTextView) view.findViewById(R.id.tv_book_status);
            // 红点
            this.redDot = view.findViewById(R.id.view_red_dot);
            // 书籍合集封面视图
            this.collectionCover = view.findViewById(R.id.view_book_collection_cover);
            // 即将到期提示
            this.outOfDateText = (LatoBoldTextView) view.findViewById(R.id.txt_edit_out_of_date);
            // 音频标签
            this.audioTag = view.findViewById(R.id.iv_audio_tag);
        }

        @Nullable
        public final NPRCornerImgView getCoverView() {
            return this.coverView;
        }

        @Nullable
        public final TextView getTitleView() {
            return this.titleView;
        }

        @Nullable
        public final TextView getTimeView() {
            return this.timeView;
        }

        @Nullable
        public final ProgressBar getProgressBar() {
            return this.progressBar;
        }

        @Nullable
        public final ConstraintLayout getEditLayout() {
            return this.editLayout;
        }

        @Nullable
        public final AppCompatCheckBox getCheckBox() {
            return this.checkBox;
        }

        @Nullable
        public final LatoRegularTextView getJustReadText() {
            return this.justReadText;
        }

        @Nullable
        public final LinearLayout getStatusLayout() {
            return this.statusLayout;
        }

        @Nullable
        public final AppCompatImageView getStatusImage() {
            return this.statusImage;
        }

        @Nullable
        public final LatoRegularTextView getStatusText() {
            return this.statusText;
        }

        @Nullable
        public final View getRedDot() {
            return this.redDot;
        }

        @Nullable
        public final NPCoversView getCollectionCover() {
            return this.collectionCover;
        }

        @Nullable
        public final LatoBoldTextView getOutOfDateText() {
            return this.outOfDateText;
        }

        @Nullable
        public final AppCompatImageView getAudioTag() {
            return this.audioTag;
        }
    }

    /**
     * 绑定阅读记录数据
     */
    public void bindRecord(@NotNull ReadRecordViewHolder holder, int position) {
        // Rows are recycled, so each branch below sets both the content and the visibility of the
        // views it touches. If any of these resets were skipped, state left over from the record
        // bound earlier would show through.
        List<RBookReadRecord> list = this.records;
        RBookReadRecord record = list == null ? null : list.get(position);

        // A null list or a null element at this position leaves the holder exactly as it was last
        // bound.
        if (record == null) {
            return;
        }

        // 总章节数（长篇系列时取系列总章节）
        int totalChapterNumber = record.getBookLongSeriesLastBookId() > 0 && record.getBookLongSeriesTotalChapters() > record.getChapterCount()
                ? record.getBookLongSeriesTotalChapters()
                : record.getChapterCount();

        // The chapter reached, chosen in priority order. A series read chapter greater than the
        // record's own chapter wins first. Otherwise any positive last real chapter is used,
        // whether the feature flag is on or off. Otherwise the plain last read chapter is used.
        // Example: series id 5, series read chapter 30, own chapter 12 gives 30.
        int _lastReadChapter = record.getBookLongSeriesLastBookId() > 0 && record.getBookLongSeriesReadChapter() > record.getLastReadChapter()
                ? record.getBookLongSeriesReadChapter()
                : (FeatureFlags.instance.isEnabled() && record.getLastReadRealChapter() > 0) ? record.getLastReadRealChapter() :
                (!FeatureFlags.instance.isEnabled() && record.getLastReadRealChapter() > 0) ? record.getLastReadRealChapter()
                        : record.getLastReadChapter();

        // 小节数(存在时展示已读至xx章xx节, 不存在时展示章节数)
        int _lastReadSectionIndex = 0;
        // A section index is only taken when the feature flag is on and the record is not a series
        // with a positive total. Even then it needs a non-empty section id and an index above
        // zero; otherwise it stays 0 and the chapter-only text is used.
        if (!((record.getBookLongSeriesLastBookId() > 0 && record.getBookLongSeriesTotalChapters() > 0) || !FeatureFlags.instance.isEnabled())) {
            if (!TextUtils.isEmpty(record.getLastSectionId()) && record.getLastSectionIndex() > 0) {
                _lastReadSectionIndex = record.getLastSectionIndex();
            }
        }

        // 最近一次阅读的章节标题
        String _lastReadSectionTitle = record.getBookLongSeriesLastBookId() > 0 && record.getBookLongSeriesTotalChapters() > 0
                ? null
                : record.getLastChapterTitle();
        // Percent read, from 0 to 100. A total of zero keeps it at 0, which also avoids dividing
        // by zero.
        int progress = 0;

        if (totalChapterNumber > 0) {
            if (_lastReadChapter >= totalChapterNumber) {
                progress = 100;
            } else {
                // Float division, then truncation toward zero. Example: 3 of 8 chapters gives
                // 0.375 × 100 = 37.5, which becomes 37. Reaching or passing the total is clamped
                // to 100 by the branch above.
                progress = (int) ((_lastReadChapter * 1.0f / totalChapterNumber) * 100);
            }
        }
        // 设置进度条,根据不同版本来设置setProgress方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, the two-argument setProgress is called with animate set to
            // false, so recycled rows jump straight to their value.
            if (holder.getProgressBar() != null) {
                holder.getProgressBar().setProgress(progress, false);
            }
        } else {
            if (holder.getProgressBar() != null) {
                holder.getProgressBar().setProgress(progress);
            }
        }

        // The first half of this branch picks the text of the time line, and the second half sets
        // the update badge.
        if (this.editMode) {
            // A recommended record with no progress shows its author. Any other record without a
            // chapter shows the "unopened" string.
            if (_lastReadChapter <= 0) {
                if (record.getRecommended() == 1 && record.getLastReadProgress() <= 0 && _lastReadChapter < 1) {
                    if (holder.getTimeView() != null) {
                        holder.getTimeView().setText(record.getBookAuthor());
                    }
                } else {
                    if (holder.getTimeView() != null) {
                        holder.getTimeView().setText(AppContextHolder.app().getString(R.string.lib_un_opened));
                    }
                }
            } else {
                // With the flag on, a non-empty chapter title takes precedence. Series records
                // never reach here with a title, because the title was set to null for them above.
                if (FeatureFlags.instance.isEnabled() && !TextUtils.isEmpty(_lastReadSectionTitle)) {
                    if (holder.getTimeView() != null) {
                        holder.getTimeView().setText(_lastReadSectionTitle);
                    }
                } else if (_lastReadSectionIndex > 0) {
                    if (holder.getTimeView() != null) {
                        holder.getTimeView().setText(AppContextHolder.app().getString(R.string.lib_last_read_chapter_section, _lastReadChapter, _lastReadSectionIndex));
                    }
                } else {
                    if (record.getAudioBookId() > 0) {
                        if (holder.getTimeView() != null) {
                            holder.getTimeView().setText(AppContextHolder.app().getString(R.string.lib_last_play_chapter, _lastReadChapter));
                        }
                    } else {
                        if (holder.getTimeView() != null) {
                            holder.getTimeView().setText(AppContextHolder.app().getString(R.string.lib_last_read_chapter, _lastReadChapter));
                        }
                    }
                }
            }

            // 重置更新状态
            if (holder.getStatusLayout() != null) {
                // Clears the badge before deciding on it, because a recycled row may still show
                // the badge of another book.
                holder.getStatusLayout().setVisibility(View.GONE);
            }
            if (holder.getStatusImage() != null) {
                holder.getStatusImage().setImageResource(R.drawable.shape_solid_round_trans);
                holder.getStatusImage().setVisibility(View.VISIBLE);
            }
            if (holder.getStatusText() != null) {
                holder.getStatusText().setText("");
            }

            // 连载书籍检查是否有新章节
            if (record.isInSerial()) {
                if (!record.isSerialType()) {
                    // Chapters available so far, counted from the time the record was added and
                    // capped below at the book's total. Example: a count of 15 with a total of 12
                    // becomes 12; against a stored 10 the difference is 2, so the badge shows.
                    int lastAvailableChapter = ReaderChapterManager.Companion.getInstance().calcChapterCount(Long.valueOf(record.getAddRecordTime()));
                    // 不超过总章节数
                    if (lastAvailableChapter > totalChapterNumber) {
                        lastAvailableChapter = totalChapterNumber;
                    }

                    // A positive difference shows the "released" badge and posts the library
                    // red-point event. The event is posted again each time such a row is bound.
                    if ((lastAvailableChapter - record.getLastAvailableChapter()) > 0) {
                        EventBus.instance.post(AppEvent.LIBRARY_SHOW_RED_POINT);
                        // 存在数据更新点高亮
                        if (holder.getStatusLayout() != null) {
                            holder.getStatusLayout().setVisibility(View.VISIBLE);
                        }
                        if (holder.getStatusImage() != null) {
                            holder.getStatusImage().setImageResource(R.drawable.ic_book_update);
                        }
                        if (holder.getStatusText() != null) {
                            holder.getStatusText().setText(AppContextHolder.app().getString(R.string.lib_released_2));
                        }
                    } else {
                        if (holder.getStatusLayout() != null) {
                            holder.getStatusLayout().setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Serial-type books compare the current serial chapter number with the stored
                    // one instead of calculating a count from time.
                    int realLastChapter = record.getCurrentSerialChapterNum();
                    int chapterNum = record.getSerialChapterNum();
                    // 存在数据更新点高亮
                    if ((realLastChapter - chapterNum) > 0) {
                        if (holder.getStatusLayout() != null) {
                            holder.getStatusLayout().setVisibility(View.VISIBLE);
                        }
                        EventBus.instance.post(AppEvent.LIBRARY_SHOW_RED_POINT);
                        if (holder.getStatusImage() != null) {
                            holder.getStatusImage().setImageResource(R.drawable.ic_book_update);
                        }
                        if (holder.getStatusText() != null) {
                            holder.getStatusText().setText(AppContextHolder.app().getString(R.string.lib_released_2));
                        }
                    } else {
                        if (holder.getStatusLayout() != null) {
                            holder.getStatusLayout().setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {

            // Outside edit mode the status badge is never shown by this branch. The expiry styling
            // further down may still reveal it.
            if (holder.getStatusLayout() != null) {
                holder.getStatusLayout().setVisibility(View.GONE);
            }

            // Turns the stored last-record time into display text. It is then placed into the
            // "last played" template for audio books or the "last viewed" template for other
            // books.
            String lastRecordTime = LastRecordTimeFormatter.instance.formatLastRecord(record.getLastRecordTime(), AppContextHolder.app());
            String showTime = "";

            if (record.getAudioBookId() > 0) {
                // 上次听到%s
                String format = AppContextHolder.app().getString(R.string.lib_last_played_tips);
                // Arrays.copyOf here just yields the one-element argument array for the template's
                // single placeholder.
                String format2 = String.format(format, Arrays.copyOf(new Object[]{lastRecordTime}, 1));
                showTime = format2;

            } else {
                // 上次阅读到%s
                String format3 = AppContextHolder.app().getString(R.string.lib_last_viewed_tips);
                String format4 = String.format(format3, Arrays.copyOf(new Object[]{lastRecordTime}, 1));
                showTime = format4;
            }

            if (holder.getTimeView() != null) {
                holder.getTimeView().setText(showTime);
            }
        }

        // This recommended-and-untouched test is the same one used for the author text above. Such
        // rows never show the red dot or the "just read" label.
        if (record.getRecommended() == 1 && record.getLastReadProgress() <= 0 && _lastReadChapter < 1) {
            if (holder.getRedDot() != null) {
                holder.getRedDot().setVisibility(View.GONE);
            }
            if (holder.getJustReadText() != null) {
                holder.getJustReadText().setVisibility(View.GONE);
            }
        } else {
            // 三天内加入且未从书架打开过的书在编辑模式下显示红点
            if (record.isOpenFromLib() || (DateUtils2.daysBetween(record.getAddRecordTime(), System.currentTimeMillis()) > 3)) {
                if (holder.getRedDot() != null) {
                    holder.getRedDot().setVisibility(View.GONE);
                }
            } else {
                // The dot shows only in edit mode, and only for records that were not opened from
                // the library and were added no more than three days ago.
                if (editMode) {
                    if (holder.getRedDot() != null) {
                        holder.getRedDot().setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.getRedDot() != null) {
                        holder.getRedDot().setVisibility(View.GONE);
                    }
                }
            }

            // The "just read" or "just played" label appears only in edit mode, only on position
            // 0, and only when there is a record time and at least chapter 1 has been reached.
            if (this.editMode) {
                // 列表第一条显示刚刚阅读/收听
                if ((record.getLastRecordTime() > 0) && (_lastReadChapter >= 1) && (position == 0)) {
                    if (holder.getJustReadText() != null) {
                        holder.getJustReadText().setText(record.getAudioBookId() > 0 ? AppContextHolder.app().getString(R.string.lib_just_played) : AppContextHolder.app().getString(R.string.lib_just_read));
                    }
                    if (holder.getJustReadText() != null) {
                        holder.getJustReadText().setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.getJustReadText() != null) {
                        holder.getJustReadText().setVisibility(View.GONE);
                    }
                }
            } else {
                if (holder.getJustReadText() != null) {
                    holder.getJustReadText().setVisibility(View.GONE);
                }
            }
        }

        // The plain name is always set first, so a recycled row never keeps a span built for a
        // different book.
        if (holder.getTitleView() != null) {
            holder.getTitleView().setText(record.getBookName());
        }
        // 已下载的书在书名前显示下载图标
        if (record.isHadPurchasedOffLine()) {
            if (holder.getTitleView() != null) {
                // A null book name becomes an empty string before the icon prefix is added.
                SpannableString spannableStr = buildTitleSpan(record.getBookName() != null ? record.getBookName() : "");
                holder.getTitleView().setText(spannableStr);
            }
        }

        if (record.getAudioBookId() > 0) {
            if (holder.getAudioTag() != null) {
                holder.getAudioTag().setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.getAudioTag() != null) {
                holder.getAudioTag().setVisibility(View.GONE);
            }
        }

        // The checked state comes from the record itself, so it stays correct when rows are
        // recycled.
        if (holder.getCheckBox() != null) {
            holder.getCheckBox().setChecked(record.isSelected());
        }

        // Collections show the multi-cover view. The single cover is set to INVISIBLE rather than
        // GONE, which keeps its space in the layout.
        if (record.getBookCollectionId() > 0) {
            if (holder.getCollectionCover() != null) {
                holder.getCollectionCover().setVisibility(View.VISIBLE);
            }
            if (holder.getCoverView() != null) {
                holder.getCoverView().setVisibility(View.INVISIBLE);
            }
            if (holder.getCollectionCover() != null) {
                holder.getCollectionCover().setCoverUrls(record.getCoverUrls());
            }
        } else {
            if (holder.getCollectionCover() != null) {
                holder.getCollectionCover().setVisibility(View.GONE);
            }
            if (holder.getCoverView() != null) {
                holder.getCoverView().setVisibility(View.VISIBLE);
            }
            if (holder.getCoverView() != null) {
                // 封面加载
                int expireRemaining = record.getExpireRemaining() == null ? 0 : record.getExpireRemaining();
                // A missing expireRemaining counts as 0, which is not expired. An expired record
                // whose book cannot be read after expiry gets its cover dimmed; every other record
                // loads the cover without a transform. Both loads cache the source data on disk.
                if (expireRemaining < 0 && !BookCache.Companion.getInstance().isRecordSupportExpireRead(record)) {
                    GlideHelper.glideWith(getContext())
                            .load(record.getBookCoverImgUrl())
                            .placeholder(R.drawable.book_sample_one)
                            .transform(new CoverDimTransformation())
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(holder.getCoverView());
                } else {
                    GlideHelper.glideWith(getContext())
                            .load(record.getBookCoverImgUrl())
                            .placeholder(R.drawable.book_sample_one)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(holder.getCoverView());
                }
            }
        }

        // 即将到期提示
        if (holder.getOutOfDateText() != null) {
            // Hidden on every bind; only the leaving-soon path below shows it again.
            holder.getOutOfDateText().setVisibility(View.GONE);
        }
        // Leaving soon applies only to a non-collection, non-recommended book that cannot be read
        // after expiry, has a positive expire date and has 0 to 2 days remaining. Null expiry
        // values count as 0 throughout.
        if (!BookCache.Companion.getInstance().isBookSupportExpireRead(record.getBookId())
                && record.getBookCollectionId() <= 0
                && (record.getRecommended() == 0)
                && (record.getExpireDate() == null ? 0 : record.getExpireDate()) > 0
                && (record.getExpireRemaining() == null ? 0 : record.getExpireRemaining()) >= 0
                && (record.getExpireRemaining() == null ? 0 : record.getExpireRemaining()) <= 2) {
            if (holder.getTitleView() != null) {
                holder.getTitleView().setTextColor(getContext().getResources().getColor(R.color.black_33));
            }
            if (holder.getTimeView() != null) {
                holder.getTimeView().setTextColor(getContext().getResources().getColor(R.color.black_3));
            }
            // This is passed the raw Integer and checks the 0–2 range again itself.
            showLeavingSoon(record.getExpireRemaining(), holder);
        } else {
            // Expired records replace the time text set earlier with the expiry string. That is
            // why this check has to run after the time line has been filled.
            if ((record.getExpireRemaining() == null ? 0 : record.getExpireRemaining()) < 0
                    && !BookCache.Companion.getInstance().isRecordSupportExpireRead(record)) {
                // 过期失效
                if (holder.getStatusLayout() != null) {
                    // The badge layout is shown with its image hidden, so only its status text
                    // remains visible.
                    holder.getStatusLayout().setVisibility(View.VISIBLE);
                }
                if (holder.getStatusImage() != null) {
                    holder.getStatusImage().setVisibility(View.GONE);
                }
                if (holder.getStatusText() != null) {
                    holder.getStatusText().setTextColor(getContext().getResources().getColor(R.color.blue_1));
                }
                if (holder.getTitleView() != null) {
                    holder.getTitleView().setTextColor(getContext().getResources().getColor(R.color.black_3_50));
                }
                if (holder.getTimeView() != null) {
                    holder.getTimeView().setText(AppContextHolder.app().getString(R.string.lib_expire));
                }
                if (holder.getTimeView() != null) {
                    holder.getTimeView().setTextColor(getContext().getResources().getColor(R.color.red_5));
                }
            } else {
                // Restores the normal colours that the expired branch may have left on a recycled
                // row.
                if (holder.getTitleView() != null) {
                    holder.getTitleView().setTextColor(getContext().getResources().getColor(R.color.black_33));
                }
                if (holder.getTimeView() != null) {
                    holder.getTimeView().setTextColor(getContext().getResources().getColor(R.color.black_3));
                }
            }
        }

        if (holder.getEditLayout() != null) {
            // The lambda captures the record bound at this moment, so a tap reports the row's
            // current record once the row has been rebound.
            holder.getEditLayout().setOnClickListener(view -> onItemClick(record));
        }
    }

    /**
     * Does nothing while no listener has been set.
     */
    private void onItemClick(RBookReadRecord record) {
        RecordChangeListener listener = this.listener;
        if (listener != null) {
            listener.onRecordChanged(record);
        }
    }

    /**
     * 在书名前添加已下载图标
     */
    private final SpannableString buildTitleSpan(String spanStr) {
        // Before API 21 no drawable is fetched, so the title falls back to plain text.
        Drawable d = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            d = AppContextHolder.app().getDrawable(R.drawable.ic_file_downloaded);
        }
        SpannableString spannableStr = null;
        if (d == null) {
            spannableStr = new SpannableString(spanStr);
        }
        if (d != null) {
            // Scales the icon to 80% of its minimum size. Example: a 40×40 icon becomes 32×32.
            d.setBounds(0, 0, (int) (d.getMinimumWidth() * 0.8F), (int) (d.getMinimumHeight() * 0.8F));
            DownloadIconSpan span = new DownloadIconSpan(d);
            // Three leading spaces are added. The image span replaces only the first character,
            // leaving the other two as a gap before the name.
            spannableStr = new SpannableString("   " + spanStr);
            spannableStr.setSpan(span, 0, 1, 1);
        }
        if (spannableStr == null) {
            spannableStr = new SpannableString(spanStr);
        }
        return spannableStr;
    }

    private final void showLeavingSoon(@Nullable Integer expireRemaining, @NotNull ReadRecordAdapter.ReadRecordViewHolder holder) {
        // Does nothing for null, negative or values above 2, so the label stays hidden from the
        // earlier reset.
        if (expireRemaining != null && expireRemaining >= 0 && expireRemaining <= 2) {
            if (holder.getOutOfDateText() != null) {
                holder.getOutOfDateText().setVisibility(View.VISIBLE);
            }
            if (holder.getOutOfDateText() != null) {
                // The label text is a fixed English string rather than a string resource.
                holder.getOutOfDateText().setText("Leaving soon");
            }
            if (holder.getOutOfDateText() != null) {
                holder.getOutOfDateText().setTextColor(ResourceUtils.instance.getColor(R.color.red_1));
            }
        }
    }
}
