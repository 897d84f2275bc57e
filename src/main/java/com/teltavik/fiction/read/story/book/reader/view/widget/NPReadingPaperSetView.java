/*
 * Draws a row of reading-background swatches and reports which one the user taps. The layout is
 * inflated and its click listeners are bound once, in the constructor. Each tap sends a fixed
 * ReadModeType to the DataCallback set through setFontPaperCallBack. The view does not highlight
 * the tapped swatch itself. The owner must call updateReadMode with the mode it accepted, and that
 * call resets the night overlay and all five day swatches to match.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teltavik.fiction.read.story.book.R;

import app.discover.adapter.DataCallback;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.NoWhenBranchMatchedException;
import app.discover.adapter.ReadModeType;

public final class NPReadingPaperSetView extends LinearLayout {

    /**
     * Receiver for tapped modes, held only in this field. While it is null (before
     * setFontPaperCallBack, or after a null is passed), every tap is silently dropped by the click
     * handlers below.
     */
    private DataCallback paperCallback;

    /**
     * Bit 4 of i2 marks the style argument as omitted, and then 0 is used instead of i. The
     * two-argument constructor passes i2 = 4, so (4 & 4) != 0 and defStyleAttr becomes 0 whatever
     * i holds.
     */
    public NPReadingPaperSetView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public NPReadingPaperSetView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Inflation must come before bindClickListeners: the listeners are attached by
        // findViewById on the inflated children. Reversing the order would make every lookup
        // return null, and no listener would be set.
        super(context, attributeSet, defStyleAttr);
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // so later findViewById calls on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_reading_settings_papers, this);
        initViews();
        bindClickListeners();
    }

    /**
     * Entry point for inflation from XML. It routes through the marker constructor with mask 4, so
     * the style attribute is always 0 here.
     */
    public NPReadingPaperSetView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Replaces any earlier callback, so only the most recent one receives taps. A null argument
     * disables reporting.
     */
    public final void setFontPaperCallBack(DataCallback fontPaperCallback) {
        this.paperCallback = fontPaperCallback;
    }

    private final void initViews() {

    }

    /**
     * Sets the visual selection for readModeType; a null mode changes nothing. Every branch
     * rewrites the night overlay and all five day swatches, so the result never depends on the
     * previous mode. For example, calling with READ_MODE_DAY_GREEN after READ_MODE_DAY_WHITE sets
     * white back to its plain drawable, gives green its _selected drawable and leaves the overlay
     * GONE. Each lookup is null-checked, so a layout missing one of these ids skips that view and
     * still updates the rest.
     */
    public final void updateReadMode(ReadModeType readModeType) {
        if (readModeType != null) {
            switch (readModeType) {
                // Night mode is the only branch that shows the night overlay. All five day
                // swatches get their plain, unselected drawables, so no day colour appears chosen.
                case READ_MODE_NIGHT_BLACK:
                    View viewPapersNightMode = findViewById(R.id.view_papers_night_mode);
                    if (viewPapersNightMode != null) {
                        viewPapersNightMode.setVisibility(View.VISIBLE);
                    }

                    View viewPapersDayModeWhite = findViewById(R.id.view_papers_day_mode_white);
                    if (viewPapersDayModeWhite != null) {
                        viewPapersDayModeWhite.setBackgroundResource(R.drawable.shape_solid_circle_white_r28);
                    }

                    View viewPapersDayModeLightYellow = findViewById(R.id.view_papers_day_mode_light_yellow);
                    if (viewPapersDayModeLightYellow != null) {
                        viewPapersDayModeLightYellow.setBackgroundResource(R.drawable.shape_solid_circle_light_yellow_r28);
                    }

                    View viewPapersDayModeGreen = findViewById(R.id.view_papers_day_mode_green);
                    if (viewPapersDayModeGreen != null) {
                        viewPapersDayModeGreen.setBackgroundResource(R.drawable.shape_solid_circle_light_green_r28);
                    }

                    View viewPapersDayModeLightOrange = findViewById(R.id.view_papers_day_mode_light_orange);
                    if (viewPapersDayModeLightOrange != null) {
                        viewPapersDayModeLightOrange.setBackgroundResource(R.drawable.shape_solid_circle_light_orange_r28);
                    }

                    View viewPapersDayModeLightGray = findViewById(R.id.view_papers_day_mode_light_gray);
                    if (viewPapersDayModeLightGray != null) {
                        viewPapersDayModeLightGray.setBackgroundResource(R.drawable.shape_solid_circle_light_gray_r28);
                        return;
                    }
                    return;
                // Each day branch hides the night overlay first, then gives exactly one swatch its
                // _selected drawable. Here the white swatch is selected and the other four are
                // plain.
                case READ_MODE_DAY_WHITE:
                    View viewPapersNightMode2 = findViewById(R.id.view_papers_night_mode);
                    if (viewPapersNightMode2 != null) {
                        viewPapersNightMode2.setVisibility(View.GONE);
                    }

                    View viewPapersDayModeWhite2 = findViewById(R.id.view_papers_day_mode_white);
                    if (viewPapersDayModeWhite2 != null) {
                        viewPapersDayModeWhite2.setBackgroundResource(R.drawable.shape_solid_circle_white_selected_r28);
                    }

                    View viewPapersDayModeLightYellow2 = findViewById(R.id.view_papers_day_mode_light_yellow);
                    if (viewPapersDayModeLightYellow2 != null) {
                        viewPapersDayModeLightYellow2.setBackgroundResource(R.drawable.shape_solid_circle_light_yellow_r28);
                    }

                    View viewPapersDayModeGreen2 = findViewById(R.id.view_papers_day_mode_green);
                    if (viewPapersDayModeGreen2 != null) {
                        viewPapersDayModeGreen2.setBackgroundResource(R.drawable.shape_solid_circle_light_green_r28);
                    }

                    View viewPapersDayModeLightOrange2 = findViewById(R.id.view_papers_day_mode_light_orange);
                    if (viewPapersDayModeLightOrange2 != null) {
                        viewPapersDayModeLightOrange2.setBackgroundResource(R.drawable.shape_solid_circle_light_orange_r28);
                    }

                    View viewPapersDayModeLightGray2 = findViewById(R.id.view_papers_day_mode_light_gray);
                    if (viewPapersDayModeLightGray2 != null) {
                        viewPapersDayModeLightGray2.setBackgroundResource(R.drawable.shape_solid_circle_light_gray_r28);
                        return;
                    }
                    return;
                // Light orange is selected, and white, light yellow, green and light gray are
                // reset to plain drawables.
                case READ_MODE_DAY_LIGHT_ORANGE:
                    View viewPapersNightMode3 = findViewById(R.id.view_papers_night_mode);
                    if (viewPapersNightMode3 != null) {
                        viewPapersNightMode3.setVisibility(View.GONE);
                    }

                    View viewPapersDayModeWhite3 = findViewById(R.id.view_papers_day_mode_white);
                    if (viewPapersDayModeWhite3 != null) {
                        viewPapersDayModeWhite3.setBackgroundResource(R.drawable.shape_solid_circle_white_r28);
                    }

                    View viewPapersDayModeLightYellow3 = findViewById(R.id.view_papers_day_mode_light_yellow);
                    if (viewPapersDayModeLightYellow3 != null) {
                        viewPapersDayModeLightYellow3.setBackgroundResource(R.drawable.shape_solid_circle_light_yellow_r28);
                    }

                    View viewPapersDayModeGreen3 = findViewById(R.id.view_papers_day_mode_green);
                    if (viewPapersDayModeGreen3 != null) {
                        viewPapersDayModeGreen3.setBackgroundResource(R.drawable.shape_solid_circle_light_green_r28);
                    }

                    View viewPapersDayModeLightOrange3 = findViewById(R.id.view_papers_day_mode_light_orange);
                    if (viewPapersDayModeLightOrange3 != null) {
                        viewPapersDayModeLightOrange3.setBackgroundResource(R.drawable.shape_solid_circle_light_orange_selected_r28);
                    }

                    View viewPapersDayModeLightGray3 = findViewById(R.id.view_papers_day_mode_light_gray);
                    if (viewPapersDayModeLightGray3 != null) {
                        viewPapersDayModeLightGray3.setBackgroundResource(R.drawable.shape_solid_circle_light_gray_r28);
                        return;
                    }
                    return;
                // Light gray is selected. The other four swatches get their plain drawables and
                // the overlay is hidden.
                case READ_MODE_DAY_LIGHT_GRAY:
                    View viewPapersNightMode4 = findViewById(R.id.view_papers_night_mode);
                    if (viewPapersNightMode4 != null) {
                        viewPapersNightMode4.setVisibility(View.GONE);
                    }

                    View viewPapersDayModeWhite4 = findViewById(R.id.view_papers_day_mode_white);
                    if (viewPapersDayModeWhite4 != null) {
                        viewPapersDayModeWhite4.setBackgroundResource(R.drawable.shape_solid_circle_white_r28);
                    }

                    View viewPapersDayModeLightYellow4 = findViewById(R.id.view_papers_day_mode_light_yellow);
                    if (viewPapersDayModeLightYellow4 != null) {
                        viewPapersDayModeLightYellow4.setBackgroundResource(R.drawable.shape_solid_circle_light_yellow_r28);
                    }

                    View viewPapersDayModeGreen4 = findViewById(R.id.view_papers_day_mode_green);
                    if (viewPapersDayModeGreen4 != null) {
                        viewPapersDayModeGreen4.setBackgroundResource(R.drawable.shape_solid_circle_light_green_r28);
                    }

                    View viewPapersDayModeLightOrange4 = findViewById(R.id.view_papers_day_mode_light_orange);
                    if (viewPapersDayModeLightOrange4 != null) {
                        viewPapersDayModeLightOrange4.setBackgroundResource(R.drawable.shape_solid_circle_light_orange_r28);
                    }

                    View viewPapersDayModeLightGray4 = findViewById(R.id.view_papers_day_mode_light_gray);
                    if (viewPapersDayModeLightGray4 != null) {
                        viewPapersDayModeLightGray4.setBackgroundResource(R.drawable.shape_solid_circle_light_gray_selected_r28);
                        return;
                    }
                    return;
                // Green is selected. White, light yellow, light orange and light gray are reset
                // and the overlay is hidden.
                case READ_MODE_DAY_GREEN:
                    View viewPapersNightMode5 = findViewById(R.id.view_papers_night_mode);
                    if (viewPapersNightMode5 != null) {
                        viewPapersNightMode5.setVisibility(View.GONE);
                    }

                    View viewPapersDayModeWhite5 = findViewById(R.id.view_papers_day_mode_white);
                    if (viewPapersDayModeWhite5 != null) {
                        viewPapersDayModeWhite5.setBackgroundResource(R.drawable.shape_solid_circle_white_r28);
                    }

                    View viewPapersDayModeLightYellow5 = findViewById(R.id.view_papers_day_mode_light_yellow);
                    if (viewPapersDayModeLightYellow5 != null) {
                        viewPapersDayModeLightYellow5.setBackgroundResource(R.drawable.shape_solid_circle_light_yellow_r28);
                    }

                    View viewPapersDayModeGreen5 = findViewById(R.id.view_papers_day_mode_green);
                    if (viewPapersDayModeGreen5 != null) {
                        viewPapersDayModeGreen5.setBackgroundResource(R.drawable.shape_solid_circle_light_green_selected_r28);
                    }

                    View viewPapersDayModeLightOrange5 = findViewById(R.id.view_papers_day_mode_light_orange);
                    if (viewPapersDayModeLightOrange5 != null) {
                        viewPapersDayModeLightOrange5.setBackgroundResource(R.drawable.shape_solid_circle_light_orange_r28);
                    }

                    View viewPapersDayModeLightGray5 = findViewById(R.id.view_papers_day_mode_light_gray);
                    if (viewPapersDayModeLightGray5 != null) {
                        viewPapersDayModeLightGray5.setBackgroundResource(R.drawable.shape_solid_circle_light_gray_r28);
                        return;
                    }
                    return;
                // Light yellow is selected. The remaining four swatches are plain and the overlay
                // is hidden.
                case READ_MODE_DAY_LIGHT_YELLOW:
                    View viewPapersNightMode6 = findViewById(R.id.view_papers_night_mode);
                    if (viewPapersNightMode6 != null) {
                        viewPapersNightMode6.setVisibility(View.GONE);
                    }

                    View viewPapersDayModeWhite6 = findViewById(R.id.view_papers_day_mode_white);
                    if (viewPapersDayModeWhite6 != null) {
                        viewPapersDayModeWhite6.setBackgroundResource(R.drawable.shape_solid_circle_white_r28);
                    }

                    View viewPapersDayModeLightYellow6 = findViewById(R.id.view_papers_day_mode_light_yellow);
                    if (viewPapersDayModeLightYellow6 != null) {
                        viewPapersDayModeLightYellow6.setBackgroundResource(R.drawable.shape_solid_circle_light_yellow_selected_r28);
                    }

                    View viewPapersDayModeGreen6 = findViewById(R.id.view_papers_day_mode_green);
                    if (viewPapersDayModeGreen6 != null) {
                        viewPapersDayModeGreen6.setBackgroundResource(R.drawable.shape_solid_circle_light_green_r28);
                    }

                    View viewPapersDayModeLightOrange6 = findViewById(R.id.view_papers_day_mode_light_orange);
                    if (viewPapersDayModeLightOrange6 != null) {
                        viewPapersDayModeLightOrange6.setBackgroundResource(R.drawable.shape_solid_circle_light_orange_r28);
                    }

                    View viewPapersDayModeLightGray6 = findViewById(R.id.view_papers_day_mode_light_gray);
                    if (viewPapersDayModeLightGray6 != null) {
                        viewPapersDayModeLightGray6.setBackgroundResource(R.drawable.shape_solid_circle_light_gray_r28);
                        return;
                    }
                    return;
                // Reached for any ReadModeType constant not listed above. Adding a mode to the
                // enum without a branch here makes this method throw NoWhenBranchMatchedException
                // instead of leaving the swatches unchanged.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Listeners go on the lv_* containers, while updateReadMode restyles the view_* children.
     * Tapping anywhere in a container therefore counts, and the highlight is drawn on the inner
     * view. The lookups are assigned to RelativeLayout and LinearLayout, so the layout must
     * declare these ids with matching types.
     */
    private final void bindClickListeners() {
        RelativeLayout relativeLayout = findViewById(R.id.lv_papers_night_mode);
        if (relativeLayout != null) {
            // Each lambda passes this view to a static handler. The handler reads paperCallback
            // when the tap happens, not when the listener is bound, so a callback set after
            // construction still receives taps.
            relativeLayout.setOnClickListener(view -> onNightModeClick(this, view));
        }

        LinearLayout linearLayout = findViewById(R.id.lv_papers_day_mode_white);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(view -> onDayWhiteClick(this, view));
        }

        LinearLayout linearLayout2 = findViewById(R.id.lv_papers_day_mode_light_yellow);
        if (linearLayout2 != null) {
            linearLayout2.setOnClickListener(view -> onDayLightYellowClick(this, view));
        }

        LinearLayout linearLayout3 = findViewById(R.id.lv_papers_day_mode_green);
        if (linearLayout3 != null) {
            linearLayout3.setOnClickListener(view -> onDayGreenClick(this, view));
        }

        LinearLayout linearLayout4 = findViewById(R.id.lv_papers_day_mode_light_orange);
        if (linearLayout4 != null) {
            linearLayout4.setOnClickListener(view -> onDayLightOrangeClick(this, view));
        }

        LinearLayout linearLayout5 = findViewById(R.id.lv_papers_day_mode_light_gray);
        if (linearLayout5 != null) {
            linearLayout5.setOnClickListener(view -> onDayLightGrayClick(this, view));
        }
    }

    /**
     * Reports READ_MODE_NIGHT_BLACK through onSecondData. Nothing on screen changes here; the
     * overlay appears only once updateReadMode is called with this mode.
     */
    private static final void onNightModeClick(NPReadingPaperSetView nPReadingPaperSetView, View view) {
        DataCallback dataCallback = nPReadingPaperSetView.paperCallback;
        if (dataCallback != null) {
            dataCallback.onSecondData(ReadModeType.READ_MODE_NIGHT_BLACK);
        }
    }

    /**
     * Sends READ_MODE_DAY_WHITE to the current callback if one is set.
     */
    private static final void onDayWhiteClick(NPReadingPaperSetView nPReadingPaperSetView, View view) {
        DataCallback dataCallback = nPReadingPaperSetView.paperCallback;
        if (dataCallback != null) {
            dataCallback.onSecondData(ReadModeType.READ_MODE_DAY_WHITE);
        }
    }

    /**
     * Sends READ_MODE_DAY_LIGHT_YELLOW to the current callback if one is set.
     */
    private static final void onDayLightYellowClick(NPReadingPaperSetView nPReadingPaperSetView, View view) {
        DataCallback dataCallback = nPReadingPaperSetView.paperCallback;
        if (dataCallback != null) {
            dataCallback.onSecondData(ReadModeType.READ_MODE_DAY_LIGHT_YELLOW);
        }
    }

    /**
     * Sends READ_MODE_DAY_GREEN to the current callback if one is set.
     */
    private static final void onDayGreenClick(NPReadingPaperSetView nPReadingPaperSetView, View view) {
        DataCallback dataCallback = nPReadingPaperSetView.paperCallback;
        if (dataCallback != null) {
            dataCallback.onSecondData(ReadModeType.READ_MODE_DAY_GREEN);
        }
    }

    /**
     * Sends READ_MODE_DAY_LIGHT_ORANGE to the current callback if one is set.
     */
    private static final void onDayLightOrangeClick(NPReadingPaperSetView nPReadingPaperSetView, View view) {
        DataCallback dataCallback = nPReadingPaperSetView.paperCallback;
        if (dataCallback != null) {
            dataCallback.onSecondData(ReadModeType.READ_MODE_DAY_LIGHT_ORANGE);
        }
    }

    /**
     * Sends READ_MODE_DAY_LIGHT_GRAY to the current callback if one is set.
     */
    private static final void onDayLightGrayClick(NPReadingPaperSetView nPReadingPaperSetView, View view) {
        DataCallback dataCallback = nPReadingPaperSetView.paperCallback;
        if (dataCallback != null) {
            dataCallback.onSecondData(ReadModeType.READ_MODE_DAY_LIGHT_GRAY);
        }
    }
}
