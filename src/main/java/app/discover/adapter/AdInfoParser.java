/*
 * Extracts an ad key from the text of MaxAd.toString by splitting it twice and keeping one piece,
 * and returns the key in an AdInfo together with any error message. The result is always logged,
 * and a failure is also reported through DebugLog.logAndReport.
 */
package app.discover.adapter;

import com.applovin.mediation.MaxAd;

/**
 * 负责解析广告的工具类
 */
public class AdInfoParser {
    /**
     * 日志输出所用的标签。
     */
    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * 解析广告信息的方法，从广告的字符串表示中截取key。
     * @param ad 广告实例，用于获取广告信息。
     * @return 解析后的 AdInfo 对象。
     */
    public static AdInfo parseAdInfo(MaxAd ad) {
        AdInfo adInfo = new AdInfo();
        // A null ad leaves both fields null, but the result is still logged and returned.
        if (ad != null) {
            // If a split yields too few pieces, the index error is caught here, so the caller gets
            // a null adKey and the exception's message.
            try {
                String rawAdInfo = ad.toString();
                String[] parts = rawAdInfo.split(StringDecryptor.decrypt(""));

                // Keeps the text before the first outer separator, then the piece after the first
                // inner separator within it.
                String eventId = parts[0].split(StringDecryptor.decrypt(""))[1];
                adInfo.adKey = eventId;
            } catch (Exception e) {
                //把错误信息记录到AdInfo的error属性中
                DebugLog.logAndReport(TAG, StringDecryptor.decrypt(""), e.getMessage());
                adInfo.error = e.getMessage();
            }
        }
        DebugLog.logAlways(TAG, StringDecryptor.decrypt("") + adInfo.toString());
        return adInfo;
    }

    /**
     * AdInfo类用于存储广告信息的对象。
     * 包含键值信息和错误信息。
     */
    public static class AdInfo {
        /**
         * 广告的key
         */
        public String adKey;
        /**
         * 错误信息
         */
        public String error;

        /**
         * 重写 toString 方法，方便打印 AdInfo 类的对象。
         * @return 返回广告信息的字符串表示。
         */
        @Override
        public String toString() {
            // Null fields appear as the text null through string concatenation.
            return StringDecryptor.decrypt("") + adKey
                    + StringDecryptor.decrypt("") + error + StringDecryptor.decrypt("");
        }
    }
}
