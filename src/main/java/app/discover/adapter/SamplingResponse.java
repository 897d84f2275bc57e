package app.discover.adapter;

public class SamplingResponse {

    @JsonField(name = "error_code")
    public int errorCode;

    @JsonField(name = "msg")
    public String message;

    @JsonField(name = "data")
    public String data;

    private SamplingRules parsedRules;

    public SamplingRules getRules() {
        if (parsedRules == null) {
            parsedRules = GsonHolder.getGson().fromJson(CipherHelper.encrypt(data), SamplingRules.class);
        }
        return parsedRules;
    }

}
