package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

public interface LoginCallbacks {

    /**
     * The verify-email screen, looked up by LoginPresenter: the user info read back after a
     * verification check, and the login state it leads to.
     */
    interface Callback2 extends BaseView {
        default void onLoginStateChanged(boolean isTrue) {
        }

        void onUserInfo(NPLoginUserInfo info);

        default void onLoadingChanged(boolean loading) {
        }
    }

    /**
     * The link-email screen, looked up by LoginPresenter: whether the verification mail went out.
     */
    interface EmailLinkView extends BaseView {
        void onEmailSent(boolean emailSent);

        default void onUserInfoLoaded(NPLoginUserInfo info) {
        }
    }
}
