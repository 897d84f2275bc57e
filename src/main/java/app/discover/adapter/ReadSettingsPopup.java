/*
 * Builds a full-screen popup over an activity that hosts a brightness panel and a font/paper
 * panel, both inflated from one layout. The constructor inflates the views, configures the window
 * and then wires the listeners, in that order, since each step uses what the one before it set.
 * Panel events are relayed to two optional outer callbacks held in fields, and most font/paper
 * events are also reported to ReaderEventTracker. showAt chooses which panels are visible for a
 * page, and release dismisses the popup and drops both callbacks.
 */
package app.discover.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.reader.view.widget.NPReadingBrightnessView;
import com.teltavik.fiction.read.story.book.reader.view.widget.NPReadingFontsPaperView;

/**
 * 阅读页设置弹窗
 */
public final class ReadSettingsPopup extends PopupWindow {

    /**
     * Used for inflation, as the brightness panel's context, and as the window whose alpha is
     * restored on dismiss.
     */
    private final AppCompatActivity activity;
    /**
     * Passed unchanged to both panels when their callbacks are installed, and fixed for the
     * popup's life.
     */
    private final Integer initialValue;

    private NPReadingBrightnessView brightnessView;
    private NPReadingFontsPaperView fontPaperView;
    private LinearLayout topLayout;
    private AppCompatImageView closeView;
    private View rootView;

    /**
     * Outer listeners; while null, panel events are only tracked and not forwarded.
     */
    private BrightnessSettingListener brightnessCallback;
    private DataCallback fontPaperCallback;

    /**
     * Order matters: setupWindow needs rootView from bindViews, and setupListeners needs the panel
     * fields that bindViews fills.
     */
    public ReadSettingsPopup(AppCompatActivity mContext, Integer initialValue) {
        super();
        this.activity = mContext;
        this.initialValue = initialValue;
        bindViews();
        setupWindow();
        setupListeners();
    }

    public void setBrightnessCallback(BrightnessSettingListener listener) {
        this.brightnessCallback = listener;
    }

    public void setFontPaperCallback(DataCallback listener) {
        this.fontPaperCallback = listener;
    }

    private void bindViews() {
        // With a null parent, layout params from the XML root are not applied, so the window size
        // is set explicitly in setupWindow.
        rootView = LayoutInflater.from(activity).inflate(R.layout.pop_win_np_reading_settings, null);
        // If inflation yields nothing, every view field stays null, and each later use checks for
        // that.
        if (rootView != null) {
            brightnessView = rootView.findViewById(R.id.view_read_brightness);
            fontPaperView = rootView.findViewById(R.id.view_read_font_page);
            topLayout = rootView.findViewById(R.id.lv_read_settings_pop_top);
            closeView = rootView.findViewById(R.id.iv_read_settings_close);
        }
    }

