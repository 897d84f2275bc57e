/*
 * Inflates an "ongoing" recommendation card as a child of this record-layout view and fills it
 * each time bind runs. bind stores the book and chapter ids, splits the cached reminder time into
 * month, day and hour labels, and picks a description from the cached book's daily update count.
 * It then calls updateNotifyView, which shows or hides the notify prompt and sends analytics
 * events, and updateTheme, which recolours the card for the reading mode. The ids that bind stores
 * are read again later by the analytics events, including inside the click listener. onShow posts
 * an event bus notice each time the feature flag is unset.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.record.NPRecordConstraintLayoutView;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.HashMap;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.DateUtils2;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import app.discover.adapter.FeatureFlags;
import app.discover.adapter.AppLogger;
import app.discover.adapter.NotificationHelper;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.ReadSettings;
import app.discover.adapter.RecommendActionListener;
import app.discover.adapter.RecommendCache;
import app.discover.adapter.ResourceUtils;

/**
 * Extends the record layout view and overrides its onShow and onHide hooks. Everything drawn comes
 * from inflated children found by id, so the layout resource must define those ids for the labels
 * to change.
 */
public final class NPRecommendOnGoingV5View extends NPRecordConstraintLayoutView {

    public static final Companion Companion = new Companion();

    private String chapterName;
    /**
     * Boxed and preset to -1 so the analytics maps hold -1 if an event fires before bind stores a
     * real chapter. bind replaces the value with the chapter argument.
     */
    private Integer chapterId = -1;
    /**
     * Preset to -1 for the same reason as chapterId, and overwritten by bind.
     */
    private Integer bookId = -1;

    /**
     * Set to true by both bind and onShow. Nothing in this class resets it to false.
     */
    private boolean notiShown;

    private RecommendActionListener callback;

    public final void setCallback(RecommendActionListener callback) {
        this.callback = callback;
    }

    /**
     * Two-argument constructor used when the view is created from XML. It passes a default style
     * of 0 on to the full constructor.
     */
    public NPRecommendOnGoingV5View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPRecommendOnGoingV5View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaches the layout's views to this view as their parent. This is what lets the later
        // findViewById calls on this view reach tv_month, tv_day and the other children.
        View.inflate(context, R.layout.layout_recommend_ongoing_v5, this);

