/*
 * Request body for a sampling upload. The type and batch are serialised with Gson, then passed
 * through CipherHelper.digest into the single data field.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

public class SamplingRequest {

    public static class RequestInfo {

        @SerializedName("type")
        String type;

        @SerializedName("info")
        String info;

        RequestInfo(String t, String i) {
            type = t;
            info = i;
        }

    }

    public static SamplingRequest create(String type, String info) {
        SamplingRequest request = new SamplingRequest();
        // Only data is serialised for the server; the type and info exist only inside the digested
        // JSON.
        request.data = CipherHelper.digest(GsonHolder.getGson().toJson(new RequestInfo(type, info)));
        return request;
    }

    @SerializedName("data")
    public String data;

}
