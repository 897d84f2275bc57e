/*
 * Sends the logged-in user's edited gender and birthday to the server and marks the local user as
 * not uploaded until the server confirms. The outcome goes to whichever registered view implements
 * UserInfoContract.View. On success, the server's data is merged into LoginManager's user, saved
 * to the database and passed to that view; on a failed response or an error, the view receives
 * null.
 */
package app.discover.adapter

import android.text.TextUtils
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class UserInfoPresenter : BasePresenter<LoadListener>() {

    /**
     * 修改用户信息
     */
    fun updateUserInfo(gender: Int, birthday: Long) {
        // Without a logged-in user, nothing is sent and no callback fires.
        val userInfo = LoginManager.getInstance().userInfo ?: return
        if (gender != -1) {
            userInfo.userGender = gender
            userInfo.uploadSuccess = false
        } else {
            userInfo.uploadSuccess = true
        }
        if (birthday != 0L) {
            userInfo.userBirthday = birthday
            userInfo.uploadSuccess = false
        } else {
            // uploadSuccess ends true only when neither value changes: gender -1 with birthday 0
            // gives true, gender 1 with birthday 0 gives false, and gender -1 with birthday 5
            // gives false.
            userInfo.uploadSuccess = gender == -1
        }
        // emailFrom depends only on whether an email is already stored for the user.
        if (!TextUtils.isEmpty(userInfo.userEmail)) {
            userInfo.emailFrom = "third_party"
        } else {
            userInfo.emailFrom = "user"
        }
        showMessage()
        val start = System.currentTimeMillis()
        ApiRequestTracker.reportBegin("update_user_info")
        var mSubscribe: Disposable? = null
        // The LoginManager user is edited in place before the call, so the local edits remain even
        // if the upload fails, and uploadSuccess stays as computed above.
        mSubscribe = cUserInfo.updateUserInfo(userInfo).compose(rxSchedulers.transformer()).subscribe(Consumer { response ->
            if (response != null && response.errorCode == 0) {
                //接口返回更新成功后，将数据保存 并更新界面
                LoginManager.getInstance().userInfo?.mergeFrom(response.data)
                //更新成功
                LoginManager.getInstance().userInfo?.uploadSuccess = true
                //保存到数据库
                LoginUserDao.saveLoginUser(LoginManager.getInstance().userInfo?.copy())
                AppLogger.log("NP_CMD_SERVICE", "upload user info success, " + response.errorCode)
                notifyUserInfo(response.data as NPLoginUserInfo)

            } else {
                notifyUserInfo(null)
                AppLogger.log("NP_CMD_SERVICE", "upload user info failed, " + response?.errorCode)
            }
            // A non-zero errorCode is still reported to the tracker as a successful call.
            ApiRequestTracker.reportEnd("update_user_info", userInfo.toString(), true, System.currentTimeMillis() - start, 0, "", response.respTime, isDetached)
            removeDisposable(mSubscribe)
        }, Consumer { throwable ->
            throwable.printStackTrace()
            AppLogger.log("NP_CMD_SERVICE", "upload user info failed, " + throwable.message)
            ApiRequestTracker.reportEnd("update_user_info", userInfo.toString(), false, System.currentTimeMillis() - start, ApiRequestTracker.getErrorCode2(throwable),throwable.message ?: "",
                ApiRequestTracker.getRespTime2(throwable), isDetached)
            notifyUserInfo(null)
            removeDisposable(mSubscribe)
        })
        addDisposable(mSubscribe)
    }

    fun hideLoading() {
        view?.onSuccess()
    }

    /**
     * 结果回调
     *
     */
    fun notifyUserInfo(userInfo: NPLoginUserInfo?) {
        getUserInfoView()?.onUserInfoUpdated(userInfo)
    }

    /**
     * 获取用户信息页面的回调接口
     */
    fun getUserInfoView(): UserInfoContract.View? {
        val listener = findView(UserInfoContract.View::class.java)
        // The result is type-checked again, so callers get null rather than a cast failure when no
        // matching view is registered.
        return if (listener != null && listener is UserInfoContract.View) listener else null
    }

    /**
     * 消息提示
     */
    private fun showMessage(message: String = "") {
        view?.onError(message)
    }
}
