/*
 * Plugs the Notsy network into BidMachine header bidding for banner, interstitial and rewarded
 * formats. Initialization checks that GAM is present, parses the "waterfall_configurations" JSON
 * array into one config per ad format, starts NotsyManager and begins caching. At bid time it
 * reserves the most expensive cached Notsy ad for the requested unit and returns its ad unit id,
 * score and price as bid parameters. A lost or cleared auction releases that reservation, so an ad
 * stays reserved only while its bid is still open. Creating the unified ad objects is left to the
 * Notsy banner, interstitial and rewarded classes.
 */
package io.bidmachine.ads.networks.notsy;

import android.content.Context;
import android.text.TextUtils;

import io.bidmachine.AdsFormat;
import io.bidmachine.AdsType;
import io.bidmachine.ContextProvider;
import io.bidmachine.HeaderBiddingAdRequestParams;
import io.bidmachine.HeaderBiddingAdapter;
import io.bidmachine.HeaderBiddingCollectParamsCallback;
import io.bidmachine.InitializationParams;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.NetworkConfigParams;
import io.bidmachine.NetworkInitializationCallback;
import io.bidmachine.unified.UnifiedAdRequestParams;
import io.bidmachine.unified.UnifiedBannerAd;
import io.bidmachine.unified.UnifiedFullscreenAd;
import io.bidmachine.utils.BMError;

import java.util.HashMap;
import java.util.Map;

import app.discover.adapter.NotsyBanner;
import app.discover.adapter.NotsyInterstitial;
import app.discover.adapter.NotsyManager;
import app.discover.adapter.NotsyRewarded;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NotsyAdapter.class
 * <p>
 * Class which adapts Notsy network to use as header bidding.
 */
class NotsyAdapter extends HeaderBiddingAdapter {

    NotsyAdapter() {
        // Registers the network as "notsy" with two version strings, the value 16 and the three ad
        // types this adapter can create.
        super("notsy",
                "20.6.0",
                "2.3.3.6",
                16,
                new AdsType[]{
                        AdsType.Banner,
                        AdsType.Interstitial,
                        AdsType.Rewarded
                });
    }

    @Override
    public UnifiedBannerAd createBanner() {
        return new NotsyBanner();
    }

    @Override
    public UnifiedFullscreenAd createInterstitial() {
        return new NotsyInterstitial();
    }

    @Override
    public UnifiedFullscreenAd createRewarded() {
        return new NotsyRewarded();
    }


    @Override
    public boolean isNetworkInitialized(ContextProvider contextProvider) throws Throwable {
        // Reports NotsyManager's own state, so BidMachine can skip onNetworkInitialize once Notsy
        // has been set up.
        return NotsyManager.isInitialized();
    }

    @Override
    public void onNetworkInitialize(ContextProvider contextProvider,
                                    InitializationParams initializationParams,
                                    NetworkConfigParams networkConfigParams,
                                    NetworkInitializationCallback callback) throws Throwable {
        // Failure checks run in order: GAM presence, then a missing config string, then a config
        // that parses to nothing. The first failure returns before NotsyManager.init.
        Context context = contextProvider.getApplicationContext();
        if (!NotsyManager.isGAMPresent(context)) {
            callback.onFail("GAM is absent or used unsupported version");
            return;
        }
        // Retrieve params which are needed to initialize Notsy
        String json = networkConfigParams.removeFromNetworkParams("waterfall_configurations");
        if (TextUtils.isEmpty(json)) {
            callback.onFail(String.format("%s not provided", "waterfall_configurations"));
            return;
        }
        Map<AdsFormat, NotsyTypeConfig> configMap = toNotsyTypeConfigMap(json);
        // Null means the JSON could not be parsed; empty means no entry produced a config. Both
        // cases get the same "is empty" message.
        if (configMap == null || configMap.isEmpty()) {
            callback.onFail(String.format("%s is empty", "waterfall_configurations"));
            return;
        }
        // agent may be null when the key is absent; it is passed on unchecked.
        String agent = networkConfigParams.removeFromNetworkParams("request_agent");
        String overrideParam = networkConfigParams.removeFromNetworkParams("override_callbacks");
        // Only "true" in any letter case gives true; an absent value (null) or any other text
        // gives false.
        boolean overrideCallbacks = Boolean.parseBoolean(overrideParam);

        // Initialize Notsy network and start caching ads
        NotsyManager.init(context, configMap, agent, overrideCallbacks);
        // The no-argument cache call is made once at init; later bid requests top up only their
        // own format.
        NotsyManager.cache();
        callback.onSuccess();
    }


    @Override
    public void onCollectHeaderBiddingParams(ContextProvider contextProvider,
                                             UnifiedAdRequestParams adParams,
                                             NetworkAdUnit networkAdUnit,
                                             HeaderBiddingAdRequestParams headerBiddingAdRequestParams,
                                             HeaderBiddingCollectParamsCallback collectParamsCallback) throws Throwable {
        String unitId = networkAdUnit.getMediationParameter("ad_unit_id");
        if (TextUtils.isEmpty(unitId)) {
            collectParamsCallback.onCollectFail(BMError.adapterGetsParameter("ad_unit_id"));
            return;
        }
        // The reservation is tied to networkAdUnit, which is why onLossAuction and clearAuction
        // can release it with only that unit.
        NotsyUnitData notsyUnitData = NotsyManager.reserveMostExpensiveNotsyAd(networkAdUnit, unitId);
        // Caching for the requested format runs before the null check, so a refill starts even
        // when no idle ad was found.
        NotsyManager.cache(adParams.getAdRequestParameters().getAdsFormat());
        if (notsyUnitData == null) {
            collectParamsCallback.onCollectFail(BMError.adapter("Can't find idle ad"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ad_unit_id", notsyUnitData.getAdUnitId());
        // Score and price are sent as String.valueOf text, e.g. a price of 1.5 becomes "1.5".
        params.put("score", String.valueOf(notsyUnitData.getScore()));
        params.put("price", String.valueOf(notsyUnitData.getPrice()));
        collectParamsCallback.onCollectFinished(params);
    }

    @Override
    public void onLossAuction(NetworkAdUnit networkAdUnit) throws Throwable {
        // Releasing on loss lets the reserved ad be offered again in a later auction.
        NotsyManager.unReserveNotsyAd(networkAdUnit);
    }

    @Override
    public void clearAuction(NetworkAdUnit networkAdUnit) throws Throwable {
        // Same release as on loss, so an auction cleared without a result does not keep an ad
        // reserved.
        NotsyManager.unReserveNotsyAd(networkAdUnit);
    }

    /**
     * Turns a JSON array into a map keyed by ad format. Non-object entries and entries the factory
     * rejects are skipped. A later entry for the same format replaces an earlier one: two banner
     * entries leave one banner config. Any exception, including malformed JSON, returns null
     * instead of a partial map.
     */
    private Map<AdsFormat, NotsyTypeConfig> toNotsyTypeConfigMap(String configJson) {
        Map<AdsFormat, NotsyTypeConfig> configMap = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(configJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    NotsyTypeConfig notsyTypeConfig = NotsyTypeConfig.Factory.create(jsonObject);
                    if (notsyTypeConfig != null) {
                        configMap.put(notsyTypeConfig.getAdsFormat(), notsyTypeConfig);
                    }
                }
            }
            return configMap;
        } catch (Throwable t) {
            return null;
        }
    }
}
