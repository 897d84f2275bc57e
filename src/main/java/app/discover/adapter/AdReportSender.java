/*
 * Builds JSON records describing a loaded MoPub banner or a displayed or clicked ad, and hands
 * them to the sampling API held by ArmadaConfigApiHolder. Each report method fills a JSONObject
 * under decrypted key strings and returns without reporting on the first JSONException. The object
 * is recorded only when a sampling API is registered. The private constructor leaves INSTANCE as
 * the only way to reach the methods.
 */
package app.discover.adapter;

import com.mopub.mobileads.MoPubView;
import com.mopub.network.AdResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/*
上报广告数据。
该数据不影响广告流程，所以在出错时静默处理。
 */
public final class AdReportSender {
    public static final AdReportSender INSTANCE = new AdReportSender();
    private AdReportSender(){}

    /**
     * 上报加载成功的广告信息
     */
    public final void reportMoPubView(MoPubView moPubView) {
        JSONObject info;
        // A null view produces no report at all.
        if (moPubView == null) {
            return;
        }
        info = new JSONObject();

        try {
            String params = StringDecryptor.decrypt("");
            // The view's load resources become a JSON array that is always present, while the four
            // response fields below are added only when an ad response exists.
            JSONArray resources = new JSONArray(moPubView.getLoadResources());
            info.put(params, resources);

            AdResponse adResponse = moPubView.getAdResponse();
            if (adResponse != null) {
                params = StringDecryptor.decrypt("");
                info.put(params, adResponse.getAdUnitId());
                params = StringDecryptor.decrypt("");
                info.put(params, adResponse.getAdType());
                params = StringDecryptor.decrypt("");
                info.put(params, adResponse.getNetworkType());
                params = StringDecryptor.decrypt("");
                info.put(params, adResponse.getStringBody());
            }
        } catch (JSONException exception) {
            // A JSON failure abandons the whole report rather than sending a partial object.
            return;
        }

        SamplingApi samplingApi = ArmadaConfigApiHolder.INSTANCE.getSamplingApi();
        if (samplingApi != null) {
            String loadStart = StringDecryptor.decrypt("");
            samplingApi.record(loadStart, info);
        }
    }

    /**
     * 上报展示/点击的广告信息
     */
    public final void reportEvent(AdViewController adWrapper) {
        Intrinsics.checkNotNullParameter(adWrapper, StringDecryptor.decrypt(""));
        JSONObject info;
        info = new JSONObject();

        try {
            // Primary and secondary resources go into one two-element array, in that order.
            JSONArray resource = new JSONArray();
            resource.put(adWrapper.getPrimaryResource());
            resource.put(adWrapper.getSecondaryResource());
            String key = StringDecryptor.decrypt("");
            info.put(key, resource);
        } catch (JSONException exception) {
            return;
        }

        // The remaining seven fields are put in a second try block; a failure there also drops the
        // report, even though the resource array was already added.
        String key = StringDecryptor.decrypt("");
        try {
            info.put(key, adWrapper.getPlacement());
            key = StringDecryptor.decrypt("");
            info.put(key, adWrapper.getPlatform());
            key = StringDecryptor.decrypt("");
            info.put(key, adWrapper.getAdUnitId());
            key = StringDecryptor.decrypt("");
            info.put(key, adWrapper.getPriority());
            key = StringDecryptor.decrypt("");
            info.put(key, adWrapper.getLoadTime());
            key = StringDecryptor.decrypt("");
            info.put(key, adWrapper.getShowTime());
            key = StringDecryptor.decrypt("");
            info.put(key, adWrapper.getRevenue());
        } catch (JSONException exception) {
            return;
        }

        SamplingApi samplingApi = ArmadaConfigApiHolder.INSTANCE.getSamplingApi();
        if (samplingApi != null) {
            String eventStart = StringDecryptor.decrypt("");
            samplingApi.record(eventStart, info);
        }
    }
}