    private void setupWindow() {
        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A non-null background, together with the focusable and outside-touchable flags, lets
        // outside touches and the back key dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        // Turning clipping off lets the window extend past the screen bounds, for example under
        // the status bar.
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.pop_window_anim_bottom);
        // Resets the activity window's alpha to 1.0 on every dismissal, so any dimming applied to
        // the activity while the popup was up does not persist.
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
        });
    }

    private void setupListeners() {
        if (brightnessView != null) {
            // These relays read brightnessCallback when each event fires, so replacing or clearing
            // it later takes effect without registering again.
            brightnessView.setActionCallBack(activity, new BrightnessSettingListener() {
                @Override
                public void onItemAction(int value) {
                    if (brightnessCallback != null) {
                        brightnessCallback.onItemAction(value);
                    }
                }

                @Override
                public void onSecondaryAction() {
                    if (brightnessCallback != null) {
                        brightnessCallback.onSecondaryAction();
                    }
                }

                @Override
                public void onPrimaryAction() {
                    if (brightnessCallback != null) {
                        brightnessCallback.onPrimaryAction();
                    }
                }
            }, initialValue);
        }

        if (fontPaperView != null) {
            fontPaperView.setFontPaperCallBack(new DataCallback() {
                @Override
                public void onFirstData(ReadFontType readFont) {
                    if (fontPaperCallback != null) {
                        fontPaperCallback.onFirstData(readFont);
                    }
                    // Tracking runs even when no outer callback is set; only the font name field
                    // is filled.
                    ReaderEventTracker.INSTANCE.trackFontSetting("click", "", "", "", readFont.getFontName());
                }

                @Override
                public void onThirdData(ReadSizeType readSize, boolean isAdd) {
                    if (fontPaperCallback != null) {
                        fontPaperCallback.onThirdData(readSize, isAdd);
                    }
                    //计算用户调整的字体大小
                    Integer contentSize = fontPaperView == null ? null : fontPaperView.getContentSize();
                    // Falls back to READ_SIZE_CONTENT_1's size type when the panel reports no
                    // size, so the event always carries a number; for example, a content size of
                    // 18 is sent as "18".
                    int fontSize = contentSize == null ? ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType() : contentSize.intValue();
                    // isAdd true is reported as "up", and false as "down".
                    String type = isAdd ? "up" : "down";
                    ReaderEventTracker.INSTANCE.trackFontSetting("click", String.valueOf(fontSize), "", type, "");
                }

                @Override
                public void onSecondData(ReadModeType readMode) {
                    // The brightness panel is switched first to match the new mode: dark only for
                    // READ_MODE_NIGHT_BLACK, and light for every other mode.
                    if (brightnessView != null) {
                        brightnessView.applyTheme(readMode == ReadModeType.READ_MODE_NIGHT_BLACK);
                    }
                    if (fontPaperCallback != null) {
                        fontPaperCallback.onSecondData(readMode);
                    }
                    // The paper mode is read back from the panel after the change and is null if
                    // the panel is missing.
                    String paperMode = fontPaperView == null ? null : fontPaperView.getPaperMode();
                    ReaderEventTracker.INSTANCE.trackFontSetting("click", "", paperMode, "", "");
                }
            }, initialValue);
        }
        if (topLayout != null) {
            // Tapping the top area or the close icon dismisses the popup only while it is showing.
            topLayout.setOnClickListener(v -> dismissIfShowing());
        }
        if (closeView != null) {
            closeView.setOnClickListener(v -> dismissIfShowing());
        }
        // ACTION_OUTSIDE events are consumed and close the popup; for any other touch, onTouch
        // returns false so normal dispatch continues.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Syncs both panels with a mode chosen elsewhere, using the same night-black test as
     * onSecondData but without tracking.
     */
    public void setReadMode(ReadModeType mode) {
        if (brightnessView != null) {
            brightnessView.applyTheme(mode == ReadModeType.READ_MODE_NIGHT_BLACK);
        }
        if (fontPaperView != null) {
            fontPaperView.setReadMode(mode);
        }
    }

    public void showAt(View parent, int page) {
        // Page 1 shows only the brightness panel and logs its show event. Any other page shows the
        // font/paper panel, and shows the brightness panel only when isNewRcoinsUser is true.
        if (page == 1) {
            if (brightnessView != null) {
                brightnessView.setVisibility(View.VISIBLE);
            }
            if (fontPaperView != null) {
                fontPaperView.setVisibility(View.GONE);
            }
            if (brightnessView != null) {
                // 只传事件名，其余参数取默认值
                brightnessView.trackEvent("show", "", "");
            }
        } else {
            boolean isNewUser = AppPrefs.Companion.getInstance().isNewRcoinsUser();
            if (isNewUser) {
                if (brightnessView != null) {
                    brightnessView.setVisibility(View.VISIBLE);
                }
            } else {
                if (brightnessView != null) {
                    brightnessView.setVisibility(View.GONE);
                }
            }
            if (fontPaperView != null) {
                fontPaperView.setVisibility(View.VISIBLE);
            }
            if (fontPaperView != null) {
                fontPaperView.reportShow();
            }
        }

        // Focusable is set again before showing. NO_GRAVITY at 0,0 pins the match-parent window to
        // the parent window's origin, and update applies the flags to the window once it is shown.
        setFocusable(true);
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        update();
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * The callback fields are cleared after dismissal, so the panels' relays stay registered but
     * forward nothing.
     */
    public void release() {
        dismissIfShowing();
        brightnessCallback = null;
        fontPaperCallback = null;
    }
}
