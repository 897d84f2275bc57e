/*
 * A reader-settings panel inflates a layout holding two font-size step buttons, two font choice
 * buttons and a nested NPReadingPaperSetView mode picker. It keeps the current size, font and read
 * mode in fields seeded from ReadSettings. Each click changes a field, repaints the affected
 * backgrounds and icons, and reports to an outer DataCallback: onFirstData for the font,
 * onSecondData for the mode, and onThirdData for the size, with a flag that is true for a step up
 * and false for a step down. Mode changes arrive from the nested picker, which this panel updates
 * before passing them outward. The constructor must inflate first, then load settings, paint and
 * bind, because each later step looks up child views or reads fields set by the earlier ones.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.R;

import app.discover.adapter.ContentSizeLevel;
import app.discover.adapter.DataCallback;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.ReadFontType;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.ReadSettings;
import app.discover.adapter.ReadSizeType;
import app.discover.adapter.ReaderEventTracker;

public final class NPReadingFontsPaperView extends ConstraintLayout {

    /**
     * Current background mode. Only READ_MODE_NIGHT_BLACK selects the night palette; every other
     * mode is painted with the day palette.
     */
    private ReadModeType readMode;

    private Integer callBackTag;

    /**
     * One of five size steps, from TYPE_1 (smallest) to TYPE_5 (largest). Steps are compared
     * through getSizeType values rather than by identity.
     */
    private ReadSizeType readSize;

    private ReadFontType readFont;

    /**
     * Stays null until setFontPaperCallBack is called. Every notification checks for null, so
     * before that, clicks only update this panel's own views.
     */
    private DataCallback callBack;

    /**
     * These static accessors let the anonymous callback in bindClickListeners and the click
     * handlers reach private state through an explicit instance argument.
     */
    public static final ReadModeType getReadMode(NPReadingFontsPaperView nPReadingFontsPaperView) {
        return nPReadingFontsPaperView.readMode;
    }

    public static final DataCallback getCallBack(NPReadingFontsPaperView nPReadingFontsPaperView) {
        return nPReadingFontsPaperView.callBack;
    }

    /**
     * Repaints the backgrounds and size icons and pushes the mode to the nested picker. The font
     * buttons are repainted separately by updateFontButtons.
     */
    public static final void refreshReadMode(NPReadingFontsPaperView nPReadingFontsPaperView) {
        nPReadingFontsPaperView.applyModeBackgrounds();
    }

    /**
     * Unlike the instance setReadMode below, this only assigns the field and repaints nothing, so
     * a refresh call must follow it.
     */
    public static final void setReadMode(NPReadingFontsPaperView nPReadingFontsPaperView, ReadModeType readModeType) {
        nPReadingFontsPaperView.readMode = readModeType;
    }

    public static final void updateFontButtons(NPReadingFontsPaperView nPReadingFontsPaperView, boolean nightMode) {
        nPReadingFontsPaperView.updateFontTypeViews(nightMode);
    }

    public NPReadingFontsPaperView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // These defaults are overwritten at once by loadSettings. They only make sure the fields
        // hold values before that happens.
        this.callBackTag = 0;
        this.readSize = ReadSizeType.READ_SIZE_TYPE_1;
        this.readMode = ReadModeType.READ_MODE_DAY_WHITE;
        this.readFont = ReadFontType.READ_FONT_LATO_A_REGULAR;
        // Inflating with this view as the parent attaches the layout's children here, which is
        // what lets the later findViewById calls find them.
        LayoutInflater.from(context).inflate(R.layout.view_reading_settings_font_page, (ViewGroup) this);
        loadSettings();
        applyTheme();
        bindClickListeners();
    }

    /**
     * Replaces any earlier callback. The panel holds only one listener at a time.
     */
    public final void setFontPaperCallBack(DataCallback dataCallback, Integer tag) {
        this.callBack = dataCallback;
        this.callBackTag = tag;
    }

    /**
     * Reads size and font directly from ReadSettings. The mode is stored as an int, so it is
     * matched against each listed mode's modeValue in turn, and a value matching none of them
     * falls back to READ_MODE_DAY_WHITE.
     */
    private final void loadSettings() {
        this.readSize = ReadSettings.INSTANCE.getSizeType();
        this.readFont = ReadSettings.INSTANCE.getFontType();
        int readModeValue = ReadSettings.INSTANCE.getReadModeValue();
        this.readMode = readModeValue == ReadModeType.READ_MODE_NIGHT_BLACK.getModeValue() ? ReadModeType.READ_MODE_NIGHT_BLACK : readModeValue == ReadModeType.READ_MODE_DAY_WHITE.getModeValue() ? ReadModeType.READ_MODE_DAY_WHITE : readModeValue == ReadModeType.READ_MODE_DAY_LIGHT_GRAY.getModeValue() ? ReadModeType.READ_MODE_DAY_LIGHT_GRAY : readModeValue == ReadModeType.READ_MODE_DAY_LIGHT_ORANGE.getModeValue() ? ReadModeType.READ_MODE_DAY_LIGHT_ORANGE : readModeValue == ReadModeType.READ_MODE_DAY_GREEN.getModeValue() ? ReadModeType.READ_MODE_DAY_GREEN : readModeValue == ReadModeType.READ_MODE_DAY_LIGHT_YELLOW.getModeValue() ? ReadModeType.READ_MODE_DAY_LIGHT_YELLOW : ReadModeType.READ_MODE_DAY_WHITE;
    }

    /**
     * Paints the state just loaded. The night check is repeated here because updateFontTypeViews
     * takes it as a parameter.
     */
    private final void applyTheme() {
        applyModeBackgrounds();
        updateFontTypeViews(this.readMode == ReadModeType.READ_MODE_NIGHT_BLACK);
    }

    /**
     * Public entry for outside code. It repaints everything, including the nested picker, but does
     * not notify callBack, so the change is not echoed back to its caller.
     */
    public final void setReadMode(ReadModeType readModeType) {
        this.readMode = readModeType;
        applyModeBackgrounds();
        updateFontTypeViews(this.readMode == ReadModeType.READ_MODE_NIGHT_BLACK);
    }

    /**
     * Switches five views between the dark and light palettes. Each lookup is null-checked, so a
     * layout missing a view just skips that view. Afterwards it refreshes the size icons and
     * forwards the mode to the nested picker, keeping that picker's selection in step.
     */
    private final void applyModeBackgrounds() {
        boolean nightMode = this.readMode == ReadModeType.READ_MODE_NIGHT_BLACK;
        if (nightMode) {
            LinearLayout linearLayout = findViewById(R.id.lv_settings_font_size_small);
            if (linearLayout != null) {
                linearLayout.setBackgroundResource(R.drawable.shape_solid_round_222222_r16);
            }
            LinearLayout linearLayout2 = findViewById(R.id.lv_settings_font_size_large);
            if (linearLayout2 != null) {
                linearLayout2.setBackgroundResource(R.drawable.shape_solid_round_222222_r16);
            }
            ConstraintLayout constraintLayout = findViewById(R.id.view_read_settings_font_page);
            if (constraintLayout != null) {
                constraintLayout.setBackgroundColor(Color.parseColor("#333333"));
            }
            FrameLayout frameLayout = findViewById(R.id.view_divider);
            if (frameLayout != null) {
                frameLayout.setBackgroundColor(Color.parseColor("#2B2B2B"));
            }
            LinearLayout linearLayout3 = findViewById(R.id.lv_view_font_bg);
            if (linearLayout3 != null) {
                linearLayout3.setBackgroundResource(R.drawable.shape_solid_round_0c0c0c_r16);
            }
        } else {
            LinearLayout linearLayout4 = findViewById(R.id.lv_settings_font_size_small);
            if (linearLayout4 != null) {
                linearLayout4.setBackgroundResource(R.drawable.shape_solid_round_f1f1f1_r16);
            }
            LinearLayout linearLayout5 = findViewById(R.id.lv_settings_font_size_large);
            if (linearLayout5 != null) {
                linearLayout5.setBackgroundResource(R.drawable.shape_solid_round_f1f1f1_r16);
            }
            ConstraintLayout constraintLayout2 = findViewById(R.id.view_read_settings_font_page);
            if (constraintLayout2 != null) {
                constraintLayout2.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            FrameLayout frameLayout2 = findViewById(R.id.view_divider);
            if (frameLayout2 != null) {
                frameLayout2.setBackgroundColor(Color.parseColor("#E1E1E1"));
            }
            LinearLayout linearLayout6 = findViewById(R.id.lv_view_font_bg);
            if (linearLayout6 != null) {
                linearLayout6.setBackgroundResource(R.drawable.shape_solid_round_f1f1f1_r16);
            }
        }
        updateFontSizeIcons(nightMode);
        NPReadingPaperSetView nPReadingPaperSetView = findViewById(R.id.view_read_paper_set);
        if (nPReadingPaperSetView != null) {
            // This runs even when the mode came from the nested picker itself, so the picker
            // receives back the mode it just reported.
            nPReadingPaperSetView.updateReadMode(this.readMode);
        }
    }

    /**
     * First picks the day or night icon pair, then sets alpha by size. At TYPE_3 neither limit
     * applies, so both icons get alpha 1. At TYPE_1 only the small icon drops to 0.5, and the
     * large one keeps whatever alpha it had before; stepping through the middle sizes resets both
     * to 1 first.
     */
    private final void updateFontSizeIcons(boolean nightMode) {
        // The comparisons use <= and >= so that any value beyond either end still counts as being
        // at that limit.
        boolean atSmallest = this.readSize.getSizeType() <= ReadSizeType.READ_SIZE_TYPE_1.getSizeType();
        boolean atLargest = this.readSize.getSizeType() >= ReadSizeType.READ_SIZE_TYPE_5.getSizeType();
        if (!nightMode) {
            ImageView imageView = findViewById(R.id.imgv_settings_font_size_small);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_font_size_day_small_light);
            }
            ImageView imageView2 = findViewById(R.id.imgv_settings_font_size_large);
            if (imageView2 != null) {
                imageView2.setImageResource(R.drawable.ic_font_size_day_large_light);
            }
        } else {
            ImageView imageView3 = findViewById(R.id.imgv_settings_font_size_small);
            if (imageView3 != null) {
                imageView3.setImageResource(R.drawable.ic_font_size_night_small_light);
            }
            ImageView imageView4 = findViewById(R.id.imgv_settings_font_size_large);
            if (imageView4 != null) {
                imageView4.setImageResource(R.drawable.ic_font_size_night_large_light);
            }
        }
        // The middle range returns early, so the dimming code below runs only when at least one
        // limit has been reached.
        if (!atSmallest && !atLargest) {
            ImageView nPSmall = findViewById(R.id.imgv_settings_font_size_small);
            if (nPSmall != null) {
                nPSmall.setAlpha(1.0f);
            }
            ImageView nPLarge = findViewById(R.id.imgv_settings_font_size_large);
            if (nPLarge != null) {
                nPLarge.setAlpha(1.0f);
                return;
            }
            return;
        }
        // Dim the button whose limit has been reached
        if (atSmallest) {
            ImageView nPSmall2 = findViewById(R.id.imgv_settings_font_size_small);
            if (nPSmall2 != null) {
                nPSmall2.setAlpha(0.5f);
            }
        }
        if (atLargest) {
            ImageView nPLarge2 = findViewById(R.id.imgv_settings_font_size_large);
            if (nPLarge2 != null) {
                nPLarge2.setAlpha(0.5f);
            }
        }
    }

    /**
     * The selected font's button gets a solid dark or white background and the other button a
     * transparent one. The two icons also switch to a second image set depending on the selection.
     * Any font other than LATO_A is painted as if LORA_B were selected.
     */
    private final void updateFontTypeViews(boolean nightMode) {
        if (this.readFont == ReadFontType.READ_FONT_LATO_A_REGULAR) {
            if (nightMode) {
                LinearLayout linearLayout = findViewById(R.id.lv_settings_font_a);
                if (linearLayout != null) {
                    linearLayout.setBackgroundResource(R.drawable.shape_solid_round_dark_r16);
                }
            } else {
                LinearLayout linearLayout2 = findViewById(R.id.lv_settings_font_a);
                if (linearLayout2 != null) {
                    linearLayout2.setBackgroundResource(R.drawable.shape_solid_round_white_r16);
                }
            }
            ImageView imageView = findViewById(R.id.imgv_settings_font_a);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_reader_font_lato);
            }
            ImageView imageView2 = findViewById(R.id.imgv_settings_font_b);
            if (imageView2 != null) {
                imageView2.setImageResource(R.drawable.ic_reader_font_lora);
            }
            LinearLayout linearLayout3 = findViewById(R.id.lv_settings_font_b);
            if (linearLayout3 != null) {
                linearLayout3.setBackgroundResource(R.drawable.shape_solid_round_trans_r16);
                return;
            }
            return;
        }
        if (nightMode) {
            LinearLayout linearLayout4 = findViewById(R.id.lv_settings_font_b);
            if (linearLayout4 != null) {
                linearLayout4.setBackgroundResource(R.drawable.shape_solid_round_dark_r16);
            }
        } else {
            LinearLayout linearLayout5 = findViewById(R.id.lv_settings_font_b);
            if (linearLayout5 != null) {
                linearLayout5.setBackgroundResource(R.drawable.shape_solid_round_white_r16);
            }
        }
        ImageView imageView3 = findViewById(R.id.imgv_settings_font_a);
        if (imageView3 != null) {
            imageView3.setImageResource(R.drawable.ic_reader_font_lato_2);
        }
        ImageView imageView4 = findViewById(R.id.imgv_settings_font_b);
        if (imageView4 != null) {
            imageView4.setImageResource(R.drawable.ic_reader_font_lora_2);
        }
        LinearLayout linearLayout6 = findViewById(R.id.lv_settings_font_a);
        if (linearLayout6 != null) {
            linearLayout6.setBackgroundResource(R.drawable.shape_solid_round_trans_r16);
        }
    }

    /**
     * Wires the nested picker's callback and the four buttons. It must run after inflation,
     * because views that are not found are silently left without listeners.
     */
    private final void bindClickListeners() {
        NPReadingPaperSetView nPReadingPaperSetView = findViewById(R.id.view_read_paper_set);
        if (nPReadingPaperSetView != null) {
            nPReadingPaperSetView.setFontPaperCallBack(new DataCallback() {
                // The nested picker's font events are ignored here; only its mode reports are
                // handled.
                @Override
                public void onFirstData(ReadFontType readFontType) {
                }

                @Override
                public void onSecondData(ReadModeType readModeType) {
                    // Order matters here. The mode field is set first, then backgrounds and icons
                    // are repainted (which also pushes the mode back to the picker), then the font
                    // buttons are repainted for the new palette, and only then is the outer
                    // callback told.
                    NPReadingFontsPaperView.setReadMode(NPReadingFontsPaperView.this, readModeType);
                    NPReadingFontsPaperView.refreshReadMode(NPReadingFontsPaperView.this);
                    NPReadingFontsPaperView view = NPReadingFontsPaperView.this;
                    NPReadingFontsPaperView.updateFontButtons(view, NPReadingFontsPaperView.getReadMode(view) == ReadModeType.READ_MODE_NIGHT_BLACK);
                    DataCallback callBack = NPReadingFontsPaperView.getCallBack(NPReadingFontsPaperView.this);
                    if (callBack != null) {
                        callBack.onSecondData(readModeType);
                    }
                }

                // Size events from the nested picker are ignored; size changes come only from this
                // panel's own buttons.
                @Override
                public void onThirdData(ReadSizeType readSizeType, boolean z) {
                }
            });
        }
        LinearLayout nPLargeLayout = findViewById(R.id.lv_settings_font_size_large);
        if (nPLargeLayout != null) {
            // Each lambda captures this panel and hands it to a static handler along with the
            // clicked view.
            nPLargeLayout.setOnClickListener(v -> onLargeSizeClick(NPReadingFontsPaperView.this, v));
        }
        LinearLayout nPSmallLayout = findViewById(R.id.lv_settings_font_size_small);
        if (nPSmallLayout != null) {
            nPSmallLayout.setOnClickListener(v -> onSmallSizeClick(NPReadingFontsPaperView.this, v));
        }
        LinearLayout nPFontALayout = findViewById(R.id.lv_settings_font_a);
        if (nPFontALayout != null) {
            nPFontALayout.setOnClickListener(v -> onFontAClick(NPReadingFontsPaperView.this, v));
        }
        LinearLayout nPFontBLayout = findViewById(R.id.lv_settings_font_b);
        if (nPFontBLayout != null) {
            nPFontBLayout.setOnClickListener(v -> onFontBClick(NPReadingFontsPaperView.this, v));
        }
    }

    /**
     * At TYPE_5 the handler shows a tip and changes nothing, so no callback fires. Otherwise it
     * raises the size by one step; for example, TYPE_3 becomes TYPE_4, the icons are refreshed,
     * and onThirdData(TYPE_4, true) is sent.
     */
    private static final void onLargeSizeClick(NPReadingFontsPaperView nPReadingFontsPaperView, View view) {
        boolean changed = false;
        if (nPReadingFontsPaperView.readSize.getSizeType() == ReadSizeType.READ_SIZE_TYPE_5.getSizeType()) {
            String string = nPReadingFontsPaperView.getResources().getString(R.string.read_settings_font_large_tips);
            // The snackbar is shown on this panel with a 60dp offset converted to pixels for the
            // current display density.
            MessageToaster.INSTANCE.showSnackbar(nPReadingFontsPaperView, string, DensityUtils.INSTANCE.dp2px(nPReadingFontsPaperView.getContext(), 60.0f), false, false, "", null);
        } else {
            if (nPReadingFontsPaperView.readSize.getSizeType() == ReadSizeType.READ_SIZE_TYPE_4.getSizeType()) {
                nPReadingFontsPaperView.readSize = ReadSizeType.READ_SIZE_TYPE_5;
            } else if (nPReadingFontsPaperView.readSize.getSizeType() == ReadSizeType.READ_SIZE_TYPE_3.getSizeType()) {
                nPReadingFontsPaperView.readSize = ReadSizeType.READ_SIZE_TYPE_4;
            } else if (nPReadingFontsPaperView.readSize.getSizeType() == ReadSizeType.READ_SIZE_TYPE_2.getSizeType()) {
                nPReadingFontsPaperView.readSize = ReadSizeType.READ_SIZE_TYPE_3;
            } else if (nPReadingFontsPaperView.readSize.getSizeType() == ReadSizeType.READ_SIZE_TYPE_1.getSizeType()) {
                nPReadingFontsPaperView.readSize = ReadSizeType.READ_SIZE_TYPE_2;
            }
            changed = true;
        }
        // Icons are refreshed even on a rejected click, so the dimmed state shown always matches
        // readSize.
        nPReadingFontsPaperView.updateFontSizeIcons(nPReadingFontsPaperView.readMode == ReadModeType.READ_MODE_NIGHT_BLACK);
        if (changed) {
            DataCallback dataCallback = nPReadingFontsPaperView.callBack;
            if (dataCallback != null) {
                dataCallback.onThirdData(nPReadingFontsPaperView.readSize, true);
            }
        }
    }

    /**
     * Mirrors onLargeSizeClick. changed starts as true and is cleared only at TYPE_1, where a tip
     * is shown instead. For example, TYPE_2 becomes TYPE_1 and onThirdData(TYPE_1, false) is sent.
     */
    private static final void onSmallSizeClick(NPReadingFontsPaperView nPReadingFontsPaperView, View view) {
        boolean changed = true;
        if (nPReadingFontsPaperView.readSize.getSizeType() == ReadSizeType.READ_SIZE_TYPE_5.getSizeType()) {
            nPReadingFontsPaperView.readSize = ReadSizeType.READ_SIZE_TYPE_4;
        } else if (nPReadingFontsPaperView.readSize.getSizeType() == ReadSizeType.READ_SIZE_TYPE_4.getSizeType()) {
            nPReadingFontsPaperView.readSize = ReadSizeType.READ_SIZE_TYPE_3;
        } else if (nPReadingFontsPaperView.readSize.getSizeType() == ReadSizeType.READ_SIZE_TYPE_3.getSizeType()) {
            nPReadingFontsPaperView.readSize = ReadSizeType.READ_SIZE_TYPE_2;
        } else if (nPReadingFontsPaperView.readSize.getSizeType() == ReadSizeType.READ_SIZE_TYPE_2.getSizeType()) {
            nPReadingFontsPaperView.readSize = ReadSizeType.READ_SIZE_TYPE_1;
        } else if (nPReadingFontsPaperView.readSize.getSizeType() == ReadSizeType.READ_SIZE_TYPE_1.getSizeType()) {
            String string = nPReadingFontsPaperView.getResources().getString(R.string.read_settings_font_small_tips);
            MessageToaster.INSTANCE.showSnackbar(nPReadingFontsPaperView, string, DensityUtils.INSTANCE.dp2px(nPReadingFontsPaperView.getContext(), 60.0f), false, false, "", null);
            changed = false;
        }
        nPReadingFontsPaperView.updateFontSizeIcons(nPReadingFontsPaperView.readMode == ReadModeType.READ_MODE_NIGHT_BLACK);

        if (changed) {
            DataCallback dataCallback = nPReadingFontsPaperView.callBack;
            if (dataCallback != null) {
                dataCallback.onThirdData(nPReadingFontsPaperView.readSize, false);
            }
        }
    }

    /**
     * The callback fires only when the font actually changes, so tapping the already selected font
     * sends nothing. The buttons are repainted either way.
     */
    private static final void onFontAClick(NPReadingFontsPaperView nPReadingFontsPaperView, View view) {
        if (nPReadingFontsPaperView.readFont != ReadFontType.READ_FONT_LATO_A_REGULAR) {
            nPReadingFontsPaperView.readFont = ReadFontType.READ_FONT_LATO_A_REGULAR;
            DataCallback dataCallback = nPReadingFontsPaperView.callBack;
            if (dataCallback != null) {
                dataCallback.onFirstData(nPReadingFontsPaperView.readFont);
            }
        }
        nPReadingFontsPaperView.updateFontTypeViews(nPReadingFontsPaperView.readMode == ReadModeType.READ_MODE_NIGHT_BLACK);
    }

    /**
     * Same as onFontAClick, but for READ_FONT_LORA_B_REGULAR.
     */
    private static final void onFontBClick(NPReadingFontsPaperView nPReadingFontsPaperView, View view) {
        if (nPReadingFontsPaperView.readFont != ReadFontType.READ_FONT_LORA_B_REGULAR) {
            nPReadingFontsPaperView.readFont = ReadFontType.READ_FONT_LORA_B_REGULAR;
            DataCallback dataCallback = nPReadingFontsPaperView.callBack;
            if (dataCallback != null) {
                dataCallback.onFirstData(nPReadingFontsPaperView.readFont);
            }
        }
        nPReadingFontsPaperView.updateFontTypeViews(nPReadingFontsPaperView.readMode == ReadModeType.READ_MODE_NIGHT_BLACK);
    }

    /**
     * Sends a "show" event carrying the content size level as text, the mode name, an empty field
     * and the font name, all read from the current fields.
     */
    public final void reportShow() {
        int contentSize = getContentSize();
        ReaderEventTracker.INSTANCE.trackFontSetting("show", String.valueOf(contentSize), this.readMode.getModeName(), "", this.readFont.getFontName());
    }

    /**
     * Maps each of the five size steps to the matching ContentSizeLevel value; for example, TYPE_3
     * gives READ_SIZE_CONTENT_3's size type. Any other constant throws IllegalStateException.
     */
    public final int getContentSize() {
        int sizeType;
        switch (this.readSize) {
            case READ_SIZE_TYPE_1:
                sizeType = ContentSizeLevel.READ_SIZE_CONTENT_1.getSizeType();
                break;
            case READ_SIZE_TYPE_2:
                sizeType = ContentSizeLevel.READ_SIZE_CONTENT_2.getSizeType();
                break;
            case READ_SIZE_TYPE_3:
                sizeType = ContentSizeLevel.READ_SIZE_CONTENT_3.getSizeType();
                break;
            case READ_SIZE_TYPE_4:
                sizeType = ContentSizeLevel.READ_SIZE_CONTENT_4.getSizeType();
                break;
            case READ_SIZE_TYPE_5:
                sizeType = ContentSizeLevel.READ_SIZE_CONTENT_5.getSizeType();
                break;
            default:
                throw new IllegalStateException();
        }
        return sizeType;
    }

    /**
     * Returns the mode's name string, the same value that reportShow sends.
     */
    public final String getPaperMode() {
        return this.readMode.getModeName();
    }

    /**
     * The constructor used for layout inflation. It delegates with defStyleAttr 0, so no default
     * style attribute is applied.
     */
    public NPReadingFontsPaperView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
}
