/*
 * Gson request body holding campaign, time_zone and an optional user_email. The mask constructor
 * can supply the time zone. equals and hashCode use all three fields, with a null email counted as
 * hash 0.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EmailRequest {
   @SerializedName("campaign")
   private String campaign;
   @SerializedName("time_zone")
   private final String timeZone;
   @SerializedName("user_email")
   private String userEmail;

   /**
    * campaign and timeZone throw on null; userEmail may be null, in which case Gson by default
    * leaves the key out.
    */
   public EmailRequest(String campaign, String timeZone, String userEmail) {
      Intrinsics.checkNotNullParameter(campaign, "campaign");
      Intrinsics.checkNotNullParameter(timeZone, "timeZone");
      this.campaign = campaign;
      this.timeZone = timeZone;
      this.userEmail = userEmail;
   }

   // Applies the default time zone chosen by the mask bits.
   public EmailRequest(String campaign, String timeZone, String userEmail, int mask, DefaultConstructorMarker marker) {
      // Only bit 2 is honoured, and it replaces timeZone with DateUtils2's current offset;
      // campaign and userEmail always come from the arguments.
      this(campaign, (mask & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, userEmail);
   }

   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof EmailRequest)) {
         return false;
      } else {
         EmailRequest other = (EmailRequest)object;
         if (!Intrinsics.areEqual(this.campaign, other.campaign)) {
            return false;
         } else if (!Intrinsics.areEqual(this.timeZone, other.timeZone)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.userEmail, other.userEmail);
         }
      }
   }

   public int hashCode() {
      byte zero = 0;
      int campaignHash = this.campaign.hashCode();
      int timeZoneHash = this.timeZone.hashCode();
      String email = this.userEmail;
      int emailHash = zero;
      if (email != null) {
         emailHash = email.hashCode();
      }

      // The result is (campaignHash * 31 + timeZoneHash) * 31 + emailHash, with emailHash 0 when
      // the email is null.
      return (campaignHash * 31 + timeZoneHash) * 31 + emailHash;
   }

   public String toString() {
      String campaign = this.campaign;
      String timeZone = this.timeZone;
      String userEmail = this.userEmail;
      return "NPEmailRequest(campaign=" + campaign + ", timeZone=" + timeZone + ", userEmail=" + userEmail + ")";
   }
}
