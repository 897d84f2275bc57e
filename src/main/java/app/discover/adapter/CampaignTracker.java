/*
 * Builds analytics events for the campaign fetch flow. The start event goes to the app's event
 * logger, and the other events go to ScreenEventTracker. Each string argument passed in is
 * replaced by an empty string when null, so those keys are always present. Fetch times come from
 * static fields shared across calls: the facebook time, set through setFacebookFetchTime, is
 * chosen only when the type is exactly "facebook", and otherwise defaultFetchTime is read. The two
 * $default helpers fill omitted arguments from a bit mask and then delegate to the full method.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

public final class CampaignTracker {
   /**
    * Zero until assigned. It is read by the new-result and end events for any type other than
    * "facebook".
    */
   private static long defaultFetchTime;
   private static long facebookFetchTime;
   /**
    * Sent unchanged as media_source_fetch_time by trackFetchEnd.
    */
   private static long mediaSourceFetchTime;
   public static final CampaignTracker INSTANCE = new CampaignTracker();

   private CampaignTracker() {
   }

   public final void setFacebookFetchTime(long time) {
      facebookFetchTime = time;
   }

   /**
    * Each set bit in mask replaces one argument with its default: 4 campaign, 8 campaignId, 16
    * campaignBook, 32 fbUri, 64 isRetargeting=true, 128 type="fb". For example, mask 132 (4|128)
    * nulls campaign, which is later sent as "", sets type to "fb" and keeps the rest.
    */
   public static void trackFetchResultFacebook$default(CampaignTracker tracker, long fetchTime, boolean fetchResult, String campaign, String campaignId, String campaignBook, String fbUri, Boolean isRetargeting, String type, int mask, Object marker) {
      if ((mask & 4) != 0) {
         campaign = (String)null;
      }

      if ((mask & 8) != 0) {
         campaignId = (String)null;
      }

      if ((mask & 16) != 0) {
         campaignBook = (String)null;
      }

      if ((mask & 32) != 0) {
         fbUri = (String)null;
      }

      if ((mask & 64) != 0) {
         isRetargeting = true;
      }

      if ((mask & 128) != 0) {
         type = "fb";
      }

      tracker.trackFetchResultFacebook(fetchTime, fetchResult, campaign, campaignId, campaignBook, fbUri, isRetargeting, type);
   }

   /**
    * The fetch time is the caller's value, not a stored static one. The long and boolean values go
    * into the map boxed.
    */
   public final void trackFetchResultFacebook(long fetchTime, boolean fetchResult, String campaign, String campaignId, String campaignBook, String fbUri, Boolean isRetargeting, String type) {
      Map<String, Object> params = new HashMap<>();
      params.put("novel_fetch_result", fetchResult);
      params.put("novel_fetch_time", fetchTime);
      String value;
      if (campaign == null) {
         value = "";
      } else {
         value = campaign;
      }

      params.put("novel_campaign", value);
      if (campaignId == null) {
         value = "";
      } else {
         value = campaignId;
      }

      params.put("novel_campaign_id", value);
      if (campaignBook == null) {
         value = "";
      } else {
         value = campaignBook;
      }

      params.put("novel_campaign_book", value);
      if (fbUri == null) {
         value = "";
      } else {
         value = fbUri;
      }

      params.put("novel_fb_uri", value);
      if (type == null) {
         value = "";
      } else {
         value = type;
      }

      params.put("novel_type", value);
      // A null isRetargeting is sent as true.
      params.put("novel_is_retargeting", isRetargeting == null ? true : isRetargeting.booleanValue());
      ScreenEventTracker.instance.trackEvent("np_campaign_fetch_result_facebook", params);
   }

   public final void trackFetchStart() {
      AppContextHolder.getEventLogger().log("np_campaign_fetch_start");
   }

   /**
    * Uses the facebook time only for type "facebook". The "fb" default from the $default helper
    * takes the other branch and sends defaultFetchTime.
    */
   public final void trackNewFetchResultFacebook(String campaign, String campaignId, String landingId, String type) {
      HashMap<String, Object> params = new HashMap<>();
      long fetchTime;
      if ("facebook".equals(type)) {
         fetchTime = facebookFetchTime;
      } else {
         fetchTime = defaultFetchTime;
      }

      params.put("novel_fetch_time", fetchTime);
      String value;
      if (campaign == null) {
         value = "";
      } else {
         value = campaign;
      }

      params.put("novel_campaign", value);
      if (campaignId == null) {
         value = "";
      } else {
         value = campaignId;
      }

      params.put("novel_campaign_id", value);
      if (landingId == null) {
         value = "";
      } else {
         value = landingId;
      }

      params.put("novel_landing_id", value);
      if (type == null) {
         value = "";
      } else {
         value = type;
      }

      params.put("novel_type", value);
      ScreenEventTracker.instance.trackEvent("np_campaign_fetch_new_result_facebook", (Map<String, Object>)params);
   }

   public final void trackFetchEnd(String campaign, String campaignBook, String mediaSource, String fetchType) {
      Map<String, Object> params = new HashMap<>();
      long fetchTime;
      if ("facebook".equals(fetchType)) {
         fetchTime = facebookFetchTime;
      } else {
         fetchTime = defaultFetchTime;
      }

      params.put("campaign_fetch_time", fetchTime);
      params.put("media_source_fetch_time", mediaSourceFetchTime);
      String value;
      if (campaign == null) {
         value = "";
      } else {
         value = campaign;
      }

      params.put("campaign", value);
      // adset and adgroup are read from AppPrefs as they are, without null substitution.
      params.put("adset", AppPrefs.Companion.getInstance().getAdSet());
      params.put("adgroup", AppPrefs.Companion.getInstance().getAdGroup());
      if (mediaSource == null) {
         value = "";
      } else {
         value = mediaSource;
      }

      params.put("media_source", value);
      if (campaignBook == null) {
         value = "";
      } else {
         value = campaignBook;
      }

      params.put("campaign_book", value);
      if (fetchType == null) {
         value = "";
      } else {
         value = fetchType;
      }

      params.put("fetch_type", value);
      // Sends the time since the campaign fetch started.
      params.put("start_next_time", System.currentTimeMillis() - LaunchTracker.INSTANCE.getFetchStartTime());
      ScreenEventTracker.instance.trackEvent("np_campaign_fetch_end", params);
   }

   /**
    * Reads campaign, book and media source from CampaignStore rather than from arguments, and
    * sends the book under both bid and campaign_book. campaign and media_source are put in as
    * read, so they can be null. It shares the np_campaign_fetch_end event name with trackFetchEnd
    * but uses a different set of keys.
    */
   public final void trackFetchEndResult(String result) {
      String campaignBook = CampaignStore.INSTANCE.getCampaignBookInfo();
      Map<String, Object> params = new HashMap<>();
      String value;
      if (result == null) {
         value = "";
      } else {
         value = result;
      }

      params.put("result", value);
      if (campaignBook == null) {
         value = "";
      } else {
         value = campaignBook;
      }

      params.put("bid", value);
      params.put("campaign", CampaignStore.INSTANCE.getCampaignInfo());
      params.put("adset", AppPrefs.Companion.getInstance().getAdSet());
      params.put("adgroup", AppPrefs.Companion.getInstance().getAdGroup());
      params.put("media_source", CampaignStore.INSTANCE.getMediaSource());
      if (campaignBook == null) {
         value = "";
      } else {
         value = campaignBook;
      }

      params.put("campaign_book", value);
      ScreenEventTracker.instance.trackEvent("np_campaign_fetch_end", params);
   }

   /**
    * Uses the same mask scheme with bit 1 for campaign, 2 for campaignId, 4 for landingId and 8
    * for type="fb". For example, mask 15 sends an empty campaign, id and landing id, together with
    * defaultFetchTime, because the type is not "facebook".
    */
   public static void trackNewFetchResultFacebook$default(CampaignTracker tracker, String campaign, String campaignId, String landingId, String type, int mask, Object marker) {
      if ((mask & 1) != 0) {
         campaign = (String)null;
      }

      if ((mask & 2) != 0) {
         campaignId = (String)null;
      }

      if ((mask & 4) != 0) {
         landingId = (String)null;
      }

      if ((mask & 8) != 0) {
         type = "fb";
      }

      tracker.trackNewFetchResultFacebook(campaign, campaignId, landingId, type);
   }
}
