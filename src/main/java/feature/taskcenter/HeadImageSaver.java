/*
 * Callback that onHeadClicked gives to the avatar dialog. When called with the chosen head image
 * string, it builds a fresh NPLoginUserInfo from the cached user's ids, tokens, gender and
 * birthday, sets the head image on it, and saves it through the activity's presenter.
 */
package feature.taskcenter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

import kotlin.jvm.functions.Function1;
import app.discover.adapter.Gender;
import app.discover.adapter.LoginManager;
import app.discover.adapter.ProfilePresenter;
import kotlin.Unit;

final class HeadImageSaver implements Function1<String, Unit> {
    final AccountInfoActivity activity;

    @Override
    public Unit invoke(String it) {
        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
        // Without a cached user the ids are null, the gender falls back to unselected and the
        // birthday to 0.
        Integer valueOf = userInfo != null ? Integer.valueOf(userInfo.getUserGender()) : null;
        NPLoginUserInfo nPLoginUserInfo = new NPLoginUserInfo(userInfo == null ? null : userInfo.getUserId(), userInfo == null ? null : userInfo.getTrdUserId(),
                userInfo == null ? null : userInfo.getPlatform(), userInfo == null ? null : userInfo.getTrdToken(), userInfo == null ? null : userInfo.getUserToken(),
                null, null, 0, null,
                valueOf == null ? Gender.GENDER_UNSELECTED.getGenderCode() : valueOf.intValue(), userInfo == null ? 0L : userInfo.getUserBirthday(), 0L, false,
                0, null, 0, null, null, null, null, false, null, null, 8387040, null);
        nPLoginUserInfo.setUserHeadImg(it);
        // presenterOf reaches the activity's presenter from outside. A null presenter means
        // nothing is saved.
        ProfilePresenter presenter = AccountInfoActivity.presenterOf(this.activity);
        if (presenter != null) {
            presenter.saveUserInfo(nPLoginUserInfo);
        }
        return Unit.INSTANCE;
    }

    HeadImageSaver(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }
}
