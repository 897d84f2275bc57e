/*
 * Handles the HTTP result of one report sent by EventReporter, keeping the params that were sent
 * so a successful reply can store a session id from them.
 */
package app.discover.adapter;

import java.util.Map;

import org.json.JSONObject;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ReportCallback extends AsyncCallback<String> {
    final Map<String, Object> params;

    ReportCallback(Map<String, ? extends Object> params) {
        this.params = (Map<String, Object>) params;
    }

    @Override
    public void onResult(int code, String body) {
        if (AppState.debugMode) AdLog.INSTANCE.debug(StringDecryptor.decrypt("") + body);
        // Status stays -1 when the code is not 200, the body is null or parsing fails.
        int status = -1;
        String msg = "";

        if (code == 200 && body != null) {
            try {
                status = new JSONObject(body).optInt(StringDecryptor.decrypt(""), -1);
                msg = new JSONObject(body).optString(StringDecryptor.decrypt(""));
                // Only a status of zero updates the session, which also stops further sends.
                if (status == 0) EventReporter.callUpdateSession(EventReporter.INSTANCE, params);
            } catch (Exception e) {
                msg = e.getMessage();
                e.printStackTrace();
            }
        }

        // Runs for every result, successful or not, passing the code, the parsed status and the
        // message.
        EventReporter.callNotifyListener(EventReporter.INSTANCE, MapsKt.mapOf(
                TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")),
                TuplesKt.to(StringDecryptor.decrypt(""), code),
                TuplesKt.to(StringDecryptor.decrypt(""), status),
                TuplesKt.to(StringDecryptor.decrypt(""), msg != null ? msg : "")
        ));
    }

    @Override
    public void onError(Exception e) {
        // Transport errors go to reportError, which leaves sending unthrottled.
        EventReporter.callReportError(EventReporter.INSTANCE, e);
    }
}
