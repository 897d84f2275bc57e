/*
 * Runs the account profile screen: it shows the signed-in user's avatar, nickname, gender,
 * birthday and email link state, and lets the user edit them or log out. initData and onNewIntent
 * first paint the screen from AccountManager's cached userInfo, then ask the presenter to fetch
 * and refresh, and the presenter answers through the AccountInfoView callbacks, which repaint the
 * same rows. Each edit builds a new NPLoginUserInfo that copies the cached user's identity fields,
 * changes one field, and passes it to presenter.saveUserInfo; onUpdateResult then closes the
 * screen or shows an error. The fields gender and nicknameChanged are screen state that several
 * listeners and callbacks read and write.
 */
package com.teltavik.fiction.read.story.book.naccount.view

import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.databinding.AccountInfoBinding
import app.discover.adapter.Gender
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.google.android.material.datepicker.MaterialDatePicker
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.DateUtils
import app.discover.adapter.DensityUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.model.AccountTracker
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo
import com.teltavik.fiction.read.story.book.naccount.presenter.AccountInfoPresenter
import com.teltavik.fiction.read.story.book.naccount.presenter.AccountInfoView
import com.teltavik.fiction.read.story.book.naccount.presenter.AccountLoginCallbacks
import com.teltavik.fiction.read.story.book.naccount.view.widget.NPAccountHeadDialog
import com.teltavik.fiction.read.story.book.naccount.view.widget.NPGenderFragment
import com.teltavik.fiction.read.story.book.naccount.view.widget.NPLogoutDialog
import com.dorvitec.business.utils.NetworkUtils
import app.discover.adapter.ConsentManager
import privacy.PrivacyDialogBuilder
import privacy.PrivacyTextHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import app.discover.adapter.ImageLoader
import app.discover.adapter.AppLogger
import app.discover.adapter.ScreenEventTracker as Analytics
import app.discover.adapter.PreferenceHelper

