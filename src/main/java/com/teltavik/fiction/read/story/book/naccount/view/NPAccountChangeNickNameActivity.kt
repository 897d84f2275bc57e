/*
 * Lets a signed-in user edit their nickname and submit it through the presenter. The screen is
 * opened through start, which passes the current nickname and an optional tip as intent extras,
 * and initView uses them to prefill the page. A text watcher keeps the length counter and the save
 * button state in step with the input. Saving builds a new user object from the stored account
 * fields plus the typed name, shows loading and hands the object to the presenter, whose result
 * comes back in onNicknameSaved. Page views, save taps and back presses are each reported as a
 * nickname_page analytics event.
 */
package com.teltavik.fiction.read.story.book.naccount.view

import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.databinding.NPAccountChangeNickNameBinding
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo
import com.teltavik.fiction.read.story.book.naccount.presenter.AccountInfoPresenter
import com.teltavik.fiction.read.story.book.naccount.presenter.AccountInfoView
import app.discover.adapter.ScreenEventTracker as Analytics
import app.discover.adapter.Gender
import java.util.HashMap

class NPAccountChangeNickNameActivity : BaseMvpActivity<AccountInfoPresenter, NPAccountChangeNickNameBinding>(),
    AccountInfoView {

    override fun getToolbarTitle(): String = getString(R.string.DESC)

    override fun initData(savedInstanceState: Bundle?) {}

    override fun bindListeners() {
        binding.let { b ->
            b.etNickname.addTextChangedListener(object : android.text.TextWatcher {
                override fun afterTextChanged(s: android.text.Editable?) {
                    // The empty check and the counter both use the trimmed text, so a field of
                    // only spaces counts as empty and shows 0. For example, "  Ann " shows 3.
                    val nickName = s.toString().trim()
                    if (TextUtils.isEmpty(nickName)) {
                        b.tvCount.text = "0"
                        b.tvCount.setTextColor(Color.parseColor("#D8D8D8"))
                        b.vLine.setBackgroundColor(Color.parseColor("#5680FA"))
                        // An empty input disables the save button, so a blank nickname cannot be
                        // submitted from it.
                        updateSaveButtonState(false)
                    } else {
                        updateSaveButtonState(true)
                        b.tvCount.text = nickName.length.toString()
                        if (nickName.length >= 20) {
                            b.tvCount.setTextColor(Color.parseColor("#D8D8D8"))
                            b.vLine.setBackgroundColor(Color.parseColor("#5680FA"))
                        } else {
                            b.tvCount.setTextColor(Color.parseColor("#D8D8D8"))
                            b.vLine.setBackgroundColor(Color.parseColor("#5680FA"))
                        }
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })

            b.tvSave.setOnClickListener { v ->
                val realNickName = b.etNickname.text
                // The confirm flag "1" marks a save tap, and the back paths send "0" in the same
                // event. This event is logged before the request, whatever its outcome.
                trackNicknameEvent("click", realNickName?.toString(), "1")

                val loginUserInfo = AccountManager.getInstance().getUserInfo()
                // Only the identity, gender and birthday fields are copied from the stored
                // account. A missing gender falls back to the unselected code and a missing
                // birthday to 0, and with no stored account every id field is null.
                val userInfo = NPLoginUserInfo(
                    uuid = loginUserInfo?.uuid,
                    openid = loginUserInfo?.openid,
                    unionid = loginUserInfo?.unionid,
                    sessionKey = loginUserInfo?.sessionKey,
                    loginSource = loginUserInfo?.loginSource,
                    gender = loginUserInfo?.gender ?: Gender.GENDER_UNSELECTED.genderCode,
                    birthday = loginUserInfo?.birthday ?: 0L,
                )
                // The name is sent as typed, without trimming, even though the counter and the
                // empty check use the trimmed text.
                userInfo.nickName = b.etNickname.text?.toString()
                // Loading starts here and is stopped in onNicknameSaved on both success and
                // failure.
                presenter?.startLoading("")
                presenter?.updateUserInfo(userInfo)
            }

            b.ivClear.setOnClickListener { v ->
                b.etNickname.setText("")
                b.tvCount.text = "0"
                updateSaveButtonState(false)
                b.vLine.setBackgroundColor(Color.parseColor("#5680FA"))
            }
        }
    }

    /**
     * The background, text color, enabled flag and clickable flag are switched together, so the
     * button looks and acts disabled at the same time.
     */
    private fun updateSaveButtonState(enabled: Boolean) {
        binding.let { b ->
            if (enabled) {
                b.tvSave.setBackgroundResource(R.drawable.bgSaveEnabled)
                b.tvSave.setTextColor(Color.parseColor("#ffffff"))
            } else {
                b.tvSave.setBackgroundResource(R.drawable.bgSaveDisabled)
                b.tvSave.setTextColor(Color.parseColor("#5680FA"))
            }
            b.tvSave.isEnabled = enabled
            b.tvSave.isClickable = enabled
        }
    }

    override fun initView() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }

        // Missing extras become empty strings, so the prefill step and the tip step below are
        // simply skipped.
        val nickName = intent?.getStringExtra("NICK_NAME") ?: ""
        val nickNameTips = intent?.getStringExtra("NICK_NAME_TIPS") ?: ""
        // Pre-fill the input field with the passed-in nickname
        if (!TextUtils.isEmpty(nickName)) {
            binding.let { b ->
                b.etNickname.setText(nickName)
                try {
                    // Puts the cursor after the prefilled name. Any exception from setSelection is
                    // only printed, so the screen still opens.
                    b.etNickname.setSelection(nickName.length)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                b.tvCount.text = nickName.length.toString()
                updateSaveButtonState(true)
            }
        }
        if (!TextUtils.isEmpty(nickNameTips)) {
            binding.let { b ->
                b.tvTips.text = nickNameTips
            }
        }

        binding.let { b ->
            toggleKeyboard(b.etNickname, isHidden = false)
        }
        // Enter nickname page event
        trackNicknameEvent("show", "", "")
    }

    override fun createPresenter() = AccountInfoPresenter()

    override fun createBinding() = NPAccountChangeNickNameBinding.inflate(layoutInflater)


    companion object {
        // A null context does nothing. A null name or tip is stored as a null extra and read back
        // as an empty string in initView.
        fun start(context: Context?, name: String? ,tips: String?) {
            if (context == null) return
            context.startActivity(
                Intent(context, NPAccountChangeNickNameActivity::class.java).apply {
                    putExtra("NICK_NAME", name)
                    putExtra("NICK_NAME_TIPS", tips)
                }
            )
        }
    }

    override fun onRefreshed(success: Boolean) {}

    override fun onNicknameSaved(userInfo: NPLoginUserInfo?) {
        // A null result means the update failed: the user stays on the page and sees a snackbar on
        // the root layout. Any other result closes the screen.
        if(userInfo == null){
            SnackbarHelper.showSnackbar(
                binding.llRoot,
                getString(R.string.nicknameSaveFailed),
                DensityUtils.dpToPx(this, 60f),
                false,
                false,
                "",
                null
            )
        }else{
            finish()
        }
        presenter?.stopLoading()
    }

    /**
     * When isHidden is true, the keyboard is hidden for the view's window. When it is false, the
     * view gets focus first, because showSoftInput works only on the focused view.
     */
    private fun toggleKeyboard(view: View?, isHidden: Boolean) {
        if (view == null) return
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (isHidden) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            view.requestFocus()
            imm.showSoftInput(view, 0)
        }
    }

    override fun isTitleBarHidden(): Boolean = false

    override fun isBackEnabled(): Boolean = true

    override fun onBackPressed() {
        super.onBackPressed()
        // Back button => confirm = 0
        trackNicknameEvent("click", binding.etNickname.text?.toString(), "0")
    }

    override fun onBackClick() {
        super.onBackClick()
        // Title back arrow => confirm = 0
        trackNicknameEvent("click", binding.etNickname.text?.toString(), "0")
    }

    /**
     * An empty or null nickname or confirm value is left out of the properties, not sent as an
     * empty string. So the page-show event carries only the action.
     */
    private fun trackNicknameEvent(action: String, recordNickname: String?, clickConfirm: String?) {
        val props = HashMap<String, String>()
        props["action"] = action
        if (!TextUtils.isEmpty(recordNickname)) {
            props["revise_record"] = recordNickname ?: ""
        }
        if (!TextUtils.isEmpty(clickConfirm)) {
            props["click_save"] = clickConfirm ?: ""
        }
        Analytics.track("nickname_page", props)
    }
}
