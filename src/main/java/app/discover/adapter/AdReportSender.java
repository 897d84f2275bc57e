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
        if (moPubView == null) {
            return;
        }
        info = new JSONObject();

        try {
            String params = StringCipher.decrypt("");
            JSONArray resources = new JSONArray(moPubView.getLoadResources());
            info.put(params, resources);

            AdResponse adResponse = moPubView.getAdResponse();
            if (adResponse != null) {
                params = StringCipher.decrypt("");
                info.put(params, adResponse.getAdUnitId());
                params = StringCipher.decrypt("");
                info.put(params, adResponse.getAdType());
                params = StringCipher.decrypt("");
                info.put(params, adResponse.getNetworkType());
                params = StringCipher.decrypt("");
                info.put(params, adResponse.getStringBody());
            }
        } catch (JSONException exception) {
            return;
        }

        SamplingApi samplingApi = ArmadaConfigApiHolder.INSTANCE.getSamplingApi();
        if (samplingApi != null) {
            String loadStart = StringCipher.decrypt("");
            samplingApi.sendReport(loadStart, info);
        }
    }

    /**
     * 上报展示/点击的广告信息
     */
    public final void reportEvent(AdViewController adWrapper) {
        Intrinsics.checkNotNullParameter(adWrapper, StringCipher.decrypt(""));
        JSONObject info;
        info = new JSONObject();

        try {
            JSONArray resource = new JSONArray();
            resource.put(adWrapper.getPrimaryResource());
            resource.put(adWrapper.getSecondaryResource());
            String key = StringCipher.decrypt("");
            info.put(key, resource);
        } catch (JSONException exception) {
            return;
        }

        String key = StringCipher.decrypt("");
        try {
            info.put(key, adWrapper.getPlacement());
            key = StringCipher.decrypt("");
            info.put(key, adWrapper.getPlatform());
            key = StringCipher.decrypt("");
            info.put(key, adWrapper.getAdUnitId());
            key = StringCipher.decrypt("");
            info.put(key, adWrapper.getPriority());
            key = StringCipher.decrypt("");
            info.put(key, adWrapper.getLoadTime());
            key = StringCipher.decrypt("");
            info.put(key, adWrapper.getShowTime());
            key = StringCipher.decrypt("");
            info.put(key, adWrapper.getRevenue());
        } catch (JSONException exception) {
            return;
        }

        SamplingApi samplingApi = ArmadaConfigApiHolder.INSTANCE.getSamplingApi();
        if (samplingApi != null) {
            String eventStart = StringCipher.decrypt("");
            samplingApi.sendReport(eventStart, info);
        }
    }
}
