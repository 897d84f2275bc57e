/*
 * Returns the FCM token cached in ConfigStore2. When none is cached, it starts an asynchronous
 * fetch, and a successful result is written to the same key for later calls.
 */
package app.discover.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FcmTokenManager {
	public static final FcmTokenManager instance = new FcmTokenManager();

	private FcmTokenManager() {}

	public final String getToken() {
		String token = ConfigStore2.FACTORY.getInstance().getString(FcmMessageHandler.Instance.getTag(), null);
		// This call still returns the empty or null value; only a later getToken sees the fetched
		// token.
		if(TextUtils.isEmpty(token)) {
			try{
				FirebaseMessaging.getInstance().getToken().addOnCompleteListener(cmp -> {
					onTokenComplete(cmp);
				});
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return token;
	}

	/**
	 * A failed fetch stores nothing, so the next getToken asks again.
	 */
	private static final void onTokenComplete(@NonNull Task<String> task) {
		if(!task.isSuccessful()) return;
		final String token = task.getResult();
		ConfigStore2.FACTORY.getInstance().putString(FcmMessageHandler.Instance.getTag(), token);
	}
}
