/*
 * Declares a single view callback that receives loaded NPLoginUserInfo.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

public interface UserInfoCallbacks {
    interface Callback2 extends BaseView {
        void onUserInfo(NPLoginUserInfo info);
    }
}
