// Stand-in for the cms ad SDK's ad settings (the SDK's core is not in the project): ids, tracking urls and the video
// settings of one served ad, as the SDK's rewarded video screen reads them.
package com.android.cms.ads;

import java.util.List;

public class AdConfig {
    public String adId;
    public String creativeId;
    public List<String> impressionUrls;
    public List<String> completeTrackingUrls;
    public VideoInfo videoInfo;

    public static class VideoInfo {
        public int countdown;
        public String clickUrl;
        public List<String> trackingUrls;
    }
}
