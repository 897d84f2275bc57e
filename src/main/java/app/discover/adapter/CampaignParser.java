/*
 * Reads values out of campaign tracking strings: a numeric book id after "bid" and a landing type
 * after "_landtype-". It also answers whether campaign info and a positive campaign book count are
 * in CampaignStore, and whether a campaign string is active. Both parsers return null for empty
 * input and an empty string when the match fails. A shared deep-link bean is held statically, and
 * this class exposes reading and clearing it.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.app.NPDeepLinkBean;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CampaignParser {
   private static NPDeepLinkBean deepLinkBean;
   public static final CampaignParser INSTANCE = new CampaignParser();

   private CampaignParser() {
   }

   public final NPDeepLinkBean getDeepLinkBean() {
      return deepLinkBean;
   }

   public final void clearDeepLinkBean() {
      deepLinkBean = null;
   }

   public final String getDetailBidByCampaign(String trackingInfo) {
      if (TextUtils.isEmpty(trackingInfo)) {
         return null;
      }

      try {
         AppLogger.d("np_t_camp_info", "BidInfo is " + trackingInfo);
         // Finds the first "bid" followed by digits and drops the three-letter prefix. For
         // example, "c_bid1234_x" matches "bid1234" and returns "1234". Without a match, group()
         // throws IllegalStateException, which the catch turns into an empty string.
         Matcher matcher = Pattern.compile("(bid)(\\d+)").matcher(trackingInfo);
         boolean found = matcher.find();
         String matchString = matcher.group();
         String bid = matchString.substring(3, matchString.length());
         AppLogger.d("np_t_camp_info", "result is " + found + ",matchString " + matchString + ",bid is " + bid);
         if (this.isNumeric(bid)) {
            return bid;
         }
      } catch (Exception e) {
         AppLogger.e("np_t_camp_info", "getBookIdByCampaign error " + e);
      }

      return "";
   }

   public final String getLandingType(String trackingInfo) {
      if (TextUtils.isEmpty(trackingInfo)) {
         return null;
      }

      try {
         AppLogger.d("np_t_camp_info", "landing type is " + trackingInfo);
         // For example, "x_landtype-A1_y" matches "_landtype-A1", and skipping the ten characters
         // of "_landtype-" leaves "A1". The type stops at the first character that is not a letter
         // or digit. With no match, group() throws and the catch returns "".
         Matcher matcher = Pattern.compile("(_landtype-)([a-zA-Z0-9]+)").matcher(trackingInfo);
         boolean found = matcher.find();
         String matchString = matcher.group();
         AppLogger.d("np_t_camp_info", "matchString is " + matchString);
         String landingType = matchString.substring(10, matchString.length());
         AppLogger.d("np_t_camp_info", "result is " + found + ",matchString " + matchString + ",type is " + landingType);
         return landingType;
      } catch (Exception e) {
         AppLogger.e("np_t_camp_info", "getLandingType error " + e);
         return "";
      }
   }

   /**
    * The pattern is anchored at both ends, so the whole string must be digits; an empty string
    * gives false.
    */
   private final boolean isNumeric(String input) {
      Matcher matcher = Pattern.compile("^[0-9]+$").matcher(input);
      return matcher.find();
   }

   public final String getCampaignInfo() {
      String campaignInfo = CampaignStore.INSTANCE.getCampaignInfo();
      AppLogger.i("np_t_camp_info", "current_camp - " + campaignInfo);
      return TextUtils.isEmpty(campaignInfo) ? null : campaignInfo;
   }

   public final boolean getHasCampaign() {
      boolean hasCampaign;
      if (!TextUtils.isEmpty(CampaignStore.INSTANCE.getCampaignInfo())) {
         hasCampaign = true;
      } else {
         hasCampaign = false;
      }

      return hasCampaign;
   }

   public final boolean getHasCampaignCount() {
      Integer campaignBook = CampaignStore.INSTANCE.getCampaignBookInfoAsInt();
      boolean hasCount;
      // A null stored count is read as 0, so only a count above 0 returns true.
      if ((campaignBook != null ? campaignBook : 0) > 0) {
         hasCount = true;
      } else {
         hasCount = false;
      }

      return hasCount;
   }

   /**
    * A case-insensitive search for "status=0" anywhere in the string. "...&STATUS=0" counts, and
    * so does "status=01", because contains does not look at what follows.
    */
   public final boolean isActiveCampaign(String campaign) {
      boolean active = false;
      if (!TextUtils.isEmpty(campaign)) {
         String lowerCase = campaign.toLowerCase(Locale.ENGLISH);
         active = lowerCase.contains("status=0");
      }

      return active;
   }
}
