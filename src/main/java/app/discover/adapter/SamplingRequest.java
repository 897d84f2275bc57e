package app.discover.adapter;

public class SamplingRequest {

    public static class RequestInfo {

        @JsonField(name = "type")
        String type;

        @JsonField(name = "info")
        String info;

        RequestInfo(String t, String i) {
            type = t;
            info = i;
        }

    }

    public static SamplingRequest create(String type, String info) {
        SamplingRequest request = new SamplingRequest();
        request.data = CipherHelper.digest(GsonHolder.getGson().toJson(new RequestInfo(type, info)));
        return request;
    }

    @JsonField(name = "data")
    public String data;

}
