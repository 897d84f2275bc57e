package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

public interface ProfileCallbacks {
    /**
     * What ProfilePresenter reports to its screen. Every event defaults to doing nothing, so a
     * screen implements only the ones it shows.
     */
    interface Listener extends BaseView {

        default void onLoginStateChanged(boolean isTrue) {
        }

        default void onUserInfoLoaded(NPLoginUserInfo info) {
        }

        default void onUserInfoUpdated(NPLoginUserInfo info) {
        }

        /** The outcome of a sign-out (ProfilePresenter.verifyLogin). */
        default void onLoginVerified(boolean isTrue) {
        }

        default void onLoadingChanged(boolean loading) {
        }

        default void saveUserInfo(NPLoginUserInfo info) {
        }

        default void observeProgress(boolean show) {
        }
    }

    /**
     * The close-account screen: closing reports through onLoginStateChanged (ProfilePresenter.refresh).
     */
    interface Callback extends Listener {
        default void onCloseAccountResult(boolean success) {
        }
    }
}
