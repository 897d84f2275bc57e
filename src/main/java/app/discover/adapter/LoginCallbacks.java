package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

public interface LoginCallbacks {

    /**
     * View callbacks for login state and loaded user info, looked up by LoginPresenter.
     */
    interface Callback2 extends BaseView {
        void onLoginStateChanged(boolean isTrue);

        void onUserInfoLoaded(NPLoginUserInfo info);
    }

}
