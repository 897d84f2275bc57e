package app.discover.adapter;

import app.discover.adapter.cft;
import app.discover.adapter.fpw;
import app.discover.adapter.fqc;

/**
 * Request body carrying the user's email. The cft annotations give the sent keys.
 */
public final class EmailRequest {
   @cft(mvm = "campaign")
   private String campaign;
   @cft(mvm = "time_zone")
   private final String timeZone;
   @cft(mvm = "user_email")
   private String userEmail;

   public EmailRequest(String campaign, String timeZone, String userEmail) {
      fqc.mvn(campaign, "campaign");
      fqc.mvn(timeZone, "timeZone");
      this.campaign = campaign;
      this.timeZone = timeZone;
      this.userEmail = userEmail;
   }

   // Applies the default time zone chosen by the mask bits.
   public EmailRequest(String campaign, String timeZone, String userEmail, int mask, fpw marker) {
      this(campaign, (mask & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, userEmail);
   }

   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof EmailRequest)) {
         return false;
      } else {
         EmailRequest other = (EmailRequest)object;
         if (!fqc.mvm(this.campaign, other.campaign)) {
            return false;
         } else if (!fqc.mvm(this.timeZone, other.timeZone)) {
            return false;
         } else {
            return fqc.mvm(this.userEmail, other.userEmail);
         }
      }
   }

   /**
    * Combines the same three fields that equals compares. A null userEmail contributes 0.
    */
   public int hashCode() {
      byte zero = 0;
      int campaignHash = this.campaign.hashCode();
      int timeZoneHash = this.timeZone.hashCode();
      String email = this.userEmail;
      int emailHash = zero;
      if (email != null) {
         emailHash = email.hashCode();
      }

      return (campaignHash * 31 + timeZoneHash) * 31 + emailHash;
   }

   public String toString() {
      String campaign = this.campaign;
      String timeZone = this.timeZone;
      String userEmail = this.userEmail;
      return "NPEmailRequest(campaign=" + campaign + ", timeZone=" + timeZone + ", userEmail=" + userEmail + ")";
   }
}
