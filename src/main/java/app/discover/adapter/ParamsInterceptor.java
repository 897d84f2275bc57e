/*
 * Rewrites the JSON body of each POST request before it is sent, keeping the caller's fields and
 * adding attribution, time zone, date and reading fields taken from AppPrefs and KeyValueStore.
 * The body is parsed with ObjectTypeAdapter into a map, copied into a LinkedHashMap, and written
 * back as an application/json body under the same method. Requests of other methods pass through
 * untouched, and if parsing or rebuilding fails the original request is sent as it was.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;

public final class ParamsInterceptor implements Interceptor {
    public static final Companion Companion = new Companion();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        if ("POST".equals(request.method())) {

            // Any failure, such as a body that is not a JSON object, is swallowed here;
            // requestBuilder then still holds the original body, so the request goes out
            // unchanged.
            try {

                String raw = readBody(request.body());

                // Both type tokens describe Map<String, ? extends Object>, so the registered
                // ObjectTypeAdapter reads the whole body and whole numbers stay Integer or Long
                // instead of Gson's default Double.
                Gson gson = (new GsonBuilder()).registerTypeAdapter(new ParamsMapTypeToken().getType(), new ObjectTypeAdapter()).create();
                Map rawParams = gson.fromJson(raw, new ResponseMapTypeToken().getType());
                Map newParams = (Map)(new LinkedHashMap());
                // An empty body parses to null, which still yields a body holding only the added
                // fields.
                if (rawParams != null) {
                    Iterator iterator = rawParams.entrySet().iterator();

                    while(iterator.hasNext()) {
                        java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                        newParams.put(entry.getKey(), entry.getValue());
                    }
                }

                int campaignBookId = AppPrefs.Companion.getInstance().getCampaignBookIdFromInfo();
                String adGroup = AppPrefs.Companion.getInstance().getAdGroup();
                String adSet = AppPrefs.Companion.getInstance().getAdSet();
                String adName = AppPrefs.Companion.getInstance().getAdName();
                String campaign = (AppPrefs.Companion.getInstance()).getCampaignInfo();
                String mediaSource = AppPrefs.Companion.getInstance().getMediaSource();
                int deepReadLastReadNum = AppPrefs.Companion.getInstance().getDeepReadLastReadNum();

                int installAppVersion = KeyValueStore.Companion.get("userInfo").getInt("USER_INSTALL_APP_VERSION", 0);
                // These four overwrite any value the caller sent, but only when a nonzero id or
                // non-empty string is stored.
                if (campaignBookId != 0) {
                    newParams.put("campaign_bid", campaignBookId);
                }

                if (!TextUtils.isEmpty((CharSequence) adSet)) {
                    newParams.put("adset", adSet);
                }

                if (!TextUtils.isEmpty((CharSequence) adName)) {
                    newParams.put("adname", adName);
                }

                if (!TextUtils.isEmpty((CharSequence) adGroup)) {
                    newParams.put("adgroup", adGroup);
                }

                // From here on a field the caller already sent wins; campaign and media_source are
                // added even when stored empty.
                if (!newParams.containsKey("campaign")) {
                    newParams.put("campaign", campaign);
                }

                if (!newParams.containsKey("time_zone")) {
                    newParams.put("time_zone", getTimeZoneOffset());
                }

                if (!newParams.containsKey("media_source")) {
                    newParams.put("media_source", mediaSource);
                }

                if (!newParams.containsKey("install_app_version")) {
                    newParams.put("install_app_version", String.valueOf(installAppVersion));
                }

                if (!newParams.containsKey("date_name")) {
                    newParams.put("date_name", getDateAsInt());
                }

                // Always overwritten; old_rcoin_user is 1 only after the new-user flag is cleared,
                // so with the default flag it is 0.
                newParams.put("deep_read_cnt", deepReadLastReadNum);
                newParams.put("old_rcoin_user", !AppPrefs.Companion.getInstance().isNewRcoinsUser() ? 1 : 0);
                String newBodyString = gson.toJson(newParams);

                RequestBody newBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newBodyString);
                requestBuilder.method(request.method(), newBody);
            } catch (Exception ignored) {
            }
        }

        Response response = chain.proceed(requestBuilder.build());
        return response;
    }

    /**
     * A null body reads as an empty string, and an IOException while copying also leaves it empty.
     */
    private final String readBody(RequestBody body) {
        String paramsStr = "";

        try {
            Buffer paramsBuffer = new Buffer();
            if (body != null) {
                body.writeTo((BufferedSink)paramsBuffer);
            }

            paramsStr = paramsBuffer.readUtf8();
        } catch (IOException ignored) {
        }

        return paramsStr;
    }

    /**
     * Sums Calendar.ZONE_OFFSET (15) and DST_OFFSET (16) in milliseconds and keeps whole hours:
     * -18000000 gives -5 and, with the sign and two-digit padding, GMT-05:00.
     */
    private final String getTimeZoneOffset() {
        Calendar localCalendar = Calendar.getInstance();
        int zoneOffset = localCalendar.get(15);
        int offsetMillis = zoneOffset + localCalendar.get(16);
        long hours = (long)(offsetMillis / 3600000);
        String sign = String.format(Locale.US, "%+03d:00", hours);
        return "GMT" + sign;
    }

    /**
     * Formats today in the device's default time zone as yyyyMMdd and returns it as an eight-digit
     * int, or 0 if parsing fails.
     */
    private final int getDateAsInt() {
        Date now = new Date(System.currentTimeMillis());
        String dateStr = (new SimpleDateFormat("yyyyMMdd", Locale.US)).format(now);
        int dateAsInt = 0;

        try {
            dateAsInt = Integer.parseInt(dateStr);
        } catch (Exception ignored) {
        }

        return dateAsInt;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