        initViews();
    }


    private final void initViews() {

    }

    public void onBindExtra(String chapterName) {

    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * The fields must be written before updateNotifyView runs, because its show event reads bookId
     * and chapterId rather than the arguments.
     */
    public final void bind(RBookCategoryInfo item,int bookId,int chapter, boolean isInset, String chapterName) {

        chapterId = chapter;
        this.bookId = bookId;
        this.chapterName = chapterName;

        notiShown = true;

        // One reminder time string from the shared RecommendCache instance feeds all three date
        // labels. DateUtils2 parses the month, day and hour out of it separately.
        String reminderTime = RecommendCache.Companion.getInstance().getReminderTime();
        String monthAbbrev = DateUtils2.INSTANCE.getMonthAbbrev(reminderTime);
        int day = DateUtils2.INSTANCE.getDayOfMonth(reminderTime);
        int hour = DateUtils2.INSTANCE.getHourOfDay(reminderTime);


        // findViewById returns null when no descendant has the id. Each write is therefore
        // guarded, and a missing label is skipped instead of throwing.
        DDinBoldTextView tvMonth = findViewById(R.id.tv_month);
        if (tvMonth != null) {
            tvMonth.setText(monthAbbrev);
        }


        // The day label format depends on the day of the month
        switch (day) {
            // Only 1, 21 and 31 take unlock_12. Days 2 and 22 take unlock_13, and days 3 and 23
            // take unlock_8. Any other day falls to unlock_7; for example, 11, 12 and 13 all reach
            // the default branch.
            case 1:
            case 21:
            case 31:
                DDinBoldTextView tvDay = findViewById(R.id.tv_day);
                if (tvDay != null) {
                    // String.format uses the default locale and fills the resource's format
                    // specifier with the integer day, so the resource must accept an integer
                    // argument.
                    String format = String.format(getContext().getResources().getString(R.string.reader_recommend_unlock_12),day);
                    tvDay.setText(format);
                }
                break;
            case 2:
            case 22:
                DDinBoldTextView tvDay0 = findViewById(R.id.tv_day);
                if (tvDay0 != null) {
                    String format = String.format(getContext().getResources().getString(R.string.reader_recommend_unlock_13),day);
                    tvDay0.setText(format);
                }
                break;
            case 3:
            case 23:
                DDinBoldTextView tvDay3 = findViewById(R.id.tv_day);
                if (tvDay3 != null) {
                    String format = String.format(getContext().getResources().getString(R.string.reader_recommend_unlock_8),day);
                    tvDay3.setText(format);
                }
                break;
            default:
                DDinBoldTextView tvDay2 = findViewById(R.id.tv_day);
                if (tvDay2 != null) {
                    String format = String.format(getContext().getResources().getString(R.string.reader_recommend_unlock_7),day);
                    tvDay2.setText(format);
                }
                break;

        }

        // Hours 12 to 23 use the unlock_6 format and are shifted down by 12, so 15 is shown as 3
        // and 12 stays 12. Hours 0 to 11 use unlock_5, with 0 shown as 12.
        if (hour >= 12) {
            DDinBoldTextView tv  = findViewById(R.id.tv_hour);
            if (tv != null) {
                String format = String.format(getContext().getResources().getString(R.string.reader_recommend_unlock_6),(hour == 12 ? 12 : hour - 12));
                tv.setText(format);
            }
        } else {
            DDinBoldTextView tv  = findViewById(R.id.tv_hour);
            if (tv != null) {
                String format = String.format(getContext().getResources().getString(R.string.reader_recommend_unlock_5),(hour == 0 ? 12 : hour));
                tv.setText(format);
            }
        }

        // The book is looked up with the bookId argument. A missing book or a null dailyUpdate
        // both become 0, and any count of 0 or below takes the fixed unlock_10 text. A count of 3,
        // for example, formats unlock_11 with 3.
        RBookInfo book = RecommendCache.Companion.getInstance().getBook(bookId);
        Integer dailyUpdate = book != null ? book.getDailyUpdate() : null;
        int dailyCount = dailyUpdate != null ? dailyUpdate : 0;
        if (dailyCount > 0) {

            LatoRegularTextView tvOngoingDesc = findViewById(R.id.tv_ongoing_desc);
            if (tvOngoingDesc != null) {
                String format = String.format(getContext().getResources().getString(R.string.reader_recommend_unlock_11),dailyCount);
                tvOngoingDesc.setText(format);
            }
        } else {
            LatoRegularTextView tvOngoingDesc = findViewById(R.id.tv_ongoing_desc);
            if (tvOngoingDesc != null) {
                tvOngoingDesc.setText(getContext().getResources().getString(R.string.reader_recommend_unlock_10));
            }
        }

        // updateTheme runs last, so its final step, which clears the count-down background when
        // notifications are enabled, is the last write to that background.
        updateNotifyView();

        updateTheme();
    }

    /**
     * When notifications are enabled, the notify prompt is hidden and the description is shown at
     * 16sp. When they are disabled, the prompt is shown, the description shrinks to 12sp, and a
     * show event is tracked. Every bind while notifications are off tracks another show event.
     */
    private final void updateNotifyView() {

        if (NotificationHelper.INSTANCE.areNotificationsEnabled(getContext())) {
            ConstraintLayout slNotify = findViewById(R.id.sl_notify_view);
            if (slNotify != null) {
                slNotify.setVisibility(GONE);
            }
            LatoRegularTextView tvOngoing = findViewById(R.id.tv_ongoing_desc);
            if (tvOngoing != null) {
                tvOngoing.setTextSize(16f);
            }
        } else {
            ConstraintLayout slNotify = findViewById(R.id.sl_notify_view);
            if (slNotify != null) {
                slNotify.setVisibility(VISIBLE);
            }

            LatoRegularTextView tvOngoingDesc = findViewById(R.id.tv_ongoing_desc);
            if (tvOngoingDesc != null) {
                tvOngoingDesc.setTextSize(12f);
            }

            // Both the show event and the click event use the event name wfh_notify_me and differ
            // only in the action value. The click event also carries a click_record key.
            ScreenEventTracker analytics = ScreenEventTracker.Analytics;
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "show");
            params.put("book_id", bookId != null ? bookId : -1);
            params.put("chapter_id", (chapterId != null ? chapterId : -1));
            analytics.track("wfh_notify_me", params);
        }


        // The listener is attached on every call, even when the prompt is GONE and can't be
        // clicked, and each call replaces the previous listener. Because it reads bookId and
        // chapterId when the click happens, the click event reports the ids from the most recent
        // bind.
        ConstraintLayout slNotify = findViewById(R.id.sl_notify_view);
        if (slNotify != null) {

            slNotify.setOnClickListener(v -> {
                // The view's context must be an Activity, otherwise this cast throws
                // ClassCastException when the prompt is clicked.
                NotificationHelper.INSTANCE.openNotificationSettings((Activity) getContext());

                ScreenEventTracker analytics = ScreenEventTracker.Analytics;
                HashMap<String, Object> params = new HashMap<>();
                params.put("action", "click");
                params.put("click_record", "notify_me");
                params.put("book_id", bookId != null ? bookId : -1);
                params.put("chapter_id", (chapterId != null ? chapterId : -1));
                analytics.track("wfh_notify_me", params);
            });

        }
    }


    /**
     * Both branches write the same set of views: the count-down box, the description, the notify
     * text, icon and box, the title, and the background and text colour of each date label.
     * Rebinding after the reading mode changes therefore overwrites every colour set earlier.
     */
    private final void updateTheme() {
        // The dark palette applies only in night-black mode without horizontal slide. Night-black
        // combined with horizontal slide takes the light palette in the else branch.
        if (ReadSettings.INSTANCE.getReadMode() == ReadModeType.READ_MODE_NIGHT_BLACK && !ReadSettings.INSTANCE.isHorizontalSlideMode()) {
            ConstraintLayout  clOngoingCountDown  = findViewById(R.id.cl_ongoing_count_down);
            if (clOngoingCountDown != null) {
                clOngoingCountDown.setBackgroundResource(R.drawable.shape_solid_338d80f7_r12);
            }

            LatoRegularTextView ongoingDesc = findViewById(R.id.tv_ongoing_desc);
            if (ongoingDesc != null) {
                ongoingDesc.setTextColor(ResourceUtils.instance.getColor(R.color.black_66));
            }

            LatoBoldTextView txtNotifyMe = findViewById(R.id.txt_notify_me);
            if (txtNotifyMe != null) {
                txtNotifyMe.setTextColor(Color.parseColor("#7F9FFF"));

            }

            AppCompatImageView imgNotifyMe = findViewById(R.id.img_notify_me);
            if (imgNotifyMe != null) {
                imgNotifyMe.setBackgroundResource(R.drawable.ic_notify_dark);
            }

            ConstraintLayout  clSlNotifyMe  = findViewById(R.id.sl_notify_view);
            if (clSlNotifyMe != null) {
                clSlNotifyMe.setBackgroundResource(R.drawable.shape_circl_333333_r6);
            }

            LatoBoldTextView  tvBookReader  = findViewById(R.id.tv_book_reader_title);
            if (tvBookReader != null) {
                tvBookReader.setTextColor(ResourceUtils.instance.getColor(R.color.black_f1));
            }

            DDinBoldTextView  textDay  = findViewById(R.id.tv_day);
            if (textDay != null) {
                textDay.setBackgroundResource(R.drawable.shape_solid_round_light_white_r4);
            }

            DDinBoldTextView  textMonth  = findViewById(R.id.tv_month);
            if (textMonth != null) {
                textMonth.setBackgroundResource(R.drawable.shape_solid_round_light_white_r4);
            }

            DDinBoldTextView  textHour  = findViewById(R.id.tv_hour);
            if (textHour != null) {
                textHour.setBackgroundResource(R.drawable.shape_solid_round_light_white_r4);
            }

            // tv_day, tv_month and tv_hour are fetched a second time here to set their text
            // colours, after their backgrounds were set above.
            DDinBoldTextView  textDayText  = findViewById(R.id.tv_day);
            if (textDayText != null) {
                textDayText.setTextColor(ResourceUtils.instance.getColor(R.color.purple_10));
            }

            DDinBoldTextView  textMonthText  = findViewById(R.id.tv_month);
            if (textMonthText != null) {
                textMonthText.setTextColor(ResourceUtils.instance.getColor(R.color.purple_10));
            }

            DDinBoldTextView  textHourText  = findViewById(R.id.tv_hour);
            if (textHourText != null) {
                textHourText.setTextColor(ResourceUtils.instance.getColor(R.color.purple_10));
            }


        } else {
            ConstraintLayout  clOngoingCountDown  = findViewById(R.id.cl_ongoing_count_down);
            if (clOngoingCountDown != null) {
                clOngoingCountDown.setBackgroundResource(R.drawable.shape_solid_876dff_r12);
            }

            LatoRegularTextView ongoingDesc = findViewById(R.id.tv_ongoing_desc);
            if (ongoingDesc != null) {
                ongoingDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.black_99));
            }

            LatoBoldTextView txtNotifyMe = findViewById(R.id.txt_notify_me);
            if (txtNotifyMe != null) {
                txtNotifyMe.setTextColor(Color.parseColor("#5680FA"));
            }

            AppCompatImageView imgNotifyMe = findViewById(R.id.img_notify_me);
            if (imgNotifyMe != null) {
                imgNotifyMe.setBackgroundResource(R.drawable.ic_notify_white_with_bg);
            }

            ConstraintLayout  clSlNotifyMe  = findViewById(R.id.sl_notify_view);
            if (clSlNotifyMe != null) {
                clSlNotifyMe.setBackgroundResource(R.drawable.shape_circl_white_r6);
            }

            LatoBoldTextView  tvBookReader  = findViewById(R.id.tv_book_reader_title);
            if (tvBookReader != null) {
                tvBookReader.setTextColor(ResourceUtils.instance.getColor(R.color.color_main_tab_text_nor));
            }

            DDinBoldTextView  textDay  = findViewById(R.id.tv_day);
            if (textDay != null) {
                textDay.setBackgroundResource(R.drawable.shape_solid_876dff_r4);
            }

            DDinBoldTextView  textMonth  = findViewById(R.id.tv_month);
            if (textMonth != null) {
                textMonth.setBackgroundResource(R.drawable.shape_solid_876dff_r4);
            }

            DDinBoldTextView  textHour  = findViewById(R.id.tv_hour);
            if (textHour != null) {
                textHour.setBackgroundResource(R.drawable.shape_solid_876dff_r4);
            }

            DDinBoldTextView  textDayText  = findViewById(R.id.tv_day);
            if (textDayText != null) {
                textDayText.setTextColor(ResourceUtils.instance.getColor(R.color.color_main_tab_text_sel));
            }

            DDinBoldTextView  textMonthText  = findViewById(R.id.tv_month);
            if (textMonthText != null) {
                textMonthText.setTextColor(ResourceUtils.instance.getColor(R.color.color_main_tab_text_sel));
            }

            DDinBoldTextView  textHourText  = findViewById(R.id.tv_hour);
            if (textHourText != null) {
                textHourText.setTextColor(ResourceUtils.instance.getColor(R.color.color_main_tab_text_sel));
            }

        }

        // Setting resource 0 removes the count-down background. When notifications are enabled,
        // this overrides whichever drawable either branch just applied.
        if (NotificationHelper.INSTANCE.areNotificationsEnabled(getContext())) {
            ConstraintLayout  clOngoingCountDown  = findViewById(R.id.cl_ongoing_count_down);
            if (clOngoingCountDown != null) {
                clOngoingCountDown.setBackgroundResource(0);
            }
        }

    }

    public void onScrollIdle(String chapterName) {
        onAttachSetup();
    }

    /**
     * Writes the chapter name to the log under this class's tag and has no other effect.
     */
    public void logScrollIdle(String chapterName) {
        AppLogger.log("NPRecommendOnGoingV5View", "onRcyScrollIdle," + chapterName);
    }

    /**
     * The event bus notice depends on FeatureFlags.isNotiShown. This class never sets that flag,
     * so every onShow posts ONGOING_NOTI_SHOW while the flag stays false.
     */
    @Override
    public void onShow() {
        AppLogger.log("NPRecommendOnGoingV5View", "noti show");
        if (!FeatureFlags.INSTANCE.isNotiShown()) {
            EventBus.instance.post(AppEvent.ONGOING_NOTI_SHOW);
        }
        notiShown = true;
    }

    /**
     * Only logs; no view state or fields change when the card is hidden.
     */
    @Override
    public void onHide() {
        AppLogger.log("NPRecommendOnGoingV5View", "noti hide");
    }

    public final void release() {
    }

    public final void onAttachSetup() {
    }

    public final void onDetachCleanup() {
    }


}
