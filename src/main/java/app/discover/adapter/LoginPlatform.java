/*
 * Contract for a third-party sign-in provider: bind an Activity and callback with login, start
 * with signIn, forward onActivityResult, then release.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Intent;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginPlatUserInfo;

public interface LoginPlatform {
    void release();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void login(Activity activity, LoginCallback<NPLoginPlatUserInfo> callback);

    void signOut();

    void signIn();
}
