package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

public interface ProfileCallbacks {
    /**
     * Only onLoginVerified must be implemented. The other events default to doing nothing.
     */
    interface Listener extends BaseView {

        default void onLoginStateChanged(boolean isTrue) {
        }

        default void onUserInfoLoaded(NPLoginUserInfo info) {
        }

        default void onUserInfoUpdated(NPLoginUserInfo info) {
        }

         void onLoginVerified(boolean isTrue);

    }
}
