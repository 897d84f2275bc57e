/*
 * Runs a screen where the user edits their nickname. It opens with the current nickname and a tip
 * text passed as intent extras, fills the field, puts the cursor at the end and raises the
 * keyboard. A text watcher keeps a character counter and the save button's look in step with the
 * trimmed input. Saving builds a profile from the logged-in user with the new nickname and hands
 * it to the presenter, which answers through onUserInfoUpdated. Showing, saving, back and home
 * each send an event for "nickname_page".
 */
package feature.taskcenter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.naccount.R
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import app.discover.adapter.ScreenEventTracker
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.DensityUtils
import app.discover.adapter.Gender
import app.discover.adapter.LoginManager
import app.discover.adapter.MessageToaster
import app.discover.adapter.ProfileCallbacks
import app.discover.adapter.ProfilePresenter

/**
 * The base class binds this screen to a ProfilePresenter, and implementing the listener lets that
 * presenter report save results and loading changes back here.
 */
class NickNameActivity : BaseMvpActivity<ProfilePresenter>(), ProfileCallbacks.Listener {

    companion object Launcher {
        /**
         * A null context is ignored. The extra keys must match the ones read in setupViews.
         */
        fun start(context: Context?, nickName: String?, nickNameTips: String?) {
            if (context == null) return
            val intent = Intent(context, NickNameActivity::class.java)
            intent.putExtra("NICK_NAME", nickName)
            intent.putExtra("NICK_NAME_TIPS", nickNameTips)
            startActivityLogged(context, intent)
        }

        // Logs the call before starting the activity; a null intent is ignored.
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_account_change_nick_name

    override fun createPresenter(): ProfilePresenter {
        return createProfilePresenter()
    }

    protected fun createProfilePresenter(): ProfilePresenter = ProfilePresenter()

    override fun setupViews() {
        // Makes the status bar transparent with dark icons, and lets content draw beneath it
        // because fitsSystemWindows is false.
        ImmersionBar.with(this)
            .apply {
                transparentStatusBar()
                fitsSystemWindows(false)
                statusBarDarkFont(true)
            }.init()
        // Missing extras become empty strings, so the emptiness checks below treat an absent extra
        // and an empty one the same way.
        val nickName = intent?.getStringExtra("NICK_NAME") ?: ""
        val nickNameTips = intent?.getStringExtra("NICK_NAME_TIPS") ?: ""
        if (!TextUtils.isEmpty(nickName)) {
            findViewById<EditText>(R.id.et_input_nick_name)?.setText(nickName)
            // setSelection throws if the position lies past the text the field actually holds, for
            // example when the field shortens what setText received, so the failure is only
            // logged.
            try {
                findViewById<EditText>(R.id.et_input_nick_name)?.setSelection(nickName.length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This prefill counter uses the raw length, so "Ann " shows 4, while the watcher
            // counts trimmed text.
            findViewById<LatoRegularTextView>(R.id.tv_input_nums)?.text = "${nickName.length}"
            setSaveButtonEnabled(true)
        }

        if (!TextUtils.isEmpty(nickNameTips)) {
            findViewById<LatoRegularTextView>(R.id.tv_user_nick_name_tips)?.text = nickNameTips
        }
        // Passing false focuses the field and asks the input method to show the keyboard.
        setKeyboardHidden(findViewById<EditText>(R.id.et_input_nick_name), false)
        // Empty nickname and result mean trackEvent sends only the action key.
        trackEvent("show", "", "")
    }

    override fun initData() {
        findViewById<EditText>(R.id.et_input_nick_name)?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The counter and the save state follow the trimmed text, so "  Bo  " shows 2 and
            // whitespace-only input counts as empty and turns save off.
            override fun afterTextChanged(s: Editable?) {
                val inputNickName = s.toString()
                val remNickName = inputNickName.trim()
                if (TextUtils.isEmpty(remNickName)) {
                    findViewById<LatoRegularTextView>(R.id.tv_input_nums)?.text = "0"
                    findViewById<LatoRegularTextView>(R.id.tv_input_nums)?.setTextColor(Color.parseColor("#D8D8D8"))
                    findViewById<View>(R.id.view_nick_name_bottom_line)?.setBackgroundColor(Color.parseColor("#5680FA"))
                    setSaveButtonEnabled(false)
                } else {
                    setSaveButtonEnabled(true)
                    findViewById<LatoRegularTextView>(R.id.tv_input_nums)?.text = "${remNickName.length}"
                    if (remNickName.length >= 20) {
                        findViewById<LatoRegularTextView>(R.id.tv_input_nums)?.setTextColor(Color.parseColor("#D8D8D8"))
                        findViewById<View>(R.id.view_nick_name_bottom_line)?.setBackgroundColor(Color.parseColor("#5680FA"))
                    } else {
                        findViewById<LatoRegularTextView>(R.id.tv_input_nums)?.setTextColor(Color.parseColor("#D8D8D8"))
                        findViewById<View>(R.id.view_nick_name_bottom_line)?.setBackgroundColor(Color.parseColor("#5680FA"))
                    }
                }
            }

        })

        // Both clicks are routed to private handlers; the save button's clickability is driven by
        // setSaveButtonEnabled.
        findViewById<LatoRegularTextView>(R.id.tv_user_nick_name_save)?.setOnClickListener { v -> onSaveClick(v) }
        findViewById<AppCompatImageView>(R.id.img_clear_input_nick_name)?.setOnClickListener{v -> onClearClick(v)}
    }

    /**
     * Result "1" marks a save, while back and home send "0" for leaving without saving.
     */
    private fun onSaveClick(view: View) {
        val nick = findViewById<EditText>(R.id.et_input_nick_name)?.text?.toString()
        trackEvent("click", nick, "1")
        val userInfo = LoginManager.getInstance().getUserInfo()
        // This rebuilds the profile from the current login. A missing gender falls back to the
        // unselected code, and a missing birthday to 0.
        // Mask 8387040 takes the defaults for every field but the five ids, gender and birthday.
        val info = NPLoginUserInfo(
            userInfo?.getUserId(),
            userInfo?.getTrdUserId(),
            userInfo?.getPlatform(),
            userInfo?.getTrdToken(),
            userInfo?.getUserToken(),
            null, null, 0, null,
            userInfo?.getUserGender() ?: Gender.GENDER_UNSELECTED.getGenderCode(),
            userInfo?.getUserBirthday() ?: 0L,
            0L, false, 0, null, 0, null, null, null, null, false, null, null, 8387040, null
        )
        // The stored nickname is the raw field text, untrimmed, and is set after construction
        // because the constructor call passes null in the nickname slots.
        info.setUserNickName(findViewById<EditText>(R.id.et_input_nick_name)?.text?.toString())
        (presenter as ProfilePresenter?)?.showError("")
        (presenter as ProfilePresenter?)?.saveUserInfo(info)
    }

    /**
     * setText("") also fires the watcher's empty branch, so the counter, button and line updates
     * below repeat that result directly.
     */
    private fun onClearClick(view: View) {
        findViewById<EditText>(R.id.et_input_nick_name)?.setText("")
        findViewById<LatoRegularTextView>(R.id.tv_input_nums)?.text = "0"
        setSaveButtonEnabled(false)
        findViewById<View>(R.id.view_nick_name_bottom_line)?.setBackgroundColor(Color.parseColor("#5680FA"))
    }

    /**
     * A null result is shown as a snackbar 60dp from the bottom of the content layout with the
     * first profile tip, and the screen stays open for another try; a non-null result closes it.
     * The loading indicator is dismissed in both cases.
     */
    override fun onUserInfoUpdated(info: NPLoginUserInfo?) {
        if (info == null) {
            findViewById<LinearLayout>(R.id.view_user_nick_content)?.let {
                MessageToaster.showSnackbar(
                    it,
                    getString(R.string.np_profile_tips_1),
                    DensityUtils.dipToPx(this, 60.0f),
                    false,
                    false,
                    "",
                    null
                )
            }
        } else {
            finish()
        }
        (presenter as ProfilePresenter?)?.dismissLoading()
    }

    override fun getTitleText(): String = getString(R.string.np_trd_login_user_nick)

    /**
     * Sends the nickname as typed at the moment of leaving, with result "0".
     */
    override fun onHomeClick() {
        super.onHomeClick()
        val nick = findViewById<EditText>(R.id.et_input_nick_name)?.text?.toString()
        trackEvent("click", nick, "0")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val nick = findViewById<EditText>(R.id.et_input_nick_name)?.text?.toString()
        trackEvent("click", nick, "0")
    }

    /**
     * A key is added only for a non-empty value, so trackEvent("click", "", "0") sends just
     * "action" and "click_save".
     */
    private fun trackEvent(type: String, nickname: String?, result: String?) {
        val map = hashMapOf<String, Any>("action" to type)
        if (!TextUtils.isEmpty(nickname)) map["revise_record"] = nickname ?: ""
        if (!TextUtils.isEmpty(result)) map["click_save"] = result ?: ""
        ScreenEventTracker.track("nickname_page", map)
    }

    // Hides the soft keyboard when hidden is true, otherwise focuses the view and shows it.
    private fun setKeyboardHidden(view: View?, hidden: Boolean) {
        if (view == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (hidden) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            view.requestFocus()
            imm.showSoftInput(view, 0)
        }
    }

    /**
     * Sets both isEnabled and isClickable, so the disabled style also stops clicks from reaching
     * onSaveClick.
     */
    private fun setSaveButtonEnabled(enabled: Boolean) {
        if (enabled) {
            findViewById<LatoRegularTextView>(R.id.tv_user_nick_name_save)?.setBackgroundResource(R.drawable.shape_rec_circle_login_blue)
            findViewById<LatoRegularTextView>(R.id.tv_user_nick_name_save)?.setTextColor(Color.parseColor("#ffffff"))
        } else {
            findViewById<LatoRegularTextView>(R.id.tv_user_nick_name_save)?.setBackgroundResource(R.drawable.shape_btn_unclick_bg)
            findViewById<LatoRegularTextView>(R.id.tv_user_nick_name_save)?.setTextColor(Color.parseColor("#5680FA"))
        }
        findViewById<LatoRegularTextView>(R.id.tv_user_nick_name_save)?.isEnabled = enabled
        findViewById<LatoRegularTextView>(R.id.tv_user_nick_name_save)?.isClickable = enabled
    }

    override fun shouldShowTopDivider(): Boolean = false

    override fun hasToolbar(): Boolean = true

    /**
     * Each touch is passed to a detection utility before normal dispatch, and only the result of
     * super is returned.
     */
    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Nothing is restored, so after recreation the field keeps only what the views and the intent
     * extras supply.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
    }

    /**
     * Loading changes are ignored here; onUserInfoUpdated hides the loading indicator itself.
     */
    override fun onLoadingChanged(loading: Boolean) {
    }

}
