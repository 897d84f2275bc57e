/*
 * Lets the signed-in user view and change the gender and birthday on their profile, then save
 * them. initView reads the stored user from AccountManager, fills the avatar, nickname, gender and
 * birthday, and builds the date picker. The gender lives in the genderCode field and the chosen
 * birthday lives only in the etBirthday text. Both are read back by saveUserInfo and sent to the
 * presenter, which answers through onUserInfoLoaded. setupBirthdayPicker must run before a
 * birthday click, or datePicker stays null and the click shows nothing.
 */
package com.teltavik.fiction.read.story.book.naccount.view

import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.AppContextHolder as AppContext
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.google.android.material.datepicker.MaterialDatePicker
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.common.base.mvp.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.DateUtils
import app.discover.adapter.DensityUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import app.discover.adapter.AccountEventReporter
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo
import com.teltavik.fiction.read.story.book.naccount.presenter.AccountInfoSettingPresenter
import com.teltavik.fiction.read.story.book.naccount.presenter.AccountInfoSettingView
import com.teltavik.fiction.read.story.book.naccount.view.widget.NPGenderFragment
import com.dorvitec.business.utils.NetworkUtils
import app.discover.adapter.GenderPickListener
import app.discover.adapter.Gender
import app.discover.adapter.PrivacyDetailBuilder
import app.discover.adapter.ClickSpanHelper
import app.discover.adapter.ImageLoader
import app.discover.adapter.Logger
import app.discover.adapter.PreferenceHelper
import com.teltavik.fiction.read.story.book.databinding.ActivityNpAccountInfoSettingBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class NPAccountInfoSettingActivity : BaseMvpActivity<AccountInfoSettingPresenter, ActivityNpAccountInfoSettingBinding>(), AccountInfoSettingView, View.OnClickListener {
    /**
     * Stays null until setupBirthdayPicker builds it, and stays null if that build throws, so
     * birthday clicks then only log an event.
     */
    private var datePicker: MaterialDatePicker<Long>? = null
    /**
     * Taken from the "SOURCE" intent extra, with empty when absent, and passed as the source
     * argument of every tracking call here.
     */
    private var source: String? = ""
    /**
     * A Gender code, or -1 when no user is stored; showGender and the save request both read it.
     */
    private var genderCode: Int = -1
    private val tag:String = "NPAccountInfoSetting"

    override fun initData(bundle: Bundle?) {
    }

    override fun initListener() {
        binding.tvGender.setOnClickListener(this)
        binding.layoutGender.setOnClickListener(this)
        binding.etBirthday?.setOnClickListener(this)
        binding.layoutBirthday.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
    }

    override fun initView() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
        // Stores empty rather than null when the extra is missing, so later uses never see null
        // from here.
        source = intent?.getStringExtra("SOURCE") ?: ""
        AccountEventReporter.INSTANCE.trackProfileShow(source ?: "")
        // Sets the flag on every opening of the page, whether or not anything is saved.
        PreferenceHelper.getInstance().putBoolean("SET_PROFILE", true)

        // Posts LOGIN_EMAIL on the app event bus each time the view is set up; what reacts to it
        // is outside this class.
        jumpToEmailLogin()

        val userInfo = AccountManager.getInstance().getUserInfo()
        if (userInfo != null) {
            // Avatar, nickname and a picker preset to the stored birthday are set only when a user
            // exists; otherwise the picker gets 0, which selects the default year.
            userInfo.let { userInfo ->
                ImageLoader.with(applicationContext).asBitmap().load(userInfo.avatar).centerCrop().placeholder(R.drawable.defaultAvatar)
                    .into(object : BitmapImageViewTarget(binding.ivAvatar) {
                        // Shows the avatar as a circle
                        override fun setResource(resource: Bitmap?) {
                            // The plain bitmap is set first, then replaced by a circular drawable
                            // built from the same bitmap.
                            super.setResource(resource)
                            val drawable = RoundedBitmapDrawableFactory.create(resources, resource)
                            drawable.isCircular = true
                            binding.ivAvatar.setImageDrawable(drawable)
                        }
                    })
                setupBirthdayPicker(userInfo.birthday)
                val name = userInfo.nickname ?: ""
                binding.tvNickname.text = name
            }
        } else {
            setupBirthdayPicker(0L)
        }
        // Reads the user again instead of reusing userInfo, so a missing user leaves genderCode at
        // -1.
        genderCode = AccountManager.getInstance().getUserInfo()?.gender ?: -1
        showGender()
        showBirthday()
        showPrivacyText()
    }

    override fun createPresenter(): AccountInfoSettingPresenter {
        return AccountInfoSettingPresenter()
    }

    override fun createViewBinding(): ActivityNpAccountInfoSettingBinding {
        return ActivityNpAccountInfoSettingBinding.inflate(layoutInflater)
    }

    private fun jumpToEmailLogin(){
        EventBus.post(AppEvent.LOGIN_EMAIL)
    }

    private fun showBirthday() {
        val userInfo = AccountManager.getInstance().getUserInfo()
        userInfo?.let { info ->
            val buffer = info.birthday
            // Birthday is a yyyyMMdd number, and 0 or negative means none is set, so the field is
            // left empty.
            if (buffer > 0) {
                // The number is turned back into eight digits, parsed with a fixed yyyyMMdd
                // pattern, and shown in the DateUtils display format. A parse failure is only
                // logged.
                val month = buffer.toString()
                try {
                    val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
                    val date = sdf.parse(month)
                    binding.etBirthday?.setText(DateUtils.formatDate(date))
                } catch (e: Exception) {
                    Logger.error(tag, "parse Date error:$e")
                }
            }
        }
    }

    private fun showGender(){
        // Unknown, -1 and any other code all show the "secret" label, so the label never stays
        // blank.
        when (genderCode) {
            Gender.GENDER_WOMAN.genderCode -> {
                binding.tvGender.text = resources.getString(R.string.genderFemale)
            }
            Gender.GENDER_MAN.genderCode -> {
                binding.tvGender.text = resources.getString(R.string.genderMale)
            }
            Gender.GENDER_UNKOWN.genderCode -> {
                binding.tvGender.text = resources.getString(R.string.genderSecret)
            }
            else -> {
                binding.tvGender.text = resources.getString(R.string.genderSecret)
            }
        }
    }

    private fun setupBirthdayPicker(birthday: Long) {
        // Without a stored birthday, preselect Dec 31 of the year sixteen years ago
        val calendarMax = DateUtils.getYear(System.currentTimeMillis()) - 16
        // For current year Y the default string is (Y-16) followed by 1231, in the same yyyyMMdd
        // shape as a stored birthday.
        val maxDate = "${calendarMax}1231"
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val defaultDate = if (birthday != 0L) birthday.toString() else maxDate
        try {
            val calendar = Calendar.getInstance()
            // Parsing gives local midnight of that day.
            calendar.time = sdf.parse(defaultDate)!!
            val time = calendar.timeInMillis
            // The picker expects the selection as UTC millis
            val selection = time + TimeZone.getDefault().getOffset(time)
            datePicker = MaterialDatePicker.Builder.datePicker()
                .setTheme(R.style.MaterialCalendarTheme)
                .setTitleText("Select date")
                .setSelection(selection)
                .build()
        } catch (e: Exception) {
        }
        // On confirm, the raw zone offset is taken back off the UTC selection before formatting,
        // so the field text shows the local date.
        datePicker?.addOnPositiveButtonClickListener { selection ->
            binding.etBirthday?.setText(DateUtils.formatMillis(selection - TimeZone.getDefault().rawOffset))
        }
    }

    private fun saveUserInfo() {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            val failed = getString(R.string.networkError)
            SnackbarHelper.showMessage(this, failed)
            return
        }
        AccountEventReporter.INSTANCE.trackProfileYesClick("click_save", source ?: "")
        // Starts from the stored birthday, so saving without touching the field keeps it
        // unchanged.
        var birthday: Long = 0
        val userInstance = AccountManager.getInstance().getUserInfo()
        userInstance?.let { instance ->
            birthday = instance.birthday
        }
        var text = binding.etBirthday?.text.toString()
        // Only text containing dashes is treated as a new date. Removing the dashes turns a
        // yyyy-MM-dd string into the stored yyyyMMdd number.
        if(text.isNotEmpty() && text.contains("-")){
            text = text.replace("-", "")
            birthday = text.toLong()
        }
        Logger.info(tag, "genderCode is $genderCode,userBirthday is $birthday")
        // Sends both values together; the result comes back through onUserInfoLoaded.
        presenter?.updateUserInfo(genderCode, birthday)
    }

    private fun showPrivacyText(){
        val fullText = resources.getString(R.string.privacyAgreement)
        // Passes the agreement text length minus one, together with the policy label, to
        // ClickSpanHelper. The callback opens a PrivacyDetailBuilder dialog built from the policy
        // URL string resource.
        val subStrLength = fullText.length - 1
        val text = resources.getString(R.string.privacyPolicy)

        ClickSpanHelper.INSTANCE.showClickableText(this, binding.tvUserPrivacy, subStrLength , text ) {
            val privacyDialogBuilder = PrivacyDetailBuilder(this, resources.getString(R.string.privacyPolicyUrl))
            privacyDialogBuilder.setTitle(resources.getString(R.string.privacyPolicyTitle))
            privacyDialogBuilder.show()
        }
    }

    override fun onUserInfoLoaded(user: NPLoginUserInfo?) {
        // A non-null user means the update succeeded, so the presenter refreshes the stored info
        // and the page closes. A null user leaves the page open and shows a save-failed snackbar
        // raised 60dp.
        user?.let {
            presenter?.refreshUserInfo()
            closePage()
        } ?: SnackbarHelper.showSnackbar(binding.scrollView, resources.getString(R.string.saveFailed), DensityUtils.dpToPx(this, 60f), false, false, "", null)
    }

    override fun onBackClick() {
        // Both back and skip log their own click name before closing through the same closePage
        // path.
        AccountEventReporter.INSTANCE.trackProfileYesClick("click_back", source ?: "")
        closePage()
    }

    /**
     * These overrides set the toolbar for the base activity: toolbar and back arrow are shown, the
     * skip action is hidden.
     */
    override fun isSkipVisible(): Boolean {
        return  false
    }

    override fun onSkipClick() {
        AccountEventReporter.INSTANCE.trackProfileYesClick("click_skip", source ?: "")
        closePage()
    }

    override fun isBackVisible(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return getString(R.string.accountInfoTitle)
    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutGender, R.id.tvGender -> {
                AccountEventReporter.INSTANCE.trackProfileYesClick("click_gender", source ?: "")
                // Opens the gender sheet preset to the current genderCode. The picked code updates
                // both the field and the label here, so saving sends the new choice.
                NPGenderFragment.show(supportFragmentManager, genderCode, object : GenderPickListener{
                    override fun onGenderPicked(genderCode: Int) {
                        if (genderCode == Gender.GENDER_MAN.genderCode) {
                            this@NPAccountInfoSettingActivity.genderCode = Gender.GENDER_MAN.genderCode
                            binding.tvGender.text = resources.getString(R.string.genderMale)
                            AccountEventReporter.INSTANCE.trackProfileYesClickAgain("click_gender_m", source ?: "")
                        } else if (genderCode == Gender.GENDER_WOMAN.genderCode) {
                            this@NPAccountInfoSettingActivity.genderCode = Gender.GENDER_WOMAN.genderCode
                            binding.tvGender.text = resources.getString(R.string.genderFemale)
                            AccountEventReporter.INSTANCE.trackProfileYesClickAgain("click_gender_f", source ?: "")
                        } else if (genderCode == Gender.GENDER_UNKOWN.genderCode) {
                            this@NPAccountInfoSettingActivity.genderCode = Gender.GENDER_UNKOWN.genderCode
                            binding.tvGender.text = resources.getString(R.string.genderSecret)
                            AccountEventReporter.INSTANCE.trackProfileYesClickAgain("click_gender_s", source ?: "")
                        } else {
                            this@NPAccountInfoSettingActivity.genderCode = Gender.GENDER_UNKOWN.genderCode
                            binding.tvGender.text = resources.getString(R.string.genderSecret)
                        }
                    }
                })
            }
            R.id.layoutBirthday, R.id.etBirthday -> {
                // Showing a DialogFragment that is already added throws, and the check also skips
                // a finishing activity. The click is tracked even when nothing is shown.
                if (datePicker != null && !datePicker!!.isAdded && (!isFinishing)) {
                    datePicker?.show(supportFragmentManager, "MaterialDatePicker")
                }
                AccountEventReporter.INSTANCE.trackProfileYesClick("click_birth", source ?: "")
            }
            R.id.tvSave -> {
                // The save only goes ahead when a network is available; otherwise a network error
                // message is shown and nothing is sent.
                saveUserInfo()
            }
        }
    }

    companion object
}
