/*
 * Shows an early-unlock panel that compares the coins a chapter needs with the coins the user
 * holds, and styles itself for day or night reading. The host calls bindData to store the book,
 * chapter, read-ahead flag and source tag, and the continue-button click later reuses them.
 * refreshCoins rereads the balance and recolors the held-coin text; applyReadingMode stores the
 * mode, restyles the labels and then calls refreshCoins. Each path applies the same test (a
 * balance of zero or less, or a balance below the price) to choose the insufficient or sufficient
 * look. hideSerialFreeTag runs last in both bindData and refreshCoins, so the switch overrides
 * that choice.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.R;

import app.discover.adapter.ActionGate;
import app.discover.adapter.AppLogger;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.SerialFreeSwitch;
import app.discover.adapter.CoinManager;
import app.discover.adapter.Tracker;
import app.discover.adapter.UnlockListener;
import app.discover.adapter.BookInfoManager;

/**
 * NPUnlockView
 * 作用：用于章节提前解锁时的UI展示，包含继续阅读按钮、需要的r币和拥有的r币展示，以及根据r币数量切换不同UI模式。
 * 可通过XML引入。
 */
public final class NPUnlockView extends ConstraintLayout {
    /**
     * Constructor used for XML inflation; it passes a defStyleAttr of 0 so that all setup lives in
     * the three-argument form.
     */
    public NPUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before setupContinueClick runs, because
        // findViewById finds the children only once they are attached; otherwise no click listener
        // would be set.
        View.inflate(context, R.layout.layout_unlock_view, this);
        initViews();
        setupContinueClick();
    }
    private void initViews() {
    }
    private void setupContinueClick() {
        LinearLayout llContinue = findViewById(R.id.ll_continue_read);
        // If the layout has no such button, the view has no click behaviour at all.
        if (llContinue != null) {
            llContinue.setOnClickListener(it -> {
                // Balance and price are read fresh on every click rather than taken from bindData,
                // so a balance that changed after binding is used here; bookId is the field set by
                // bindData and is 0 before any bindData call.
                int totalCoins = CoinManager.Companion.getInstance().getTotalCoins();
                RBookInfo bookInfo = BookInfoManager.Companion.getInstance().getBookInfo(bookId);
                // A missing book or a missing price counts as a price of 0.
                int unlockCoins = bookInfo != null && bookInfo.getUnlockCoins() != null ? bookInfo.getUnlockCoins() : 0;

                AppLogger.log("NPUnlockView", "unlockCoins:" + unlockCoins + ",totalCoins:" + totalCoins);
                // Nothing happens on the click unless ActionGate.check returns true.
                if (ActionGate.check(ActionGate.INSTANCE, 0L, 1, null)) {
                    // Example: a balance of 20 with a price of 30 takes this branch, and so does a
                    // balance of 0 with a price of 0, because a zero balance is never enough; a
                    // balance of 30 with a price of 30 goes to unlock.
                    if (totalCoins <= 0 || totalCoins < unlockCoins) {
                        // Null ids are reported here as -1, unlike the 0 used by the show events
                        // in bindData.
                        Tracker.track(Tracker.INSTANCE, "click", bookId == null ? -1 : bookId,
                                (chapterId != null) ? chapterId : -1, isReadAhead, "reader_ongoing_rcoins_popup",
                                null, false, null, null, null, null,
                                false, sourceTag, false, 12256, null);
                        if (unlockListener != null) {
                            // The listener receives the price; with no listener set, only the
                            // tracking event fires.
                            unlockListener.onInsufficientCoins(unlockCoins);
                        }
                    } else {
                        if (unlockListener != null) {
                            // onUnlock runs before the click is tracked, the reverse of the order
                            // in the insufficient branch.
                            unlockListener.onUnlock(); // 解锁
                        }
                        Tracker.track(Tracker.INSTANCE, "click", bookId == null ? -1 : bookId,
                                (chapterId != null) ? chapterId : -1, isReadAhead, "click_read_in_advance",
                                unlockCoins, false, null, null, null, null,
                                false, sourceTag, false, 12224, null);
                    }
                }

            });
        }
    }
    /**
     * Set through setUnlockListener; it may stay null, and both call sites check for that.
     */
    private UnlockListener unlockListener;
    public final void setUnlockListener(UnlockListener listener) {
        unlockListener = listener;
    }
    /**
     * Captured by bindData and reused in the click tracking events.
     */
    private boolean isReadAhead;
    private String sourceTag;
    /**
     * Stores the ids and flags used by later clicks and refreshes, chooses the insufficient or
     * sufficient look, and fills in both coin numbers; it should be called before the user can
     * click, since the click reads these fields.
     */
    public final void bindData(Integer bookId, Integer chapterId, boolean isReadAhead, String sourceTag) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.isReadAhead = isReadAhead;
        this.sourceTag = sourceTag;

        int totalCoins = CoinManager.Companion.getInstance().getTotalCoins();
        // Looks the book up by the parameter, which equals the field assigned just above.
        RBookInfo bookInfo = BookInfoManager.Companion.getInstance().getBookInfo(bookId);
        int unlockCoins = bookInfo != null && bookInfo.getUnlockCoins() != null ? bookInfo.getUnlockCoins() : 0;
        // Uses the same rule as the click: a balance of 10 with a price of 15, or any balance of
        // 0, shows the tag and sends the purchase show event; otherwise the read show event is
        // sent and the tag is hidden.
        if (totalCoins <= 0 || totalCoins < unlockCoins) {
            DDinExpBoldTextView tvHave = findViewById(R.id.tv_rcoins_have);
            // These colors come from fixed strings and ignore readMode; a later refreshCoins or
            // applyReadingMode call replaces them with resource colors that follow the mode.
            if (tvHave != null)
                tvHave.setTextColor(Color.parseColor("#F04747"));
            Tracker.track(Tracker.INSTANCE, "show_ongoing_task_purchase", bookId == null ? 0 : bookId,
                    (chapterId != null) ? chapterId : 0, isReadAhead, null,
                    null, false, null, null, null, null,
                    false, this.sourceTag, false, 12272, null);
            AppCompatImageView serialFreeTag = findViewById(R.id.iv_serial_free_tag);   // 需要显示
            if (serialFreeTag != null) {
                serialFreeTag.setVisibility(View.VISIBLE);
            }
        } else {
            DDinExpBoldTextView tvHave = findViewById(R.id.tv_rcoins_have);
            if (tvHave != null)
                tvHave.setTextColor(Color.parseColor("#543604"));
            Tracker.track(Tracker.INSTANCE, "show_ongoing_read", bookId == null ? 0 : bookId,
                    (chapterId != null) ? chapterId : 0, isReadAhead, null,
                    null, false, null, null, null, null,
                    false, this.sourceTag, false, 12272, null);
            AppCompatImageView serialFreeTag = findViewById(R.id.iv_serial_free_tag);
            if (serialFreeTag != null) {
                serialFreeTag.setVisibility(View.GONE);
            }
        }
        // Runs after the branch so that, while the serial-free switch is on, the tag stays hidden
        // even in the insufficient case.
        hideSerialFreeTag();

        DDinExpBoldTextView tvNeed = findViewById(R.id.tv_rcoins_need);
        // With no book info the need text is set to null and shows as empty, although the
        // comparison above treated the price as 0.
        if (tvNeed != null)
            tvNeed.setText(bookInfo != null && bookInfo.getUnlockCoins() != null ? bookInfo.getUnlockCoins().toString() : null);
        DDinExpBoldTextView tvHave = findViewById(R.id.tv_rcoins_have);
        if (tvHave != null)
            tvHave.setText(String.valueOf(totalCoins));
    }
    /**
     * Stays 0 until bindData; refreshCoins looks the book up by this field.
     */
    private Integer bookId = 0;
    private Integer chapterId = 0;
    /**
     * Rereads the balance, updates the held number, and recolors it by comparing it with the bound
     * book's price under the current readMode.
     */
    public final void refreshCoins() {
        int totalCoins = CoinManager.Companion.getInstance().getTotalCoins();
        AppLogger.log("NPRecordConstraintLayoutView", "totalCoins:" + totalCoins);
        DDinExpBoldTextView tvHave = findViewById(R.id.tv_rcoins_have);
        if (tvHave != null)
            tvHave.setText(String.valueOf(totalCoins));
        RBookInfo bookInfo = BookInfoManager.Companion.getInstance().getBookInfo(this.bookId);
        int unlockCoins = bookInfo != null && bookInfo.getUnlockCoins() != null ? bookInfo.getUnlockCoins() : 0;
        if (totalCoins <= 0 || totalCoins < unlockCoins) {  // 任务领币不足
            DDinExpBoldTextView tvHave1 = findViewById(R.id.tv_rcoins_have);
            if (tvHave1 != null)
                tvHave1.setTextColor(getContext().getResources().getColor(R.color.red_6));
            AppCompatImageView serialFreeTag = findViewById(R.id.iv_serial_free_tag);   // 需要显示
            if (serialFreeTag != null) {
                serialFreeTag.setVisibility(View.VISIBLE);
            }
        } else {
            // In the sufficient case the held-coin color matches the one applyReadingMode gives
            // the titles in the same mode: yellow_12 for night and brown_2 otherwise.
            if (this.readMode == ReadModeType.READ_MODE_NIGHT_BLACK) {
                DDinExpBoldTextView tvHave2 = findViewById(R.id.tv_rcoins_have);
                if (tvHave2 != null)
                    tvHave2.setTextColor(getContext().getResources().getColor(R.color.yellow_12));
            } else {
                DDinExpBoldTextView tvHave2 = findViewById(R.id.tv_rcoins_have);
                if (tvHave2 != null)
                    tvHave2.setTextColor(getContext().getResources().getColor(R.color.brown_2));
            }
            // 有足够任务领币-去掉tag
            AppCompatImageView serialFreeTag = findViewById(R.id.iv_serial_free_tag);
            if (serialFreeTag != null) {
                serialFreeTag.setVisibility(View.GONE);
            }
        }
        // As in bindData, the switch check comes last so it overrides the tag visibility just
        // chosen.
        hideSerialFreeTag();
    }
    private void hideSerialFreeTag() {
        // 开关打开时，tag必须隐藏
        boolean serialFreeSwitch = SerialFreeSwitch.Companion.getInstance().isSerialFree();
        // When the switch is off nothing changes, and the tag keeps whatever visibility the caller
        // set.
        if (serialFreeSwitch) {
            AppCompatImageView ivSerialFreeTag = findViewById(R.id.iv_serial_free_tag);
            if (ivSerialFreeTag != null) {
                ivSerialFreeTag.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Defaults to day mode; every mode other than READ_MODE_NIGHT_BLACK gets the day styling here
     * and in refreshCoins.
     */
    private ReadModeType readMode = ReadModeType.READ_MODE_DAY_WHITE;
    /**
     * Stores the mode first, because refreshCoins reads readMode, then sets the background, the
     * label colors and the tag icon for night or day.
     */
    public final void applyReadingMode(ReadModeType mode) {
        this.readMode = mode;
        if (mode == ReadModeType.READ_MODE_NIGHT_BLACK) {
            ConstraintLayout viewEarlyAccessContent = findViewById(R.id.view_early_access_content);
            if (viewEarlyAccessContent != null) {
                viewEarlyAccessContent.setBackgroundResource(R.drawable.shape_unlock_black_bg);
            }
            LatoBoldTextView tvContinueTips = findViewById(R.id.tv_continue_tips);
            if (tvContinueTips != null) {
                tvContinueTips.setTextColor(getContext().getResources().getColor(R.color.black_5));
            }
            LatoBoldTextView tvContinueContent = findViewById(R.id.tv_continue_content);
            if (tvContinueContent != null) {
                tvContinueContent.setTextColor(getContext().getResources().getColor(R.color.black_5_70));
            }
            LatoRegularTextView tvNeedTitle = findViewById(R.id.tv_need_title);
            if (tvNeedTitle != null) {
                tvNeedTitle.setTextColor(getContext().getResources().getColor(R.color.yellow_12));
            }
            LatoRegularTextView tvHaveTitle = findViewById(R.id.tv_have_title);
            if (tvHaveTitle != null) {
                tvHaveTitle.setTextColor(getContext().getResources().getColor(R.color.yellow_12));
            }
            DDinExpBoldTextView tvRcoinsNeed = findViewById(R.id.tv_rcoins_need);
            if (tvRcoinsNeed != null) {
                tvRcoinsNeed.setTextColor(getContext().getResources().getColor(R.color.yellow_12));
            }
            DDinExpBoldTextView tvRcoinsHave = findViewById(R.id.tv_rcoins_have);
            if (tvRcoinsHave != null) {
                tvRcoinsHave.setTextColor(getContext().getResources().getColor(R.color.yellow_12));
            }
            AppCompatImageView ivSerialFreeTag = findViewById(R.id.iv_serial_free_tag);
            if (ivSerialFreeTag != null) {
                ivSerialFreeTag.setImageResource(R.drawable.ic_tag_free_black); // 替换为黑夜模式图标
            }
        } else {
            ConstraintLayout viewEarlyAccessContent = findViewById(R.id.view_early_access_content);
            if (viewEarlyAccessContent != null) {
                viewEarlyAccessContent.setBackgroundResource(R.drawable.shape_ongoing_unlock_bg);
            }
            LatoBoldTextView tvContinueTips = findViewById(R.id.tv_continue_tips);
            if (tvContinueTips != null) {
                tvContinueTips.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            LatoBoldTextView tvContinueContent = findViewById(R.id.tv_continue_content);
            if (tvContinueContent != null) {
                tvContinueContent.setTextColor(getContext().getResources().getColor(R.color.white_70));
            }
            LatoRegularTextView tvNeedTitle = findViewById(R.id.tv_need_title);
            if (tvNeedTitle != null) {
                tvNeedTitle.setTextColor(getContext().getResources().getColor(R.color.brown_2));
            }
            LatoRegularTextView tvHaveTitle = findViewById(R.id.tv_have_title);
            if (tvHaveTitle != null) {
                tvHaveTitle.setTextColor(getContext().getResources().getColor(R.color.brown_2));
            }
            DDinExpBoldTextView tvRcoinsNeed = findViewById(R.id.tv_rcoins_need);
            if (tvRcoinsNeed != null) {
                tvRcoinsNeed.setTextColor(getContext().getResources().getColor(R.color.brown_2));
            }
            DDinExpBoldTextView tvRcoinsHave = findViewById(R.id.tv_rcoins_have);
            if (tvRcoinsHave != null) {
                tvRcoinsHave.setTextColor(getContext().getResources().getColor(R.color.brown_2));
            }
            AppCompatImageView ivSerialFreeTag = findViewById(R.id.iv_serial_free_tag);
            if (ivSerialFreeTag != null) {
                ivSerialFreeTag.setImageResource(R.drawable.ic_tag_free); // 恢复为默认图标
            }
        }
        // Called last because it recolors the held-coin text: when coins are short it replaces the
        // mode color set above with red_6, and otherwise it picks a color from the readMode stored
        // at the start of this method.
        refreshCoins();
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {
        }
    }


}