class NPAccountInfoActivity : BaseMvpActivity<AccountInfoPresenter, AccountInfoBinding>(),
    AccountInfoView {

    companion object {
        /**
         * Does nothing when context is null. The source string travels as the "SOURCE" extra,
         * which initView reads back for the AccountTracker calls.
         */
        fun start(context: Context?, source: String) {
            context ?: return
            context.startActivity(
                Intent(
                    context, NPAccountInfoActivity::class.java
                ).apply {
                    putExtra("SOURCE", source)
                }
            )
        }
    }

    /**
     * Filled in initView from the "SOURCE" extra, and stays empty when the extra is absent.
     */
    private var source = ""
    private val tag = "NPAccountInfo"
    /**
     * Last gender code recorded by applyGender. The gender picker opens with it selected and
     * saveGender sends it.
     */
    private var gender = Gender.GENDER_UNSELECTED.genderCode
    /**
     * Holds userInfo.remark, not the displayed nickname, and is set only in onUserInfoLoaded. It
     * stays empty until that callback runs and is passed as the third argument to the nickname
     * screen.
     */
    private var nickname = ""
    /**
     * Set when the nickname screen opens so that onResume refreshes user info exactly once on
     * return.
     */
    private var nicknameChanged = false

    override val titleText: String get() = getString(R.string.accountInfoTitle)

    override val useDefaultStatusBar = false

    override val shouldShowToolbar = true

    override fun inflateBinding() = AccountInfoBinding.inflate(layoutInflater)

    override fun createPresenter() = AccountInfoPresenter()

    /**
     * Paints the cached user right away so the rows are filled while the presenter loads. The
     * nickname field is not set here because only onUserInfoLoaded fills it.
     */
    override fun initData(savedInstance: Bundle?) {
        if (AccountManager.instance.userInfo != null) {
            AccountManager.instance.userInfo?.let { userInfo ->
                showAvatar(userInfo)
                binding.tvNickname.text = userInfo.nickname
                val bindText = userInfo.bindText
                val birthday = userInfo.birthday
                val userGender = userInfo.gender
                showBindState(userInfo.bindType, bindText)
                showBirthday(birthday)
                applyGender(userGender, false)
                updateEmailState(userInfo)
            }
        }
        // Both requests go out even when no user is cached, and their results come back through
        // the AccountInfoView callbacks below.
        presenter?.fetchUserInfo()
        presenter?.refreshUserInfo()
    }

    override fun initListeners() {
        // Logout runs only from the dialog's confirm button; cancel does nothing.
        binding.tvLogout.setOnClickListener {
            AccountTracker.trackClick("click_logout", source)
            NPLogoutDialog.launcher.show(supportFragmentManager,
                object : NPLogoutDialog.Listener {
                    override fun onCancel() {}
                    override fun onConfirm() {
                        logout()
                    }
                })
        }
        binding.layoutGender.setOnClickListener {
            AccountTracker.trackClick("click_gender", source)
            trackPersonalInfo("click", "gender")
            showGenderPicker()
        }
        binding.layoutBirthday.setOnClickListener {
            AccountTracker.trackClick("click_birth", source)
            trackPersonalInfo("click", "birthday")
            val userInfo = AccountManager.instance.userInfo
            // Passes 0 when there is no cached user or no birthday, and showBirthdayPicker turns 0
            // into its default date.
            showBirthdayPicker(userInfo?.birthday ?: 0)
        }
        binding.layoutEmail.setOnClickListener {
            AccountTracker.trackClick("click_email", source)
            NPAccountInfoLinkEmailActivity.Companion.start(this, source)
        }
        binding.layoutAvatar.setOnClickListener {
            trackPersonalInfo("click", "head")
            val userInfo = AccountManager.instance.userInfo
            val imageUrl = userInfo?.avatarUrl ?: ""
            // The dialog returns the chosen image path. The saved object copies the identity
            // fields, gender and birthday from the cached user, sets avatarUrl to the path and
            // copies nothing else, such as the nickname.
            NPAccountHeadDialog.launcher.show(this, presenter, "profile", imageUrl) { path ->
                val info = AccountManager.instance.userInfo
                NPLoginUserInfo(
                    userId = info?.userId,
                    email = info?.email,
                    phone = info?.phone,
                    areaCode = info?.areaCode,
                    type = info?.type,
                    gender = info?.gender ?: Gender.GENDER_UNSELECTED.genderCode,
                    birthday = info?.birthday ?: 0
                ).apply {
                    avatarUrl = path
                }.also {
                    presenter?.saveUserInfo(it)
                }
            }
        }
        binding.layoutNickname.setOnClickListener {
            trackPersonalInfo("click", "nickname")
            // Set before the nickname screen launches, so the onResume that follows its return
            // sees the flag.
            nicknameChanged = true
            NPAccountChangeNickNameActivity.Companion.start(
                this, binding.tvNickname.text?.toString(), nickname
            )
        }
    }

    /**
     * Only this callback fills the nickname field. onDataUpdated is called even when userInfo is
     * null, and in that case no row changes.
     */
    override fun onUserInfoLoaded(userInfo: NPLoginUserInfo?) {
        if (userInfo != null) {
            showAvatar(userInfo)
            binding.tvNickname.text = userInfo.nickname
            this.nickname = userInfo.remark ?: ""
            applyGender(userInfo.gender, false)
            showBirthday(userInfo.birthday)
            showBindState(userInfo.bindType, userInfo.bindText)
            updateEmailState(userInfo)
        }
        presenter?.onDataUpdated()
    }

    /**
     * A nonzero emailStatus shows the nickname arrow and makes the row enabled and clickable; 0
     * hides the arrow and disables the row, so the nickname screen can then not be opened. For
     * example, emailStatus 1 gives a visible arrow and a tappable row.
     */
    private fun updateEmailState(userInfo: NPLoginUserInfo) {
        if (userInfo.emailStatus != 0) {
            binding.ivNicknameArrow.visibility = View.VISIBLE
        } else {
            binding.ivNicknameArrow.visibility = View.GONE
        }
        binding.layoutNickname.isEnabled = userInfo.emailStatus != 0
        binding.layoutNickname.isClickable = userInfo.emailStatus != 0
    }

    /**
     * A null result shows the load-failed snackbar with a 60dp offset and keeps the rows as they
     * were. Unlike onUserInfoLoaded, this callback never touches the nickname text.
     */
    override fun onUserInfoFetched(userInfo: NPLoginUserInfo?) {
        if (userInfo == null) {
            SnackbarHelper.show(
                binding.layoutRoot,
                getString(R.string.loadFailed),
                DensityUtils.dp2px(this, 60f),
                false,
                false,
                "",
                null
            )
        } else {
            applyGender(userInfo.gender, false)
            showBirthday(userInfo.birthday)
            showBindState(userInfo.bindType, userInfo.bindText)
            showAvatar(userInfo)
            updateEmailState(userInfo)
        }
        presenter?.onDataUpdated()
    }

    /**
     * Success calls finishActivity, and failure shows a snackbar and keeps the screen open. In
     * both cases the SET_PROFILE preference is cleared and onDataUpdated is called.
     */
    override fun onUpdateResult(success: Boolean) {
        if (success) {
            finishActivity()
        } else {
            SnackbarHelper.show(
                binding.layoutRoot,
                getString(R.string.updateFailed),
                DensityUtils.dp2px(this, 60f),
                false,
                false,
                "",
                null
            )
        }
        PreferenceHelper.instance.putBoolean("SET_PROFILE", false)
        presenter?.onDataUpdated()
    }

    /**
     * source is read before trackPersonalInfo and the tracker setup so that later tracking carries
     * it.
     */
    override fun initView() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
        }.init()
        source = intent?.getStringExtra("SOURCE").orEmpty()
        AccountTracker.setSource(source)
        trackPersonalInfo("show", "")
        subscribeLoginEvents()
        setupPrivacyText()
        // Each email that ConsentManager emits is shown as linked (type 1), which also disables
        // the email row.
        ConsentManager.instance.observe(this) { email ->
            showBindState(1, email)
        }
    }

    /**
     * Also called from onNewIntent, so the LOGIN_EMAIL event is dispatched again each time the
     * activity receives a new intent.
     */
    private fun subscribeLoginEvents() {
        EventBus.dispatch(AppEvent.LOGIN_EMAIL)
    }

    /**
     * The selection goes through applyGender with enableEvent true, which records the code and
     * sends tracking but leaves the gender label unchanged for the three known codes; saveGender
     * then sends it. The label changes only when user info is painted again.
     */
    private fun showGenderPicker() {
        NPGenderFragment.launcher.show(supportFragmentManager, gender) { selected ->
            applyGender(selected, true)
            saveGender()
        }
    }

    /**
     * Birthdays are stored as yyyyMMdd digits in a Long. When none is set, the default is the year
     * 18 before the current one followed by "1231".
     */
    private fun showBirthdayPicker(birthday: Long) {
        val currentYear = DateUtils.yearOf(System.currentTimeMillis())
        // Default to December 31st of the year the user turns 18, in the parser's yyyyMMdd form
        val defaultBirthday = (currentYear - 18).toString() + "1231"
        val oriFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val curBirthday = if (birthday != 0L) {
            birthday.toString()
        } else {
            defaultBirthday
        }
        // Any exception thrown in this block, such as a parse failure, is swallowed, and no picker
        // is shown.
        try {
            val calendar = Calendar.getInstance()
            // Parsing gives local midnight. Adding the zone offset makes the millis equal UTC
            // midnight of the same day, which is what MaterialDatePicker selects. In UTC+8, local
            // midnight is 16:00 UTC the day before, and adding 8 hours gives 00:00 UTC of the
            // intended day.
            calendar.time = oriFormat.parse(curBirthday)
            val dateUtc = calendar.timeInMillis
            val offset = TimeZone.getDefault().getOffset(dateUtc)
            val date = dateUtc + offset
            val datePicker =
                MaterialDatePicker.Builder.datePicker()
                    .setTheme(R.style.datePickerTheme)
                    .setTitleText("Select date").setSelection(date).build()
            // The picker returns UTC-midnight millis, and subtracting rawOffset shifts them back
            // before formatting. rawOffset excludes daylight saving, unlike the getOffset used
            // above. saveBirthday accepts the result only if it contains "-".
            datePicker.addOnPositiveButtonClickListener {
                trackBirthday(
                    "click",
                    DateUtils.toDateString(it - TimeZone.getDefault().rawOffset),
                    "1"
                )
                saveBirthday(DateUtils.toDateString(it - TimeZone.getDefault().rawOffset))
            }
            datePicker.addOnNegativeButtonClickListener {
                trackBirthday("click", "", "0")
            }
            // Skips showing when the picker is already added or the activity is finishing, which
            // avoids a fragment transaction on a closing activity.
            if (datePicker.isAdded || isFinishing) return
            datePicker.show(supportFragmentManager, "MaterialDatePicker")
        } catch (e: Exception) {
        }
    }

    /**
     * Loads the avatar as a bitmap with center crop and a placeholder. Once it loads, the default
     * bitmap is replaced by a circular RoundedBitmapDrawable.
     */
    private fun showAvatar(userInfo: NPLoginUserInfo) {
        ImageLoader.with(applicationContext).asBitmap().load(userInfo.avatarUrl).centerCrop()
            .placeholder(R.drawable.avatarPlaceholder).into(object : BitmapImageViewTarget(binding.ivAvatar) {
                override fun setResource(resource: Bitmap?) {
                    super.setResource(resource)
                    val roundDrawable = RoundedBitmapDrawableFactory.create(
                        resources, resource
                    ).apply { isCircular = true }
                    binding.ivAvatar.setImageDrawable(roundDrawable)
                }
            })
    }

    /**
     * Always records the code in gender. For the three known codes, enableEvent false repaints the
     * label and arrow, while true only sends tracking. Any other code counts as unselected and
     * always repaints, whatever the value of enableEvent.
     */
    private fun applyGender(userGender: Int, enableEvent: Boolean) {
        if (userGender == Gender.GENDER_MAN.genderCode) {
            gender = Gender.GENDER_MAN.genderCode
            if (!enableEvent) {
                binding.tvGender.text = resources.getString(R.string.genderMale)
                binding.ivGenderArrow.visibility = View.VISIBLE
            } else {
                AccountTracker.trackEvent("click_gender_m", source)
                trackGender("click", "Male")
            }
        } else if (userGender == Gender.GENDER_WOMAN.genderCode) {
            gender = Gender.GENDER_WOMAN.genderCode
            if (!enableEvent) {
                binding.tvGender.text = resources.getString(R.string.genderFemale)
                binding.ivGenderArrow.visibility = View.VISIBLE
            } else {
                AccountTracker.trackEvent("click_gender_f", source)
                trackGender("click", "Female")
            }
        } else if (userGender == Gender.GENDER_UNKOWN.genderCode) {
            gender = Gender.GENDER_UNKOWN.genderCode
            if (!enableEvent) {
                binding.tvGender.text = resources.getString(R.string.genderPreferNotToAnswer)
                binding.ivGenderArrow.visibility = View.VISIBLE
            } else {
                AccountTracker.trackEvent("click_gender_s", source)
                trackGender("click", "Prefer not to answer")
            }
        } else {
            gender = Gender.GENDER_UNSELECTED.genderCode
            binding.ivGenderArrow.visibility = View.VISIBLE
            binding.tvGender.text = resources.getString(R.string.genderNotSet)
        }

    }

    /**
     * Birthday 0 shows the not-set text. Any other value is parsed as yyyyMMdd with Locale.US and
     * then formatted. If parsing fails, the error is logged and the label keeps its previous text.
     */
    private fun showBirthday(birthday: Long) {
        if (birthday == 0L) {
            binding.ivBirthdayArrow?.visibility = View.VISIBLE
            binding.tvBirthday.text = resources.getString(R.string.birthdayNotSet)
        } else {
            val birthdayStr = birthday.toString()
            try {
                val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
                val date = dateFormat.parse(birthdayStr)
                binding.tvBirthday.text = DateUtils.formatDate(date)
            } catch (e: Exception) {
                AppLogger.error(tag, "parse Date error:$e")
            }
            AppLogger.info(tag, "birthday is $birthdayStr")
            binding.ivBirthdayArrow?.visibility = View.VISIBLE
        }
    }

    /**
     * Type 0 means no email is linked, so the row stays enabled and opens the link-email screen.
     * Any other type shows bindText and disables the row.
     */
    private fun showBindState(type: Int, bindText: String?) {
        if (type == 0) {
            binding.ivEmailArrow.visibility = View.VISIBLE
            binding.tvEmail.text = resources.getString(R.string.emailNotLinked)
            binding.layoutEmail.isEnabled = true
        } else {
            binding.ivEmailArrow.visibility = View.GONE
            binding.tvEmail.text = bindText
            binding.layoutEmail.isEnabled = false
        }
    }

    /**
     * Without network it shows a message and returns, so the presenter is not called. Otherwise it
     * calls clearUserInfo first and then logout.
     */
    private fun logout() {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            SnackbarHelper.showMessage(this, getString(R.string.networkUnavailable))
            return
        }
        presenter?.clearUserInfo("")
        presenter?.logout()
    }

    /**
     * Passes login changes reported by the presenter to AccountLoginCallbacks with this activity
     * as context.
     */
    override fun onLoginStatusChanged(loggedIn: Boolean) {
        AccountLoginCallbacks.notifyStatusChanged(this, loggedIn)
    }

    /**
     * The new object copies the identity fields and birthday. gender is assigned only when it is
     * not the unselected code, and otherwise the object keeps the constructor's own value.
     */
    private fun saveGender() {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            SnackbarHelper.showMessage(this, getString(R.string.networkUnavailable))
            return
        }
        val userInfo = AccountManager.instance.userInfo
        NPLoginUserInfo(
            userId = userInfo?.userId,
            email = userInfo?.email,
            phone = userInfo?.phone,
            areaCode = userInfo?.areaCode,
            type = userInfo?.type,
            birthday = userInfo?.birthday ?: 0
        ).apply {
            if (this@NPAccountInfoActivity.gender != Gender.GENDER_UNSELECTED.genderCode) {
                this.gender = this@NPAccountInfoActivity.gender
            }
            AppLogger.info(tag, "gender is $gender")
            presenter?.saveUserInfo(this)
        }
    }

    /**
     * A picker string with dashes becomes a Long without them. A null, empty or dash-free string
     * leaves birthday at the constructor's value, and the object is still saved.
     */
    private fun saveBirthday(birthday: String?) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            SnackbarHelper.showMessage(this, getString(R.string.networkUnavailable))
            return
        }
        val userInfo = AccountManager.instance.userInfo
        NPLoginUserInfo(
            userId = userInfo?.userId,
            email = userInfo?.email,
            phone = userInfo?.phone,
            areaCode = userInfo?.areaCode,
            type = userInfo?.type,
            gender = userInfo?.gender ?: Gender.GENDER_UNSELECTED.genderCode
        ).apply {
            if (!birthday.isNullOrEmpty() && birthday.contains("-")) {        // "20221010"
                this.birthday = birthday.replace("-", "").toLong()
            }
            AppLogger.info(tag, "userBirthday is ${this.birthday}")
            presenter?.saveUserInfo(this)
        }
    }

    /**
     * Keys with null or empty values are left out. For example, the cancel button sends
     * action=click and click_save=0 with no revise_record.
     */
    private fun trackBirthday(action: String, reviseRecord: String?, clickSave: String?) {
        val map = HashMap<String, String>()
        map["action"] = action
        if (!reviseRecord.isNullOrEmpty()) {
            map["revise_record"] = reviseRecord
        }
        if (!clickSave.isNullOrEmpty()) {
            map["click_save"] = clickSave
        }
        Analytics.trackPage("birthday_page", map)
    }

    /**
     * Sends the gender label chosen in applyGender as revise_record on the gender page.
     */
    private fun trackGender(action: String, reviseRecord: String?) {
        val map = HashMap<String, String>()
        map["action"] = action
        if (!reviseRecord.isNullOrEmpty()) {
            map["revise_record"] = reviseRecord
        }
        Analytics.trackPage("gender_page", map)
    }

    /**
     * An empty clickRecord, as in initView's "show" call, sends only the action key.
     */
    private fun trackPersonalInfo(action: String, clickRecord: String?) {
        val map = HashMap<String, String>()
        map["action"] = action
        if (!clickRecord.isNullOrEmpty()) {
            map["click_record"] = clickRecord
        }
        Analytics.trackPage("personal_information", map)
    }

    /**
     * The back click is tracked before super handles navigation.
     */
    override fun onBackClicked() {
        AccountTracker.trackClick("click_back", source)
        super.onBackClicked()
    }

    /**
     * Repeats initData's repaint and requests for a new intent delivered to this existing
     * instance, and dispatches LOGIN_EMAIL again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        subscribeLoginEvents()
        AccountManager.instance.userInfo?.let { userInfo ->
            binding.tvNickname.text = userInfo.nickname
            showAvatar(userInfo)
            val bindText = userInfo.bindText
            val birthday = userInfo.birthday
            val userGender = userInfo.gender
            showBindState(userInfo.bindType, bindText)
            showBirthday(birthday)
            applyGender(userGender, false)
            updateEmailState(userInfo)
        }
        presenter?.fetchUserInfo()
        presenter?.refreshUserInfo()
    }

    /**
     * The link starts one character before the end of the prefix string, and tapping it opens a
     * dialog with the privacy title and message.
     */
    private fun setupPrivacyText() {
        PrivacyTextHelper.setup(
            context = this,
            textView = binding.tvUserPrivacy,
            linkStartIndex = resources.getString(R.string.privacyPrefix).length - 1,
            linkText = resources.getString(R.string.privacyLink)
        ) {
            val dialog = PrivacyDialogBuilder(this, resources.getString(R.string.privacyMessage))
            dialog.setTitle(resources.getString(R.string.privacyTitle))
            dialog.show()
        }
    }

    /**
     * The flag is cleared before refreshing, so only the first resume after the nickname screen
     * triggers a refetch.
     */
    override fun onResume() {
        super.onResume()
        if (nicknameChanged) {
            nicknameChanged = false
            presenter?.refreshUserInfo()
        }
    }

    /**
     * Removes this activity from the EventBus when it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }
}
