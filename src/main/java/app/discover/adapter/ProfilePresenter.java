/*
 * Connects the profile screen to AccountInfoModel. View actions call the model, and the model's
 * results come back through the public on* methods to a ProfileCallbacks.Listener. Errors and the
 * end of loading go to the plain BaseView instead. The model is built in the constructor with this
 * presenter, and each forwarding method null-checks its target, so a missing model, listener or
 * view skips the step silently.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPUseAvatarRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProfilePresenter extends BasePresenter<BaseView> {


    private AccountInfoModel model;


    public final void loadData() {
        AccountInfoModel accountInfoModel = this.model;
        if (accountInfoModel != null) {
            accountInfoModel.queryUserInfo();
        }
    }

    /**
     * Signs out through the model with two callbacks: the first reports onLoginVerified(true), the
     * second false, and each returns Unit because the model takes Kotlin functions.
     */
    public  final void verifyLogin() {
        AccountInfoModel accountInfoModel = this.model;
        if (accountInfoModel != null) {
            accountInfoModel.signOut(
                    () -> {
                        ProfileCallbacks.Listener listener = getLoginListener();
                        if (listener != null) {
                            listener.onLoginVerified(true);
                        }
                       return Unit.INSTANCE;
                    },
                    () -> {
                        ProfileCallbacks.Listener listener = getLoginListener();
                        if (listener != null) {
                            listener.onLoginVerified(false);
                        }
                        return Unit.INSTANCE;
                    }
            );
        }
    }

    /**
     * Only unsubscribes the model's pending work; nothing is reloaded here.
     */
    public final void refresh() {
        AccountInfoModel infoModel = this.model;
        if (infoModel != null) {
            infoModel.unsubscribe();
        }
    }

    public final void onLoginStateChanged(boolean isTrue) {
        ProfileCallbacks.Listener listener = this.getLoginListener();
        if (listener != null) {
            listener.onLoginStateChanged(isTrue);
        }
    }

    public final void onUserInfoLoaded(NPLoginUserInfo info) {
        ProfileCallbacks.Listener listener = this.getLoginListener();
        if (listener != null) {
            listener.onUserInfoLoaded(info);
        }
    }

    /**
     * Sends an empty error message to the view before the update starts, then passes the info to
     * the model.
     */
    public final void saveUserInfo(NPLoginUserInfo info) {
        showError$default(this, (String)null, 1, (Object)null);
        AccountInfoModel accountInfoModel = this.model;
        if (accountInfoModel != null) {
            accountInfoModel.updateUserInfo(info);
        }
    }

    public final void onUserInfoUpdated(NPLoginUserInfo info) {
        ProfileCallbacks.Listener listener = this.getLoginListener();
        if (listener != null) {
            listener.onUserInfoUpdated(info);
        }
    }


    public final void uploadAvatar(Function1<? super NPUseAvatarRes, Unit> callBack) {
        Intrinsics.checkNotNullParameter(callBack, "callBack");
       AccountInfoModel avatarModel = this.model;
        if (avatarModel != null) {
            avatarModel.queryUserAvatarConf(callBack);
        }
    }

    /**
     * Follows the same order as saveUserInfo: an empty error to the view first, then
     * updateTeenMode with the checked state and the caller's result callback.
     */
    public final void checkAvatar(boolean isChecked, Function1<? super TeenModeResult, Unit> callBack) {
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        showError$default(this, (String)null, 1, (Object)null);
        AccountInfoModel teenAdapter = this.model;
        if (teenAdapter != null) {
            teenAdapter.updateTeenMode(isChecked, callBack);
        }
    }

    /**
     * Ends loading by reporting onSuccess to the view.
     */
    public final void dismissLoading() {
        BaseView view = this.getView();
        if (view != null) {
            view.onSuccess();
        }
    }

    /**
     * Bit 1 of mask replaces msg with an empty string: with mask 1 a passed "x" is discarded and
     * "" is sent, while with mask 0 "x" is sent unchanged.
     */
    public static void showError$default(ProfilePresenter presenter, String msg, int mask, Object marker) {
        if ((mask & 1) != 0) {
            msg = "";
        }

        presenter.showError(msg);
    }


    public final void showError(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        BaseView view = this.getView();
        if (view != null) {
            view.onError(msg);
        }

    }

    /**
     * Hands the progress callback to the model's fetchFixedEcpm, which reports progress as a
     * Float.
     */
    public final void observeProgress(Function1<? super Float, Unit> progressCallback) {
        AccountInfoModel progressModel = this.model;
        if (progressModel != null) {
            progressModel.fetchFixedEcpm(progressCallback);
        }
    }

    /**
     * The proxy is cast only when it implements Listener; otherwise null is returned, and each
     * listener-facing method skips its call.
     */
    public ProfileCallbacks.Listener getLoginListener() {
        BaseView proxy = this.getProxy(ProfileCallbacks.Listener.class);
        return proxy != null && proxy instanceof ProfileCallbacks.Listener ? (ProfileCallbacks.Listener)proxy : null;
    }

    public ProfilePresenter() {
        this.model = new AccountInfoModel(this);
    }


}
