/*
 * Renders a list of reading-history records in a RecyclerView, where each row is either a book or
 * collection card (cover, name, last-read time and progress bar) or an activity/entrance slot for
 * records with no name and no cover. onCreateViewHolder inflates one shared row layout into a
 * LastViewedHolder that caches its subviews. onBindViewHolder looks up the record and calls
 * bindRecord, which resets optional views, picks a branch, fills it and wires click handlers that
 * forward to the ReadCallback given through setListener. reportVisibleRecords walks the list under
 * a lock on it, checks which rows are on screen and sends show analytics, using each record's
 * shown flag as state kept between passes. expiringRemindShown is written while binding and read
 * when the banner impression is tracked, so its value depends on which rows were bound earlier.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoItalicTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.guide.genres.mvp.view.widget.NPGenresEntranceView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBannerInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class LastViewedAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * May be replaced through setRecords, including with null. getItemCount, getRecord and
     * reportVisibleRecords all treat null as an empty list. reportVisibleRecords locks this list
     * object itself, so only writers that synchronize on the same instance are kept out while it
     * iterates.
     */
    private ArrayList<RBookReadRecord> records;
    /**
     * Set in bindRecord only for limited-free records that are not unlocked, so it keeps the last
     * such value while other rows bind. showBanner passes it to the library page tracker.
     */
    private boolean expiringRemindShown;

    public LastViewedAdapter(Context context) {
        this.context = context;
        // Starting with an empty list keeps getItemCount at 0 until setRecords supplies data.
        this.records = new ArrayList();
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on every holder coming from createHolder, which always builds a
        // LastViewedHolder.
        LastViewedHolder holder = (LastViewedHolder) viewHolder;
        bindRecord(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // createHolder ignores viewType, so every row shares one layout and bindRecord switches
        // between variants only by toggling visibility.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) createHolder(viewGroup, viewType);
        return viewHolder;
    }

    public final ArrayList<RBookReadRecord> getRecords() {
        return this.records;
    }

    public final void setRecords(ArrayList<RBookReadRecord> arrayList) {
        // Stores the caller's list reference as is and does not notify the RecyclerView, so the
        // caller has to trigger the refresh.
        this.records = arrayList;
    }

    public final boolean isExpiringRemindShown() {
        return this.expiringRemindShown;
    }

    /**
     * Bit 2 of mask overrides force with false. obj is not used.
     */
    public static void reportVisibleRecords$default(LastViewedAdapter lastViewedAdapter, RecyclerView recyclerView, boolean force, int mask, Object obj) {
        // Example: mask 3 has the value-2 bit set, so the report runs with force false; mask 1
        // keeps whatever force the caller passed.
        boolean effectiveForce = force;
        if ((mask & 2) != 0) {
            effectiveForce = false;
        }
        lastViewedAdapter.reportVisibleRecords(recyclerView, effectiveForce);
    }

    // 上报已经展示的卡片
    public final void reportVisibleRecords(RecyclerView recyclerView, boolean force) {
        List<RBookReadRecord> list = this.records;
        // A null or empty list returns before taking the lock, so nothing is reported or reset.
        if (list == null || list.isEmpty()) {
            return;
        }
        List<RBookReadRecord> syncRecords = this.records;
        if (syncRecords != null) {
            // Locking the list keeps the element order fixed while index is matched to adapter
            // positions.
            synchronized (syncRecords) {
                // index doubles as the adapter position, which holds because getRecord maps
                // position n to element n of this same list.
                int index = 0;
                for (RBookReadRecord record : syncRecords) {
                    View view = null;
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // findViewByPosition returns null for positions that are not laid out,
                            // so those records count as not visible below.
                            view = layoutManager.findViewByPosition(index);
                        }
                    }
                    // getLocalVisibleRect is false when the view is entirely clipped, so a row
                    // that is still attached but scrolled out of the viewport also counts as
                    // hidden.
                    boolean localVisible = view == null ? false : view.getLocalVisibleRect(new Rect());
                    if (index >= 0 && index < syncRecords.size()) {
                        if (localVisible) {
                            // Report before setShown(true), because reportRecordShown skips
                            // records already marked shown unless force is true. Swapping these two
                            // lines would suppress every non-forced report.
                            reportRecordShown(record, index, force);
                            record.setShown(true);
                        } else {
                            // Clearing the flag when a row leaves the screen means a record that
                            // scrolls away and back is reported again on the next pass.
                            record.setShown(false);
                        }
                    }
                    index++;
                }
            }
        }
    }

    /**
     * Sends one show event for a record, or for an activity slot with no book id it hands off to
     * showBanner. The position is the adapter index and only affects the track code.
     */
    private final void reportRecordShown(RBookReadRecord record, int position, boolean force) {
        if (record == null) {
            return;
        }
        // 已经上报过的卡片，非强制时不再重复上报
        if (record.isShown() && !force) {
            return;
        }
        // Activity items with a non-positive book id never reach the recommendation report below.
        // Their impression is the head banner's, which showBanner tracks only when the banner
        // cache has a title and link.
        if (record.isActivityItem() && record.getBookId() <= 0) {
            showBanner();
            return;
        }
        // position is zero-based, so the first row goes into the track code as 1. Audio records
        // (audioId > 0) use a different second segment from text books.
        String trackCode = ReaderChapterManager.Companion.getInstance().buildTrackCode(
                "002",
                record.getAudioId() > 0 ? "0170" : "0049",
                2,
                position + 1
        );
        // The reported id is chosen in order: collection id if positive, else series id if
        // positive, else book id. Example: collectionId 12 and seriesId 5 reports "12" and sends
        // the book id as a separate argument. A standalone book sends 0 in that slot. The click
        // handler in bindRecord repeats this same order.
        if (record.getCollectionId() > 0) { // 合集
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), trackCode, String.valueOf(record.getCollectionId()), "library", "show", false, 0L, 0L, 0L, "library_last_viewed",
                    null, null, null, null, null, null, record.getBookId(), record.isRecommend() ? 1 : 0, false, 0, null,
                    950000, null);
        } else if (record.getSeriesId() > 0){
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), trackCode, String.valueOf(record.getSeriesId()), "library", "show", false, 0L, 0L, 0L, "library_last_viewed",
                    null, null, null, null, null, null, record.getBookId(), record.isRecommend() ? 1 : 0, false, 0, null,
                    950000, null);
        } else {
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), trackCode, String.valueOf(record.getBookId()), "library", "show", false, 0L, 0L, 0L, "library_last_viewed",
                    null, null, null, null, null, null, 0, record.isRecommend() ? 1 : 0, false, 0, null,
                    982768, null);
        }
    }

    /**
     * Every click path checks listener for null first, so rows bound before a listener is set just
     * ignore taps.
     */
    public final void setListener(ReadCallback readCallback) {
        this.listener = readCallback;
    }

    public final boolean hasNoListener() {
        return this.listener == null;
    }

    private ReadCallback listener;

    /**
     * attachToRoot is false because the RecyclerView attaches row views itself. Passing parent
     * still lets the layout's params resolve against it.
     */
    public LastViewedHolder createHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_books_last_viewed, parent, false);
        return new LastViewedHolder(root);
    }

    @Override
    public int getItemCount() {
        List<RBookReadRecord> list = this.records;
        // A null list yields 0 rows rather than throwing.
        return list == null ? 0 : list.size();
    }

    public void bindRecord(LastViewedHolder holder, int position) {
        RBookReadRecord record;
        // getRecord returns null for a missing list or an out-of-range position, and bindRecord
        // then returns without touching the holder.
        RBookReadRecord record2 = getRecord(position);
        if (record2 == null) {
            return;
        } else {
            record = record2;
        }
        // Holders are recycled, so the expiry label and both footers are hidden first and turned
        // back on only by the branches that need them.
        View view22 = holder.getOutOfDateText();
        if (view22 != null) {
            view22.setVisibility(View.GONE);
        }

        View view23 = holder.getLibraryBottom();
        if (view23 != null) {
            view23.setVisibility(View.GONE);
        }

        View view24 = holder.getOperationBottom();
        if (view24 != null) {
            view24.setVisibility(View.GONE);
        }

        // An activity slot needs all three conditions. Example: an activity record that has a
        // cover URL but no name still renders as a book card in the else branch.
        if (record.isActivityItem() && TextUtils.isEmpty(record.getBookName()) && TextUtils.isEmpty(record.getCoverUrl())) {
            View view7 = holder.getActivityLayout();
            if (view7 != null) {
                view7.setVisibility(View.VISIBLE);
            }
            View view8 = holder.getBooksLayout();
            if (view8 != null) {
                view8.setVisibility(View.GONE);
            }
            // The operation footer appears only under the last row, so it shows for an activity
            // slot only when that slot is the final item.
            if (position == getItemCount() - 1) {
                View view14 = holder.getOperationBottom();
                if (view14 != null) {
                    view14.setVisibility(View.VISIBLE);
                }
            }
            // 当设置头部banner时，活动改为进入banner链接
            if (BannerEntranceCache.INSTANCE.getHeadTitle() != null && BannerEntranceCache.INSTANCE.getHeadLink() != null) {
                View view141 = holder.getEntranceView();
                if (view141 != null) {
                    view141.setVisibility(View.GONE);
                }
                View view142 = holder.getEntranceBottom();
                if (view142 != null) {
                    view142.setVisibility(View.VISIBLE);
                }
                String headTitle = BannerEntranceCache.INSTANCE.getHeadTitle();
                if (headTitle != null && holder.getBannerImage() != null) {
                    // The cached head title string is passed to Glide as the image source. The
                    // default banner drawable shows until it loads, and nothing is loaded when
                    // bannerImage is missing.
                    GlideHelper.with(holder.getBannerImage().getContext())
                            .asDrawable()
                            .load(headTitle)
                            .centerCrop()
                            .placeholder(R.drawable.ic_discover_banner_default)
                            .into(holder.getBannerImage());
                }
            } else {
                View view16 = holder.getEntranceBottom();
                if (view16 != null) {
                    view16.setVisibility(View.GONE);
                }
                // With the switch off, both the activity layout and the entrance are hidden. The
                // row then shows nothing but the optional footer.
                if (!FeatureSwitches.INSTANCE.isPersonalizedListOn()) {
                    View view9 = holder.getActivityLayout();
                    if (view9 != null) {
                        view9.setVisibility(View.GONE);
                    }
                    View view15 = holder.getEntranceView();
                    if (view15 != null) {
                        view15.setVisibility(View.GONE);
                    }
                } else {
                    View view15 = holder.getEntranceView();
                    if (view15 != null) {
                        view15.setVisibility(View.VISIBLE);
                    }
                    View view17 = holder.getEntranceView();
                    if (view17 != null) {
                        ((NPGenresEntranceView) view17).show();
                    }
                }
            }
        } else {
            View view10 = holder.getActivityLayout();
            if (view10 != null) {
                view10.setVisibility(View.GONE);
            }
            View view11 = holder.getBooksLayout();
            if (view11 != null) {
                view11.setVisibility(View.VISIBLE);
            }
            // The audio badge is set in both directions because a recycled row may have shown it
            // for a previous record.
            if (record.getAudioId() > 0) {
                AppCompatImageView appCompatImageView = holder.getAudioTag();
                if (appCompatImageView != null) {
                    appCompatImageView.setVisibility(View.VISIBLE);
                }
            } else {
                AppCompatImageView appCompatImageView = holder.getAudioTag();
                if (appCompatImageView != null) {
                    appCompatImageView.setVisibility(View.GONE);
                }
            }
            if (position == getItemCount() - 1) {
                View view12 = holder.getLibraryBottom();
                if (view12 != null) {
                    view12.setVisibility(View.VISIBLE);
                }
            }
            if (record.getCollectionId() > 0) {
                // 展示{书本 - 合集}首页
                View view25 = holder.getCollectionLayout();
                if (view25 != null) {
                    view25.setVisibility(View.VISIBLE);
                }
                //合集展示
                NPRCornerImgView view21 = holder.getCoverImage();
                // INVISIBLE rather than GONE keeps the single-book cover's space in the layout
                // while the collection cover is shown in its place.
                if (view21 != null) {
                    view21.setVisibility(View.INVISIBLE);
                }
                NPRCornerImgView view26 = holder.getCollectionCover();
                if (view26 != null) {
                    GlideHelper.with(getContext())
                            .load(record.getCoverUrl())
                            .placeholder(R.drawable.book_sample_one)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(view26);
                }
                LatoItalicTextView view27 = holder.getCollectionTop();
                if (view27 != null) {
                    view27.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                }

            } else {
                View view3 = holder.getCollectionLayout();
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                }
                // 展示{书本 - 单本}首页
                NPRCornerImgView view = holder.getCoverImage();
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                NPRCornerImgView view4 = holder.getCoverImage();
                if (view4 != null) {
                    // A null expireDays counts as 0, which is not expired. Example: expireDays -1
                    // with no expired-read support in BookCache loads the cover through
                    // CoverDimTransformation, while expireDays 0 or an allowed record loads it
                    // plainly.
                    if ((record.getExpireDays() == null ? 0 : record.getExpireDays().intValue()) >= 0
                            || BookCache.Companion.getInstance().isRecordSupportExpireRead(record)) {
                        GlideHelper.with(getContext())
                                .load(record.getCoverUrl())
                                .placeholder(R.drawable.book_sample_one)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(view4);
                    } else {
                        GlideHelper.with(getContext())
                                .load(record.getCoverUrl())
                                .placeholder(R.drawable.book_sample_one)
                                .transform(new CoverDimTransformation())
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(view4);
                    }
                }
            }
            LatoBoldTextView view18 = holder.getNameText();
            if (view18 != null) {
                view18.setText(record.getBookName());
            }
            // The audio string and the text-book string both receive the same formatted time as
            // their only argument.
            String formatLastRecord = LastRecordTimeFormatter.INSTANCE.formatLastRecord(record.getLastReadTime(), AppContextHolder.INSTANCE.getApplication());
            String format;
            if (record.getAudioId() > 0) {
                String string = AppContextHolder.INSTANCE.getApplication().getString(R.string.lib_last_played_tips);
                // Arrays.copyOf here just yields a one-element varargs array, which is equivalent
                // to passing formatLastRecord directly.
                format = String.format(string, Arrays.copyOf(new Object[]{formatLastRecord}, 1));
            } else {
                String string2 = AppContextHolder.INSTANCE.getApplication().getString(R.string.lib_last_viewed_tips);
                format = String.format(string2, Arrays.copyOf(new Object[]{formatLastRecord}, 1));
            }
            LatoRegularTextView view32 = holder.getReadTimeText();
            if (view32 != null) {
                view32.setText(format);
            }
            // Total chapters: when extraChapterFlag > 0 and the extra count is larger, it wins.
            // Example: flag 1, extra 120, chapterCount 100 gives 120. With flag 0 it is always
            // chapterCount.
            int i2 = record.getExtraChapterFlag() > 0 && record.getExtraChapterCount() > record.getChapterCount() ? record.getExtraChapterCount() : record.getChapterCount();
            // Read chapters: the extra read chapter when the flag is set and it exceeds
            // readChapter. Otherwise, working through the nested conditions, the result is
            // realReadChapter whenever it is positive and readChapter when it is not.
            int readChapters = record.getExtraChapterFlag() > 0 && record.getExtraReadChapter() > record.getReadChapter() ? record.getExtraReadChapter() : FeatureFlags.INSTANCE.isRealChapterEnabled() && record.getRealReadChapter() > 0 ? record.getRealReadChapter() : (FeatureFlags.INSTANCE.isRealChapterEnabled() || record.getRealReadChapter() <= 0) ? record.getReadChapter() != 0 ? record.getReadChapter() : 0 : record.getRealReadChapter();
            // Percent is truncated toward zero. A non-positive total gives 0 and reading at or
            // past the total gives 100. Examples: 30 of 120 gives 25, 1 of 3 gives 33, 130 of 120
            // gives 100.
            int coerceAtMost = i2 <= 0 ? 0 : readChapters >= i2 ? 100 : (int) (((float) readChapters) * 1.0f / i2 * 100);
            // setProgress(int, boolean) only exists from API 24. Passing false skips the
            // animation, so recycled rows jump straight to the new value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                View view33 = holder.getProgressBar();
                if (view33 != null) {
                    ((ProgressBar) view33).setProgress(coerceAtMost, false);
                }
            } else {
                View view171 = holder.getProgressBar();
                if (view171 != null) {
                    ((ProgressBar) view171).setProgress(coerceAtMost);
                }
            }


            // 记录可读的免费章节是否多于最后阅读章节
            if ((record.isLimitedFree()) && !record.isUnlocked()) {
                int freeChapterCount = ReaderChapterManager.Companion.getInstance().getFreeChapterCount(Long.valueOf(record.getServerBookId()));
                // Free chapters are capped at the total. Example: 10 free of 8 total caps at 8,
                // and with lastChapterIndex 5 the remainder is 3, so the flag becomes true. With
                // lastChapterIndex 8 it becomes false.
                int maxChapterCount = freeChapterCount > i2 ? i2 : freeChapterCount;
                int remindChapterCount = maxChapterCount - record.getLastChapterIndex();
                this.expiringRemindShown = remindChapterCount > 0;
            }

            ConstraintLayout booksLayout = holder.getBooksLayout();
            if (booksLayout != null) {
                // The lambda captures record and position from this bind. A tap reports the
                // position the row had when it was bound, not any later one.
                booksLayout.setOnClickListener(v -> {
                    Integer omm = record.getExpireDays();
                    // Expired records that BookCache does not allow to be read go to
                    // onChapterSelected before the throttle check, and no click is reported for
                    // them.
                    if ((omm != null ? omm.intValue() : 0) < 0
                            && !BookCache.Companion.getInstance().isRecordSupportExpireRead(record)) {
                        ReadCallback lastViewedAdapter3 = listener;
                        if (lastViewedAdapter3 != null) {
                            lastViewedAdapter3.onChapterSelected(record.getBookId(), record.getBookName());
                        }
                        return;
                    }
                    ClickThrottle clickThrottle = ClickThrottle.INSTANCE;
                    // Taps inside the throttle window are dropped before any callback or report.
                    if (!ClickThrottle.isThrottleElapsed$default(clickThrottle, 0L, 1, null)) {
                        return;
                    }
                    if (record.getCollectionId() > 0) {
                        List<Integer> onn = record.getCollectionBookIds();
                        // A collection whose book-id list is empty goes to onProgress with no
                        // click report. A null list is not caught here and continues down the
                        // normal path.
                        if (onn != null && onn.size() == 0) {
                            ReadCallback lastViewedAdapter = this.listener;
                            if (lastViewedAdapter != null) {
                                lastViewedAdapter.onProgress(record.getBookId(), record.getBookName());
                            }
                            return;
                        }
                    }

                    String trackCode = ReaderChapterManager.Companion.getInstance().buildTrackCode(
                            "002",
                            record.getAudioId() > 0 ? "0170" : "0049",
                            2,
                            position + 1
                    );
                    ReadCallback lastViewedAdapter2 = this.listener;
                    if (lastViewedAdapter2 != null) {
                        // The listener receives the record, its bound position and the same track
                        // code that the click report below uses.
                        lastViewedAdapter2.onRecordSaved(record, position, false, false, trackCode);
                    }
                    if (record.getCollectionId() > 0) {
                        ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), trackCode, String.valueOf(record.getCollectionId()), "library", "click", false, 0L, 0L, 0L, "library_last_viewed",
                                null, null, null, null, null, null, record.getBookId(), record.isRecommend() ? 1 : 0, false, 0, null,
                                950000, null);
                    } else if (record.getSeriesId() > 0){
                        ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), trackCode, String.valueOf(record.getSeriesId()), "library", "click", false, 0L, 0L, 0L, "library_last_viewed",
                                null, null, null, null, null, null, record.getBookId(), record.isRecommend() ? 1 : 0, false, 0, null,
                                950000, null);
                    } else {
                        ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), trackCode, String.valueOf(record.getBookId()), "library", "click", false, 0L, 0L, 0L, "library_last_viewed",
                                null, null, null, null, null, null, 0, record.isRecommend() ? 1 : 0, false, 0, null,
                                982768, null);
                    }
                });
            }
        }

        // 检测书本过期
        if (!BookCache.Companion.getInstance().isBookSupportExpireRead(record.getBookId()) && record.getCollectionId() <= 0
            && (record.getExpireTime() == null ? 0 : record.getExpireTime().longValue()) > 0
            && (record.getExpireDays() == null ? 0 : record.getExpireDays().intValue()) >= 0
            && (record.getExpireDays() == null ? 0 : record.getExpireDays().intValue()) <= 2) {
            // This branch needs a non-collection book that BookCache does not mark as readable
            // after expiry, a positive expireTime and 0 to 2 days left. Example: expireDays 1
            // shows the leaving-soon label. This status block sits outside the activity/book
            // split, so it also runs for activity rows.
            LatoBoldTextView view30 = holder.getNameText();
            if (view30 != null) {
                view30.setTextColor(ResourceUtils.INSTANCE.getColor(R.color.black_33));
            }
            LatoRegularTextView view31 = holder.getReadTimeText();
            if (view31 != null) {
                view31.setTextColor(ResourceUtils.INSTANCE.getColor(R.color.black_3));
            }
            showExpiringRemind(record.getExpireDays(), record.getBookId(), holder);
        }  else if ((record.getExpireDays() == null ? 0 : record.getExpireDays().intValue()) < 0 && record.getExemptFlag() == 0) {
            // Negative expireDays with exemptFlag 0: if the record may still be read after expiry
            // it keeps the normal colors. Otherwise the name fades and the read-time text is
            // replaced by the expired string in red.
            if (BookCache.Companion.getInstance().isRecordSupportExpireRead(record)) {
                LatoBoldTextView view34 = holder.getNameText();
                if (view34 != null) {
                    view34.setTextColor(ResourceUtils.INSTANCE.getColor(R.color.black_33));
                }
                LatoRegularTextView view35 = holder.getReadTimeText();
                if (view35 != null) {
                    view35.setTextColor(ResourceUtils.INSTANCE.getColor(R.color.black_3));
                }
            } else {
                LatoBoldTextView view36 = holder.getNameText();
                if (view36 != null) {
                    view36.setTextColor(ResourceUtils.INSTANCE.getColor(R.color.black_3_50));
                }
                LatoRegularTextView view372 = holder.getReadTimeText();
                if (view372 != null) {
                    view372.setText(AppContextHolder.INSTANCE.getApplication().getString(R.string.lib_expire));
                }
                LatoRegularTextView view38 = holder.getReadTimeText();
                if (view38 != null) {
                    view38.setTextColor(ResourceUtils.INSTANCE.getColor(R.color.red_5));
                }
            }
        } else {
            // The default colors are reapplied because a recycled holder may still carry faded or
            // red text from an expired record.
            LatoBoldTextView view34 = holder.getNameText();
            if (view34 != null) {
                view34.setTextColor(ResourceUtils.INSTANCE.getColor(R.color.black_33));
            }
            LatoRegularTextView view35 = holder.getReadTimeText();
            if (view35 != null) {
                view35.setTextColor(ResourceUtils.INSTANCE.getColor(R.color.black_3));
            }
        }

        View view19 = holder.getEntranceView();
        if (view19 != null) {
            // The entrance view and the banner cover both call onToggled(true) after the throttle
            // check. They are wired on every bind whatever branch the row took.
            view19.setOnClickListener(v -> {
                ClickThrottle clickThrottle = ClickThrottle.INSTANCE;
                if (!ClickThrottle.isThrottleElapsed$default(clickThrottle, 0L, 1, null)) {
                    return;
                }
                ReadCallback lastViewedAdapter = listener;
                if (lastViewedAdapter != null) {
                    lastViewedAdapter.onToggled(true);
                }
            });
        }
        NPRCornerImgView view20 = holder.getBannerCover();
        if (view20 != null) {
            view20.setOnClickListener(v -> {
                ClickThrottle clickThrottle = ClickThrottle.INSTANCE;
                if (!ClickThrottle.isThrottleElapsed$default(clickThrottle, 0L, 1, null)) {
                    return;
                }
                ReadCallback lastViewedAdapter = listener;
                if (lastViewedAdapter != null) {
                    lastViewedAdapter.onToggled(true);
                }
            });
        }
        NPRCornerImgView view21 = holder.getBannerImage();
        if (view21 != null) {
            // The head link is read at click time, so it follows the current banner cache rather
            // than the one present at bind time.
            view21.setOnClickListener(v -> {
                ClickThrottle clickThrottle = ClickThrottle.INSTANCE;
                if (!ClickThrottle.isThrottleElapsed$default(clickThrottle, 0L, 1, null)) {
                    return;
                }
                String headLink2 = BannerEntranceCache.INSTANCE.getHeadLink();
                if (headLink2 != null && listener != null) {
                    listener.onSourceChanged(headLink2, false);
                }
            });
        }
    }

    // 展示并上报书本过期提醒
    private void showExpiringRemind(Integer expireRemindCount, int bookId, LastViewedHolder holder) {
        // A null count or one outside 0 to 2 leaves the label hidden, since bindRecord hid it at
        // the start of the bind.
        if (expireRemindCount != null && expireRemindCount.intValue() >= 0 && expireRemindCount.intValue() <= 2) {
            LatoBoldTextView tvExpire = holder.getOutOfDateText();
            if (tvExpire != null) {
                tvExpire.setVisibility(View.VISIBLE);
            }
            LatoBoldTextView outOfDateText = holder.getOutOfDateText();
            if (outOfDateText != null) {
                outOfDateText.setText("Leaving soon");
            }
            LatoBoldTextView tvExpire1 = holder.getOutOfDateText();
            if (tvExpire1 != null) {
                // The label text and its color are set here on every show rather than taken from
                // the layout.
                tvExpire1.setTextColor(Color.parseColor("#E15555"));
            }
            // Tracking fires on every bind that reaches this point, so a row rebound while
            // scrolling sends the event again. Non-positive book ids send nothing.
            if (bookId > 0) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("action", "show");
                map.put("book_id", Integer.valueOf(bookId));
                map.put("show_record", "last_viewed");
                ScreenEventTracker.INSTANCE.trackEventMap("expiring_remind", map);
            }
        }
    }

    private void showBanner() {
        // Both the head title and head link must be non-empty; with either missing, no banner
        // impression is tracked.
        if (!TextUtils.isEmpty(BannerEntranceCache.INSTANCE.getHeadTitle())
                && !TextUtils.isEmpty(BannerEntranceCache.INSTANCE.getHeadLink())) {
            NPBannerInfo headBanner = BannerEntranceCache.INSTANCE.getHeadBanner();
            // Both trackers receive the cached head banner's event name, or null when no head
            // banner is cached, along with the current expiringRemindShown value.
            LibraryAnalytics.trackLibraryPage$default(LibraryAnalytics.INSTANCE, "show", 0, this.expiringRemindShown, null,
                    headBanner == null ? null : headBanner.getEventName(),
                    "library_last_viewed", null, 0, null, 0, 0, 0, 4042, null);
            NPBannerInfo headBanner2 = BannerEntranceCache.INSTANCE.getHeadBanner();
            BannerEventTracker.INSTANCE.trackBannerClick("show", "library_last_viewed",
                    headBanner2 != null ? headBanner2.getEventName() : null);
        }
    }

    /**
     * Returns null for a null list, a negative position or one at or past the size. Example: with
     * 3 records, position 3 returns null and position 2 returns the last record.
     */
    private RBookReadRecord getRecord(int position) {
        RBookReadRecord record;
        if (this.records == null) {
            record = null;
        } else if (position < 0) {
            record = null;
        } else {
            if (position < records.size()) {
                record = this.records.get(position);
            } else {
                record = null;
            }
        }
        return record;
    }

    /**
     * Looks each subview up once at construction so binding does not search the tree again. A
     * field stays null when the inflated layout has no matching id, which is why bindRecord
     * null-checks every view.
     */
    public static final class LastViewedHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout booksLayout;
        private final NPRCornerImgView coverImage;
        private final LatoBoldTextView nameText;
        private final LatoRegularTextView readTimeText;
        private final ProgressBar progressBar;
        private final LinearLayout activityLayout;

        private final NPRCornerImgView bannerCover;
        private final NPRCornerImgView bannerImage;
        private final NPGenresEntranceView entranceView;
        private final View entranceBottom;


        private final View libraryBottom;
        private final View operationBottom;

        private final ConstraintLayout collectionLayout;
        private final NPRCornerImgView collectionCover;
        private final LatoItalicTextView collectionTop;

        private final LatoBoldTextView outOfDateText;
        private final AppCompatImageView audioTag;

        public final ConstraintLayout getBooksLayout() {
            return this.booksLayout;
        }

        public final NPRCornerImgView getCoverImage() {
            return this.coverImage;
        }

        public final LatoBoldTextView getNameText() {
            return this.nameText;
        }

        public final LatoRegularTextView getReadTimeText() {
            return this.readTimeText;
        }

        public final ProgressBar getProgressBar() {
            return this.progressBar;
        }

        public final LinearLayout getActivityLayout() {
            return this.activityLayout;
        }

        public final NPRCornerImgView getBannerCover() {
            return this.bannerCover;
        }

        public final NPRCornerImgView getBannerImage() {
            return this.bannerImage;
        }

        public final NPGenresEntranceView getEntranceView() {
            return this.entranceView;
        }

        public final View getEntranceBottom() {
            return this.entranceBottom;
        }

        public final View getLibraryBottom() {
            return this.libraryBottom;
        }

        public final View getOperationBottom() {
            return this.operationBottom;
        }

        public final ConstraintLayout getCollectionLayout() {
            return this.collectionLayout;
        }

        public final NPRCornerImgView getCollectionCover() {
            return this.collectionCover;
        }

        public final LatoItalicTextView getCollectionTop() {
            return this.collectionTop;
        }

        public final LatoBoldTextView getOutOfDateText() {
            return this.outOfDateText;
        }

        public final AppCompatImageView getAudioTag() {
            return this.audioTag;
        }

        public LastViewedHolder(View view) {
            super(view);
            // Book-card views are looked up first, followed by the activity and banner views, the
            // footers, the collection cover group, then the expiry label and audio badge.
            this.booksLayout = view.findViewById(R.id.view_last_viewed_books);
            this.coverImage = view.findViewById(R.id.imgv_book_cover_viewed);
            this.nameText = view.findViewById(R.id.tv_book_name_viewed);
            this.readTimeText = view.findViewById(R.id.tv_read_time_viewed);
            this.progressBar = view.findViewById(R.id.pb_reading_progress_viewed);

            this.activityLayout = view.findViewById(R.id.view_last_viewed_activity);
            this.bannerCover = view.findViewById(R.id.imgv_last_viewed_banner_cover);
            this.bannerImage = view.findViewById(R.id.imgv_last_viewed_banner_image);
            this.entranceView = view.findViewById(R.id.view_last_viewed_entrance);
            this.entranceBottom = view.findViewById(R.id.view_last_viewed_bottom);

            this.libraryBottom = view.findViewById(R.id.view_library_viewed_bottom);
            this.operationBottom = view.findViewById(R.id.view_viewed_operation_bottom);

            this.collectionLayout = view.findViewById(R.id.view_last_viewed_book_collection_cover);
            this.collectionCover = view.findViewById(R.id.imgv_book_last_viewed_collection_cover);
            this.collectionTop = view.findViewById(R.id.view_book_collection_top);

            this.outOfDateText = view.findViewById(R.id.txt_out_of_date);
            this.audioTag = view.findViewById(R.id.iv_audio_tag);
        }
    }
}
