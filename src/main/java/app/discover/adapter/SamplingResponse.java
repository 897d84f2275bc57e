/*
 * Server reply to an upload: an error code, a message and an encoded data string.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

public class SamplingResponse {

    @SerializedName("error_code")
    public int errorCode;

    @SerializedName("msg")
    public String message;

    @SerializedName("data")
    public String data;

    private SamplingRules parsedRules;

    public SamplingRules getRules() {
        // data is run through CipherHelper.encrypt and parsed once; later calls return the cached
        // rules.
        if (parsedRules == null) {
            parsedRules = GsonHolder.getGson().fromJson(CipherHelper.encrypt(data), SamplingRules.class);
        }
        return parsedRules;
    }

}
