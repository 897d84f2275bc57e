/*
 * Turns a Facebook Graph API user response into an NPLoginPlatUserInfo and hands it to the
 * UserInfoListener given at construction. Callers pass getCallback() to a GraphRequest. When the
 * response arrives, the lambda reads the name, id, email and picture URL, pairs them with the
 * current access token, and reports the result. It reports null when the response body is absent.
 */
package app.discover.adapter;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginPlatUserInfo;

import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookUserInfoCallback {

    /**
     * 回调接口
     */
    public interface UserInfoListener {
        /**
         * Callback after obtaining data
         *
         * @param data User information of NPLoginPlatUserInfo
         */
        void onResult(NPLoginPlatUserInfo data);
    }

    private UserInfoListener mGetUserResponse;

    public FacebookUserInfoCallback(UserInfoListener callback) {
        this.mGetUserResponse = callback;
    }


    /**
     * A JSONException from parseUserInfo leaves data null, so the listener still runs, with null,
     * instead of being skipped.
     */
    private final GraphRequest.Callback  callback = (GraphResponse response) -> {

        NPLoginPlatUserInfo data = null ;

        try {
            if (response.getJSONObject() == null) {
                mGetUserResponse.onResult(null);
                return;
            }
            JSONObject userObject = response.getJSONObject();
            if (userObject == null) {
                return ;
            }
            data = parseUserInfo(userObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mGetUserResponse.onResult(data);

    };


    public GraphRequest.Callback getCallback(){
        return callback;
    }

    /**
     * The picture.data.url and name fields are required and throw if absent. A missing id becomes
     * an empty string and a missing email becomes null. The token is read at parse time, so it is
     * whatever token the SDK holds as current at that moment.
     */
    private NPLoginPlatUserInfo parseUserInfo(JSONObject user) throws JSONException {
        String profile_pic = user.getJSONObject("picture")
                .getJSONObject("data")
                .getString("url");
        String nick_name = user.getString("name");
        String snsid = user.has("id") ? user.getString("id") : "";
        String email = user.has("email") ? user.getString("email") : null;
        return new NPLoginPlatUserInfo(
                OAuthPlatform.FACEBOOK.getPlatformName(),
                snsid,
                AccessToken.Companion.getCurrentAccessToken().getToken(),
                nick_name,
                profile_pic,
                email);
    }
}
