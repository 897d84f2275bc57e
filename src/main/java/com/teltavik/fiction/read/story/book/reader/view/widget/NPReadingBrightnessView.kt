/*
 * Builds the reader's brightness settings panel: it inflates its layout, reads the stored
 * follow-system, brightness, night-mode and eye-mode values from ReadSettings, sets the controls
 * to match, and only then attaches listeners. User changes flow back the same way. Each control
 * writes its new value to ReadSettings, reports it to the BrightnessSettingListener given through
 * setActionCallBack, and logs the change through trackEvent. The activity and listener fields
 * start as null, so callbacks are skipped and the activity index used for tracking is 0 until
 * setActionCallBack is called. Ending a slider drag always turns follow-system off.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import app.discover.adapter.AppContextHolder
import app.discover.adapter.DensityUtils
import app.discover.adapter.BrightnessSettingListener
import app.discover.adapter.PurchaseState
import app.discover.adapter.ReadModeType
import app.discover.adapter.ReadSettings
import app.discover.adapter.ReaderEventTracker
import app.discover.adapter.ReaderUtils
import com.google.android.material.switchmaterial.SwitchMaterial
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView

class NPReadingBrightnessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Used only to get the activity index for callbacks and tracking; it stays null until
     * setActionCallBack is called.
     */
    private var activity: Activity? = null
    private var actionCallback: BrightnessSettingListener? = null
    /**
     * Slider position loaded from ReadSettings; refreshViews shows it once, and this field is not
     * updated when the slider later moves.
     */
    private var brightness = 0
    private var eyeMode = false
    private var followSystem = false
    /**
     * Set through setActionCallBack. refreshViews passes it to PurchaseState.isChapterLocked, but
     * refreshViews runs only from init, so that check sees this field's initial 0.
     */
    private var defaultBrightness: Int? = 0
    private var nightMode = false
    /**
     * Order matters here: settings are loaded before the views are set, and the switches are
     * checked before any listener is attached. Setting isChecked at this point fires no callback,
     * writes nothing back to ReadSettings and logs no event.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_reading_settings_brightness, this)

        this.loadSettings()
        this.refreshViews()
        this.initListeners()
    }

    fun setActionCallBack(activity: Activity?, actionCallBack: BrightnessSettingListener?, bright: Int?) {
        this.actionCallback = actionCallBack
        this.activity = activity
        this.defaultBrightness = bright
    }

    private fun loadSettings() {
        this.followSystem = ReadSettings.INSTANCE.isBrightFollowSystem()
        this.brightness = ReadSettings.INSTANCE.getBrightProgress()
        // Night mode is on only when the stored read mode equals the night-black mode value; every
        // other mode gets the day theme.
        this.nightMode =
            (ReadSettings.INSTANCE.getReadModeValue() == ReadModeType.READ_MODE_NIGHT_BLACK.getModeValue())
        this.eyeMode = ReadSettings.INSTANCE.isBrightEyeMode()
    }

    private fun refreshViews() {
        this.applyTheme(this.nightMode)
        val seekbar = this.findViewById<SeekBar?>(R.id.seek_bar_read_setting_brightness)
        seekbar?.setProgress(this.brightness)
        this.findViewById<SwitchMaterial?>(R.id.sm_follow_system_switch)?.isChecked = this.followSystem
        this.findViewById<SwitchMaterial?>(R.id.sm_eye_mode_switch)?.isChecked = this.eyeMode
        // The eye-mode image is kept in step with the switch by swapping between the on and off
        // switch drawables.
        if (this.eyeMode) {
            this.findViewById<ImageView?>(R.id.imgv_eye_mode_switch)
                ?.setImageResource(R.drawable.ic_switch_turn_on)
        } else {
            this.findViewById<ImageView?>(R.id.imgv_eye_mode_switch)
                ?.setImageResource(R.drawable.ic_switch_turn_off)
        }
        // When the check passes, the divider is hidden and the top row gets start and end margins
        // of 16dp, converted to pixels, with zero top and bottom margins.
        if (PurchaseState.INSTANCE.isChapterLocked(this.defaultBrightness)) {
            this.findViewById<FrameLayout?>(R.id.view_brightness_split)?.visibility = GONE
            val layoutParams: LinearLayout.LayoutParams =
                (this.findViewById<LinearLayout?>(R.id.lv_brightness_top)?.getLayoutParams()) as LinearLayout.LayoutParams
            layoutParams.setMargins(
                DensityUtils.dpToPx(AppContextHolder.getContext() as Context, 16.0f), 0,
                DensityUtils.dpToPx(AppContextHolder.getContext() as Context, 16.0f), 0
            )
            this.findViewById<LinearLayout?>(R.id.lv_brightness_top)?.setLayoutParams(
                layoutParams
            )
        }
    }

    /**
     * Public, so the theme can be switched without reloading settings. Both branches restyle the
     * same set of views: the panel background, the two slider end icons, the two labels, the two
     * rounded rows and the divider. A view added to one branch needs a counterpart in the other.
     */
    fun applyTheme(nightMode: Boolean) {
        if (nightMode) {
            this.findViewById<LinearLayout?>(R.id.lv_read_brightness)
                ?.setBackgroundColor(Color.parseColor("#333333"))
            this.findViewById<ImageView?>(R.id.imgv_brightness_min)
                ?.setImageResource(R.drawable.ic_brightness_night_min)
            this.findViewById<ImageView?>(R.id.imgv_brightness_max)
                ?.setImageResource(R.drawable.ic_brightness_night_max)
            this.findViewById<LatoRegularTextView?>(R.id.tv_brightness_follow_system)
                ?.setTextColor(Color.parseColor("#e1e1e1"))
            this.findViewById<LatoRegularTextView?>(R.id.tv_brightness_eye_mode)
                ?.setTextColor(Color.parseColor("#e1e1e1"))
            this.findViewById<LinearLayout?>(R.id.lv_brightness_top)
                ?.setBackgroundResource(R.drawable.shape_solid_151515_r30)
            this.findViewById<RelativeLayout?>(R.id.rl_brightness_follow_system)
                ?.setBackgroundResource(R.drawable.shape_solid_151515_r30)
            this.findViewById<FrameLayout?>(R.id.view_brightness_split)
                ?.setBackgroundColor(Color.parseColor("#2B2B2B"))
        } else {
            this.findViewById<LinearLayout?>(R.id.lv_read_brightness)
                ?.setBackgroundColor(Color.parseColor("#FFFFFF"))
            this.findViewById<ImageView?>(R.id.imgv_brightness_min)
                ?.setImageResource(R.drawable.ic_brightness_day_min)
            this.findViewById<ImageView?>(R.id.imgv_brightness_max)
                ?.setImageResource(R.drawable.ic_brightness_day_max)
            this.findViewById<LatoRegularTextView?>(R.id.tv_brightness_follow_system)
                ?.setTextColor(Color.parseColor("#333333"))
            this.findViewById<LatoRegularTextView?>(R.id.tv_brightness_eye_mode)
                ?.setTextColor(Color.parseColor("#333333"))
            this.findViewById<LinearLayout?>(R.id.lv_brightness_top)
                ?.setBackgroundResource(R.drawable.shape_solid_f7f7f7_r30_2)
            this.findViewById<RelativeLayout?>(R.id.rl_brightness_follow_system)
                ?.setBackgroundResource(R.drawable.shape_solid_f7f7f7_r30_2)
            this.findViewById<FrameLayout?>(R.id.view_brightness_split)
                ?.setBackgroundColor(Color.parseColor("#E1E1E1"))
        }
    }

    private fun initListeners() {
        this.findViewById<SeekBar?>(R.id.seek_bar_read_setting_brightness)
            ?.setOnSeekBarChangeListener(BrightnessSeekListener(this))
        // Turning the switch on passes ReaderUtils.getActivityIndex of the activity to
        // onItemAction, and passes nothing when no activity is set. Turning it off re-sends the
        // slider progress, or 50 if the slider view is not found.
        this.findViewById<SwitchMaterial?>(R.id.sm_follow_system_switch)
            ?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                this.followSystem = isChecked
                ReadSettings.INSTANCE.setBrightFollowSystem(this.followSystem)
                if (this.followSystem) {
                    val activity = this.activity
                    if (activity != null) {
                        this.actionCallback?.onItemAction(
                            ReaderUtils.getActivityIndex(
                                activity
                            )
                        )
                    }
                } else {
                    this.actionCallback?.onItemAction(
                        this.findViewById<SeekBar?>(R.id.seek_bar_read_setting_brightness)
                            ?.getProgress() ?: 50
                    )
                }
                this.trackEvent("click", "follow_system", "")
            })
        // Tapping the eye-mode image flips the flag and stores it. It calls onPrimaryAction when
        // eye mode turns on and onSecondaryAction when it turns off, and it leaves the eye-mode
        // switch's checked state unchanged.
        this.findViewById<ImageView?>(R.id.imgv_eye_mode_switch)?.setOnClickListener(OnClickListener { v: View? ->
            this.eyeMode = !this.eyeMode
            ReadSettings.INSTANCE.setBrightEyeMode(this.eyeMode)
            if (this.eyeMode) {
                this.findViewById<ImageView?>(R.id.imgv_eye_mode_switch)
                    ?.setImageResource(R.drawable.ic_switch_turn_on)
                this.actionCallback?.onPrimaryAction()
            } else {
                this.findViewById<ImageView?>(R.id.imgv_eye_mode_switch)
                    ?.setImageResource(R.drawable.ic_switch_turn_off)
                this.actionCallback?.onSecondaryAction()
            }
            this.trackEvent("click", "", "eye_mode")
        })
        val eyeModeSwitchView =
            this.findViewById<SwitchMaterial?>(R.id.sm_eye_mode_switch)

        // The eye-mode switch does the same work as the image tap, but it takes the new state from
        // isChecked instead of flipping the current one.
        eyeModeSwitchView?.setOnCheckedChangeListener { _, isChecked ->

            eyeMode = isChecked

            ReadSettings.INSTANCE.setBrightEyeMode(eyeMode)
            if (eyeMode) {
                findViewById<ImageView?>(R.id.imgv_eye_mode_switch)?.setImageResource(R.drawable.ic_switch_turn_on)
                this.actionCallback?.onPrimaryAction()
            } else {
                findViewById<ImageView?>(R.id.imgv_eye_mode_switch)?.setImageResource(R.drawable.ic_switch_turn_off)
                this.actionCallback?.onSecondaryAction()
            }
            trackEvent("click", "", "eye_mode")
        }
    }

     /**
      * Picks one tracker call in order of precedence. A "show" event always reports both flags.
      * Otherwise a non-empty followSystemRef reports follow-system, then a non-empty eyeModeRef
      * reports eye protection, and when both are empty it falls back to the combined report. For
      * example, trackEvent("click", "", "eye_mode") reaches the eye-protection call. The index is
      * 0 when no activity is set.
      */
     fun trackEvent(event: String, followSystemRef: String? = "", eyeModeRef: String? = ""
    ) {
        val index = this.activity?.let { ReaderUtils.getActivityIndex(it) } ?: 0
        if (TextUtils.equals("show", event)) {
            ReaderEventTracker.INSTANCE.trackLightnessSetting(
                event,
                this.followSystem,
                this.eyeMode,
                index
            )
            return
        } else if (!TextUtils.isEmpty(followSystemRef)) {
            ReaderEventTracker.INSTANCE.trackFollowSystemSetting(
                event,
                this.followSystem,
                index
            )
            return
        } else if (!TextUtils.isEmpty(eyeModeRef)) {
            ReaderEventTracker.INSTANCE.trackEyeProtectionSetting(
                event,
                this.eyeMode,
                index
            )
            return
        } else {
            ReaderEventTracker.INSTANCE.trackLightnessSetting(
                event,
                this.followSystem,
                this.eyeMode,
                index
            )
            return
        }
    }

    /**
     * Acts only when the drag ends, so each gesture stores and reports a single value instead of
     * one per progress step.
     */
    class BrightnessSeekListener(private val owner: NPReadingBrightnessView) :
        SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(
            seekBar: SeekBar?,
            progress: Int,
            fromUser: Boolean
        ) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // Falls back to 50 when the callback gets no SeekBar.
            val value = seekBar?.progress ?: 50
            // If the follow-system switch was checked, unchecking it below fires its listener.
            // That listener writes follow-system false again, sends the slider value to
            // onItemAction a second time and logs a follow_system click.
            owner.followSystem = false
            ReadSettings.INSTANCE.setBrightProgress(value)
            owner.actionCallback?.onItemAction(value)
            owner.findViewById<SwitchMaterial?>(R.id.sm_follow_system_switch)?.isChecked = false
            ReadSettings.INSTANCE.setBrightFollowSystem(false)
        }
    }
}
