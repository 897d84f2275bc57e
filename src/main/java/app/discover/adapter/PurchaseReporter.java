/*
 * Builds analytics events for coin purchases, purchase restores and API requests, and sends each
 * through ScreenEventTracker as a map of parameters. A single shared instance holds two static
 * values: a fallback SKU token set by setSkuToken, and a session id that reportPurchase creates on
 * first use and refreshSessionId replaces, so every purchase event carries the same session id
 * until a refresh. The static reportPurchase and reportRestore variants take a bit mask that swaps
 * chosen arguments for defaults before calling the instance methods. API start and end events
 * share one event name and add network type, reachability and a VPN flag, all read at call time.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import retrofit2.HttpException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class PurchaseReporter {
    public static final PurchaseReporter instance = new PurchaseReporter();

    /**
     * Fallback for sku_token when reportPurchase gets an empty token. It stays until setSkuToken
     * replaces it, including with null.
     */
    private static String skuToken;
    /**
     * Shared by all purchase events. reportRestore takes its own session id argument and does not
     * read this field.
     */
    private static String sessionId;

    private PurchaseReporter() {
    }

    public final void setSkuToken(String token) {
        skuToken = token;
    }

    public final void refreshSessionId() {
        sessionId = generateSessionId();
    }

    /**
     * Defaulting entry point: a set bit in mask swaps one argument for its default before
     * delegating. For example, mask 8 | 128 forces sku type "inapp" and bookId -1, which
     * reportPurchase then leaves out. Bits 1, 2, 4 and 16 change nothing here, and arg is ignored.
     */
    public static void reportPurchase(
            PurchaseReporter reporter,
            String action,
            String source,
            String skuId,
            String skuType2,
            String skuToken2,
            String orderToken,
            String orderId,
            int bookId,
            int chapterId,
            String result,
            String error,
            int loginState,
            int gpState,
            int itemOwned,
            String discountStatus,
            int bgCheck,
            int bonusAmount,
            int ecpmDowngrade,
            int mask,
            Object arg) {
        skuType2 = ((mask & 8) != 0) ? "inapp" : skuType2;
        orderToken = ((mask & 32) != 0) ? null : orderToken;
        orderId = ((mask & 64) != 0) ? null : orderId;
        bookId = ((mask & 128) != 0) ? -1 : bookId;
        chapterId = ((mask & 256) != 0) ? -1 : chapterId;
        result = ((mask & 512) != 0) ? null : result;
        error = ((mask & 1024) != 0) ? null : error;
        loginState = ((mask & 2048) != 0) ? -1 : loginState;
        gpState = ((mask & 4096) != 0) ? -1 : gpState;
        itemOwned = ((mask & 8192) != 0) ? -1 : itemOwned;
        discountStatus = ((mask & 16384) != 0) ? "none_discount" : discountStatus;
        bgCheck = ((mask & 32768) != 0) ? -1 : bgCheck;
        bonusAmount = ((65536 & mask) != 0) ? -1 : bonusAmount;
        ecpmDowngrade = ((mask & 131072) != 0) ? -1 : ecpmDowngrade;
        reporter.reportPurchase(
                action,
                source,
                skuId,
                skuType2,
                skuToken2,
                orderToken,
                orderId,
                bookId,
                chapterId,
                result,
                error,
                loginState,
                gpState,
                itemOwned,
                discountStatus,
                bgCheck,
                bonusAmount,
                ecpmDowngrade
        );
    }

    /**
     * Adds action, source, sku id, sku type, sku token, session id, both balances and discount
     * status to every event, with empty strings for null texts. The remaining fields appear only
     * when they carry a value, so -1 (or 0 where noted below) means absent.
     */
    public final void reportPurchase(
            String action,
            String source,
            String skuId,
            String skuType2,
            String skuToken2,
            String orderToken,
            String orderId,
            int bookId,
            int chapterId,
            String result,
            String error,
            int loginState,
            int gpState,
            int itemOwned,
            String discountStatus,
            int bgCheck,
            int bonusAmount,
            int ecpmDowngrade
    ) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();

        params.put("action", action == null ? "" : action);
        params.put("source", source == null ? "" : source);
        params.put("sku_id", skuId == null ? "" : skuId);
        params.put("sku_type", skuType2 == null ? "" : skuType2);

        // Token order is the argument if non-empty, then the stored skuToken, then an empty
        // string. An empty stored token is still sent as is.
        if (!TextUtils.isEmpty(skuToken2)) {
            params.put("sku_token", skuToken2);
        } else if (skuToken != null) {
            params.put("sku_token", skuToken);
        } else {
            params.put("sku_token", "");
        }

        if (!TextUtils.isEmpty(orderToken)) {
            params.put("order_token", orderToken);
        }
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }

        // Lazily starts a session on the first purchase report, so later reports reuse the id
        // until refreshSessionId is called.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = instance.generateSessionId();
        }
        params.put("session_id", sessionId == null ? "" : sessionId);
        // Ids are sent only when positive, so both -1 and 0 leave them out.
        if (bookId > 0) {
            params.put("book_id", bookId);
        }
        if (chapterId > 0) {
            params.put("chapter_id", chapterId);
        }
        if (!TextUtils.isEmpty(result)) {
            params.put("result", result);
        }
        if (!TextUtils.isEmpty(error)) {
            params.put("error", error);
        }
        // These flags accept 0 as a real value and are dropped only when negative.
        if (loginState >= 0) {
            params.put("login_status", loginState);
        }
        if (gpState >= 0) {
            params.put("gp_status", gpState);
        }
        if (itemOwned >= 0) {
            params.put("item_owned", itemOwned);
        }
        if (bgCheck >= 0) {
            params.put("bg_check", bgCheck);
        }
        // Unlike the flags above, 0 counts as absent for the bonus and downgrade values.
        if (bonusAmount > 0) {
            params.put("bonus_amount", bonusAmount);
        }
        if (ecpmDowngrade > 0) {
            params.put("ecpm_downgrade", ecpmDowngrade);
        }

        // Balances are read from the default KeyValueStore at report time, fall back to 0 when
        // never stored, and are always sent.
        int rcoinsBalance = KeyValueStore.Companion.getDefault().getInt("np_rcoins_balance", 0);
        int starBalance = KeyValueStore.Companion.getDefault().getInt("np_star_balance", 0);

        params.put("balance_rcoin", rcoinsBalance);
        params.put("balance_star", starBalance);
        params.put("discount_status", discountStatus == null ? "none_discount" : discountStatus);

        analytics.track("rcoin_purchase", params);
    }

    /**
     * Same mask scheme as reportPurchase but with its own bit layout: 8 defaults sku type to
     * "inapp", 64 clears orderId, 128 clears result and 256 clears error. The other bits and arg
     * have no effect.
     */
    public static void reportRestore(
            PurchaseReporter reporter,
            String action,
            String source,
            String skuId,
            String skuType2,
            String orderToken,
            String sessionId,
            String orderId,
            String result,
            String error,
            int mask,
            Object arg
    ) {
        skuType2 = ((mask & 8) != 0) ? "inapp" : skuType2;
        orderId = ((mask & 64) != 0) ? null : orderId;
        result = ((mask & 128) != 0) ? null : result;
        error = ((mask & 256) != 0) ? null : error;
        reporter.reportRestore(action, source, skuId, skuType2, orderToken, sessionId, orderId, result, error);
    }

    public final void reportRestore(
            String action,
            String source,
            String skuId,
            String skuType2,
            String orderToken,
            String sessionId,
            String orderId,
            String result,
            String error
    ) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();

        params.put("action", action == null ? "" : action);
        params.put("source", source == null ? "" : source);
        params.put("sku_id", skuId == null ? "" : skuId);
        params.put("sku_type", skuType2 == null ? "" : skuType2);

        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }
        // Unlike purchase events, session id and order token are always present here, as empty
        // strings when null.
        params.put("session_id", sessionId == null ? "" : sessionId);
        params.put("order_token", orderToken == null ? "" : orderToken);
        if (!TextUtils.isEmpty(result)) {
            params.put("result", result);
        }
        if (!TextUtils.isEmpty(error)) {
            params.put("error", error);
        }

        analytics.track("rcoins_purchase_restore", params);
    }

    /**
     * Concatenates the current millisecond time with a random number from 1000 to 9999 inclusive.
     * A time of 123456 and a draw of 4821 give "1234564821", and the suffix always has four
     * digits.
     */
    public final String generateSessionId() {
        long timestamp = System.currentTimeMillis();
        int random = RangesKt.random(new IntRange(1000, 9999), (Random) Random.Default);
        return timestamp + "" + random;
    }

    public final void reportApiStart(String path) {
        Intrinsics.checkNotNullParameter(path, "path");

        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();

        params.put("path", path);
        params.put("status", "begin");
        // Network details are sampled at each call, so begin and end events for one request can
        // report different values.
        params.put("network_type", instance.getNetworkType());
        params.put("net_status", instance.isNetworkAvailable());
        params.put("use_vpn", IpAddressHelper.INSTANCE.isNetworkConnected());

        analytics.track("api_request", params);
    }

    /**
     * Emits the matching "end" record under the same api_request event name as reportApiStart. The
     * boolean status becomes result 1 or 0.
     */
    public final void reportApiEnd(
            String path,
            String params,
            boolean status,
            long duration,
            int errorCode,
            String errorInfo,
            long respTime,
            boolean isFinished
    ) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(errorInfo, "errorInfo");

        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> paramMap = new HashMap<>();

        paramMap.put("path", path);
        paramMap.put("status", "end");
        paramMap.put("params", params);
        paramMap.put("result", status ? 1 : 0);
        paramMap.put("duration", duration);
        paramMap.put("error_code", errorCode);
        paramMap.put("error_info", errorInfo);
        paramMap.put("net_status", instance.isNetworkAvailable());
        paramMap.put("network_type", instance.getNetworkType());
        paramMap.put("res_time", respTime);
        paramMap.put("page_finish", isFinished);
        paramMap.put("use_vpn", IpAddressHelper.INSTANCE.isNetworkConnected());

        analytics.track("api_request", paramMap);
    }

    /**
     * Compares the resolver's code with each of its category constants in turn and returns the
     * first matching label, or "unknown" when none match.
     */
    private String getNetworkType() {
        Context context = AppContextHolder.INSTANCE.getContext();
        int networkType = NetworkTypeResolver.INSTANCE.getNetworkType(context);

        return networkType == NetworkTypeResolver.INSTANCE.getNetwork2G() ? "2G" :
                networkType == NetworkTypeResolver.INSTANCE.getNetwork3G() ? "3G" :
                        networkType == NetworkTypeResolver.INSTANCE.getNetwork4G() ? "4G" :
                                networkType == NetworkTypeResolver.INSTANCE.getNetworkOther() ? "wwan" :
                                        networkType == NetworkTypeResolver.INSTANCE.getNetworkWifi() ? "wifi" :
                                                networkType == NetworkTypeResolver.INSTANCE.getNetworkNone() ? "none" :
                                                        "unknown";
    }

    private boolean isNetworkAvailable() {
        Context context = AppContextHolder.INSTANCE.getContext();
        return DeviceUtils.INSTANCE.isNetworkAvailable(context);
    }

    /**
     * Returns the HTTP status for HttpException, the API error code for ApiResponseException, and -1
     * otherwise.
     */
    public final int getErrorCode4(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");

        if (error instanceof HttpException) {
            return ((HttpException) error).code();
        }
        if (error instanceof ApiResponseException) {
            return ((ApiResponseException) error).getErrorCode();
        }
        return -1;
    }

    /**
     * Only ApiResponseException supplies a response time; every other error gives -1.
     */
    public final long getRespTime3(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");

        // HttpException is tested first, so any error that is also an HttpException yields -1 even
        // if it passes the second test.
        return !(error instanceof HttpException) && error instanceof ApiResponseException
                ? ((ApiResponseException) error).getRespTime()
                : -1L;
    }
}
