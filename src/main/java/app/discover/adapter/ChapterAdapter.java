/*
 * Binds the chapter list of a reader screen, one row per RBookChapter. Each row shows a title, a
 * lock icon whose drawable depends on the unlock route and on night mode, a title colour for the
 * selected or read state, a divider, and an offline-download icon. During binding the adapter
 * works out the coin price of the chapter and the user's combined coin and star balance. From
 * these it decides whether the chapter would be unlocked with coins or by a reward ad. That
 * decision and the price are captured in the row's click handler, which passes them to the
 * ReaderControlListener. The caller supplies the chapter list, listener and night mode; only
 * setNightMode refreshes the list itself.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPUnlockConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {
    private Context context;
    /**
     * Null until setChapters is called; getItemCount returns 0 and getChapter returns null in that
     * case.
     */
    private List<RBookChapter> chapters;
    /**
     * Switches the lock drawables, title colours and divider colour between the dark and light
     * sets in bindItem.
     */
    private boolean nightMode;
    private int selectedPosition;
    /**
     * Answers isUnlockEnabled during binding and receives unlock requests on click; when it is
     * null, no row gets the unlock drawable and clicks do nothing.
     */
    private ReaderControlListener listener;
    private int pageIndex;

    public ChapterAdapter(Context context, boolean nightMode) {
        super();
        this.context = context;
        this.nightMode = nightMode;
        this.selectedPosition = -1;
    }

    /**
     * Bit value 2 in mask replaces the given nightMode with false: mask 2 gives a light-mode
     * adapter whatever the argument, and mask 0 keeps the argument.
     */
    public ChapterAdapter(Context context, boolean nightMode, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? false : nightMode);
    }


    public final List<RBookChapter> getChapters() {
        return this.chapters;
    }

    /**
     * Only swaps the reference without notifying, so the caller must refresh the list.
     */
    public final void setChapters(List<RBookChapter> list) {
        this.chapters = list;
    }


    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }


    public final void setPageIndex(int index) {
        this.pageIndex = index;
    }


    public final void setListener(ReaderControlListener control) {
        this.listener = control;
    }


    /**
     * Calls notifyDataSetChanged because every bound row has to switch its colour set.
     */
    public final void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }


    public ChapterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.view_item_book_category, parent, false);
        return new ChapterViewHolder(inflate);
    }

    /**
     * Binds one row from getChapter(position); a null chapter (no list or stale position) leaves
     * the row unchanged.
     */
    public void bindItem(ChapterViewHolder holder, int position) {
        final RBookChapter bookChapter = getChapter(position);
        if (bookChapter == null) {
            return;
        }


        String convertChapterTitle;

        // Chapters from a long series that have a positive series index and book id are prefixed.
        // For example, index 3 with title "Return" shows "# 3 - Return", and a null title shows "#
        // 3 - ".
        if (bookChapter.getLongSeriesBookIndex() > 0 && bookChapter.getBookId() > 0) {
            StringBuilder sb = new StringBuilder("# ");
            sb.append(bookChapter.getLongSeriesBookIndex()).append(" - ");
            String convertChapterTitle2 = bookChapter.getTitle();
            if (convertChapterTitle2 == null) {
                convertChapterTitle2 = "";
            }
            convertChapterTitle = sb.append(convertChapterTitle2).toString();
            TextView title = holder.getTitle();
            if (title != null) {
                title.setText(convertChapterTitle);
            }
        } else {
            TextView title2 = holder.getTitle();
            if (title2 != null) {
                String title3 = bookChapter.getTitle();
                if (title3 == null) {
                    title3 = "";
                }
                title2.setText(title3);
            }
        }

        // A missing unlock config or amount counts as a price of 0, which is always within a
        // non-negative balance.
        NPUnlockConf unlockConf = bookChapter.getUnlockConf();
        Integer unlockAmount = unlockConf == null ? null : unlockConf.getUnlockRcoinAmount();
        int unlockRcoinAmount = unlockAmount == null ? 0 : unlockAmount;
        // The balance is coins plus stars: with 20 coins and 15 stars, a 30-coin chapter counts as
        // affordable, while a 40-coin chapter does not.
        int balance = RCoinManager.Companion.get().loadRcoinBalance() + RCoinManager.Companion.get().getStarBalance();

        // Whether the chapter is unlocked with coins rather than by a rewarded ad.
        boolean useCoins = (PurchaseCouponManager.Companion.getInstance().isSkipAdsChecked() && unlockRcoinAmount <= balance)
                || AppPrefs.Companion.getInstance().isEligibleUser()
                || AdLimitManager.instance.shouldShowUnlockAd(
                Integer.valueOf(bookChapter.getBookId()),
                Integer.valueOf(bookChapter.getChapterNum())
        );


        // In both modes the lock drawable is chosen in the same order: the unlock drawable when
        // the chapter is ad-locked and the listener allows unlocking, then the coin-lock drawable
        // when useCoins is true, otherwise the ad-lock drawable.
        if (this.nightMode) {
            ReaderControlListener readerControlListener = this.listener;
            AppCompatImageView lockIcon = holder.getLockIcon();
            if (bookChapter.isChapterAdLock() && readerControlListener != null && readerControlListener.isUnlockEnabled()) {
                if (lockIcon != null) {
                    lockIcon.setBackgroundResource(R.drawable.ic_chapter_unlock_dark);
                }
            } else if (useCoins) {
                if (lockIcon != null) {
                    lockIcon.setBackgroundResource(R.drawable.ic_category_lock_dark);
                }
            } else {
                if (lockIcon != null) {
                    lockIcon.setBackgroundResource(R.drawable.ic_chapter_lock_ad_dark);
                }
            }
            // The selected state wins over the read state, as in the light branch, but uses a
            // softer blue (#6f94e6) for the dark background.
            if (bookChapter.isHadSelected()) {
                TextView title = holder.getTitle();
                if (title != null) {
                    title.setTextColor(Color.parseColor("#6f94e6"));
                }
            } else if (bookChapter.isHadRead()) {
                TextView title2 = holder.getTitle();
                if (title2 != null) {
                    title2.setTextColor(getContext().getResources().getColor(R.color.black_66));
                }
            } else {
                TextView title3 = holder.getTitle();
                if (title3 != null) {
                    title3.setTextColor(getContext().getResources().getColor(R.color.black_e1));
                }
            }
            View divider = holder.getDivider();
            if (divider != null) {
                divider.setBackgroundColor(getContext().getResources().getColor(R.color.black_3));
            }
        } else {
            ReaderControlListener readerControlListener = this.listener;
            AppCompatImageView lockIcon = holder.getLockIcon();
            if (bookChapter.isChapterAdLock() && readerControlListener != null && readerControlListener.isUnlockEnabled()) {
                if (lockIcon != null) {
                    lockIcon.setBackgroundResource(R.drawable.ic_chapter_unlock_light);
                }
            } else if (useCoins) {
                if (lockIcon != null) {
                    lockIcon.setBackgroundResource(R.drawable.ic_category_lock_light);
                }
            } else {
                if (lockIcon != null) {
                    lockIcon.setBackgroundResource(R.drawable.ic_chapter_lock_ad_light);
                }
            }
            if (bookChapter.isHadSelected()) {
                TextView title = holder.getTitle();
                if (title != null) {
                    title.setTextColor(Color.parseColor("#175af1"));
                }
            } else if (bookChapter.isHadRead()) {
                TextView title2 = holder.getTitle();
                if (title2 != null) {
                    title2.setTextColor(getContext().getResources().getColor(R.color.black_99));
                }
            } else {
                TextView title3 = holder.getTitle();
                if (title3 != null) {
                    title3.setTextColor(getContext().getResources().getColor(R.color.black_33));
                }
            }
            View divider = holder.getDivider();
            if (divider != null) {
                divider.setBackgroundColor(getContext().getResources().getColor(R.color.black_ee));
            }
        }

        // After the drawable is chosen, visibility is set from isChapterAdLock alone: the icon
        // shows only for ad-locked chapters and otherwise keeps its layout space as INVISIBLE.
        AppCompatImageView lockIcon = holder.getLockIcon();
        if (lockIcon != null) {
            lockIcon.setVisibility(bookChapter.isChapterAdLock() ? View.VISIBLE : View.INVISIBLE);
        }

        // A value of 1 means the chapter was bought offline. The download icon then shows a
        // success or a failure image depending on hasOfflineCache, and both lock icons are hidden
        // even when the chapter is ad-locked.
        if (bookChapter.getIsOfflinePurchased() == 1) {
            if (bookChapter.hasOfflineCache()) {
                AppCompatImageView downloadIcon2 = holder.getDownloadIcon();
                if (downloadIcon2 != null) {
                    downloadIcon2.setImageResource(R.drawable.ic_file_downloaded);
                }
                AppCompatImageView downloadIcon3 = holder.getDownloadIcon();
                if (downloadIcon3 != null) {
                    downloadIcon3.setVisibility(View.VISIBLE);
                }
                AppCompatImageView downloadIcon4 = holder.getDownloadIcon();
                if (downloadIcon4 != null) {
                    downloadIcon4.setEnabled(true);
                }
            } else {
                AppCompatImageView downloadIcon2 = holder.getDownloadIcon();
                if (downloadIcon2 != null) {
                    downloadIcon2.setImageResource(R.drawable.ic_file_downloaded_fail);
                }
                AppCompatImageView downloadIcon3 = holder.getDownloadIcon();
                if (downloadIcon3 != null) {
                    downloadIcon3.setVisibility(View.VISIBLE);
                }
                AppCompatImageView downloadIcon4 = holder.getDownloadIcon();
                if (downloadIcon4 != null) {
                    downloadIcon4.setEnabled(true);
                }
            }
            AppCompatImageView lockIcon3 = holder.getLockIcon();
            if (lockIcon3 != null) {
                lockIcon3.setVisibility(View.INVISIBLE);
            }
            AppCompatImageView lockIcon22 = holder.getLockIcon2();
            if (lockIcon22 != null) {
                lockIcon22.setVisibility(View.INVISIBLE);
            }
        } else {
            // Chapters not bought offline disable the download icon and hide it.
            AppCompatImageView downloadIcon5 = holder.getDownloadIcon();
            if (downloadIcon5 != null) {
                downloadIcon5.setEnabled(false);
            }
            AppCompatImageView downloadIcon6 = holder.getDownloadIcon();
            if (downloadIcon6 != null) {
                downloadIcon6.setVisibility(View.INVISIBLE);
            }
        }

        // The second lock icon is hidden for every chapter, whichever branch ran above.
        AppCompatImageView lockIcon23 = holder.getLockIcon2();
        if (lockIcon23 != null) {
            lockIcon23.setVisibility(View.INVISIBLE);
        }

        // This refers to the lock icon fetched after the mode branches, so it is enabled only for
        // ad-locked chapters and disabled otherwise.
        if (lockIcon != null) {
            lockIcon.setEnabled(bookChapter.isChapterAdLock());
        }
        // refreshCreativePlay overrides the earlier visibility, hiding the lock icon even for an
        // ad-locked chapter.
        if (bookChapter.refreshCreativePlay() && lockIcon != null) {
            lockIcon.setVisibility(View.INVISIBLE);
        }
        ConstraintLayout container2 = holder.getContainer();
        if (container2 != null) {
            // The lambda captures useCoins and the price as computed in this bind, so a balance
            // change after binding has no effect until the row is bound again.
            container2.setOnClickListener(view -> onItemClick(bookChapter, this, useCoins, unlockRcoinAmount, view));
        }
    }

    // Opens the clicked chapter unless it is already selected or the click is throttled.
    private static final void onItemClick(RBookChapter rBookChapter, ChapterAdapter chapterAdapter, boolean useCoins, int unlockRcoinAmount, View view) {
        // Both checks must pass: an already selected chapter never triggers a request, and a click
        // that ClickThrottle rejects is dropped.
        if (!rBookChapter.isHadSelected() && ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            ReaderControlListener readerControlListener = chapterAdapter.listener;
            if (readerControlListener != null) {
                // The lock flag sent is false for offline-purchased or refreshCreativePlay
                // chapters, and otherwise is isChapterAdLock. The unlock route is sent as "rcoins"
                // when useCoins is true and "reward" otherwise, along with the captured price.
                readerControlListener.onChapterUnlockRequest(rBookChapter.getBookId(), rBookChapter.getDisplayChapterNum(), (rBookChapter.getIsOfflinePurchased() == 1 || rBookChapter.refreshCreativePlay()) ? false : rBookChapter.isChapterAdLock(), useCoins ? "rcoins" : "reward", unlockRcoinAmount);
            }
        }
    }

    @Override
    public int getItemCount() {
        List<RBookChapter> list = this.chapters;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    private final RBookChapter getChapter(int position) {
        List<RBookChapter> list = this.chapters;
        if (list == null) {
            return null;
        }
        // For example, position 4 on a 4-item list returns null instead of throwing.
        if (position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    public final Context getContext() {
        return this.context;
    }


    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        this.bindItem(holder, position);
    }

    public static final class ChapterViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView downloadIcon;
        private final View divider;
        private final AppCompatImageView lockIcon;
        private final AppCompatImageView lockIcon2;
        private final AppCompatImageView paymentIcon;
        private final ConstraintLayout container;
        private final TextView title;

        /**
         * Each child view is looked up once per holder; bindItem null-checks every getter result
         * because a layout without a given id yields null.
         */
        public ChapterViewHolder(View itemView) {
            super(itemView);

            this.container = (ConstraintLayout) itemView.findViewById(R.id.mcv_category_item);
            this.title = (TextView) itemView.findViewById(R.id.tv_book_chapter_name);
            this.divider = itemView.findViewById(R.id.view_book_chapter_split);
            this.lockIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_chapter_lock);
            this.downloadIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_chapter_downloaded);
            this.paymentIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_chapter_payment);
            this.lockIcon2 = (AppCompatImageView) itemView.findViewById(R.id.iv_chapter_lock_2);
        }

        public final ConstraintLayout getContainer() {
            return this.container;
        }

        public final TextView getTitle() {
            return this.title;
        }


        public final View getDivider() {
            return this.divider;
        }

        public final AppCompatImageView getLockIcon() {
            return this.lockIcon;
        }

        public final AppCompatImageView getDownloadIcon() {
            return this.downloadIcon;
        }

        public final AppCompatImageView getLockIcon2() {
            return this.lockIcon2;
        }
    }
}
