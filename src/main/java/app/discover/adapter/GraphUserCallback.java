package app.discover.adapter;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginPlatUserInfo;

import org.json.JSONObject;

/**
 * Reads the Facebook Graph "/me" answer (id, name, email, picture) into the platform user, with
 * the current access token as its third-party token. A failed request or an empty answer hands on
 * null.
 */
public final class GraphUserCallback {
    private final Listener listener;

    public interface Listener {
        void onUserInfo(NPLoginPlatUserInfo info);
    }

    public GraphUserCallback(Listener listener) {
        this.listener = listener;
    }

    public final GraphRequest.Callback getCallback() {
        return this::onCompleted;
    }

    private void onCompleted(GraphResponse response) {
        JSONObject me = response == null || response.getError() != null ? null : response.getJSONObject();
        if (me == null) {
            listener.onUserInfo(null);
            return;
        }
        AccessToken token = AccessToken.Companion.getCurrentAccessToken();
        JSONObject picture = me.optJSONObject("picture");
        JSONObject pictureData = picture == null ? null : picture.optJSONObject("data");
        listener.onUserInfo(new NPLoginPlatUserInfo(OAuthPlatform.FACEBOOK.getPlatformName(), me.optString("id", null),
                token == null ? null : token.getToken(), me.optString("name", null),
                pictureData == null ? null : pictureData.optString("url", null), me.optString("email", null)));
    }
}
