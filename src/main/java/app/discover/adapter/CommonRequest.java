/*
 * Request body that Gson serializes under the @SerializedName keys campaign, limit, offset,
 * is_teen and time_zone. It is built either directly or through the mask constructor, which fills
 * in defaults. equals, hashCode and toString use all five fields.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CommonRequest {
   @SerializedName("campaign")
   private String campaign;
   @SerializedName("limit")
   private int limit;
   @SerializedName("offset")
   private int offset;
   @SerializedName("is_teen")
   private Boolean isTeen;
   @SerializedName("time_zone")
   private final String timeZone;

   /**
    * campaign and timeZone throw on null; isTeen may be null.
    */
   public CommonRequest(String campaign, String timeZone, int limit, int offset, Boolean isTeen) {
      Intrinsics.checkNotNullParameter(campaign, "campaign");
      Intrinsics.checkNotNullParameter(timeZone, "timeZone");
      this.campaign = campaign;
      this.timeZone = timeZone;
      this.limit = limit;
      this.offset = offset;
      this.isTeen = isTeen;
   }

   // Applies the defaults chosen by the mask bits.
   public CommonRequest(String campaign, String timeZone, int limit, int offset, Boolean isTeen, int mask, DefaultConstructorMarker marker) {
      // Bit 2 computes the time zone from DateUtils2 when the object is built, bit 4 sets limit to
      // 100, bit 8 sets offset to 0 and bit 16 sets isTeen to null. Example: mask 6 gives the
      // current offset and limit 100 while keeping the passed offset and isTeen. campaign has no
      // default bit.
      this(campaign,
         (mask & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone,
         (mask & 4) != 0 ? 100 : limit,
         (mask & 8) != 0 ? 0 : offset,
         (mask & 16) != 0 ? null : isTeen);
   }

   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof CommonRequest)) {
         return false;
      } else {
         CommonRequest other = (CommonRequest)object;
         if (!Intrinsics.areEqual(this.campaign, other.campaign)) {
            return false;
         } else if (!Intrinsics.areEqual(this.timeZone, other.timeZone)) {
            return false;
         } else if (this.limit != other.limit) {
            return false;
         } else if (this.offset != other.offset) {
            return false;
         } else {
            return Intrinsics.areEqual(this.isTeen, other.isTeen);
         }
      }
   }

   public int hashCode() {
      byte zero = 0;
      int result = this.campaign.hashCode();
      // Fields are folded with multiplier 31 in declaration order; a null isTeen then adds 0.
      result = (((result * 31 + this.timeZone.hashCode()) * 31 + this.limit) * 31 + this.offset) * 31;
      Boolean teen = this.isTeen;
      int teenHash = zero;
      if (teen != null) {
         teenHash = teen.hashCode();
      }

      return result + teenHash;
   }

   public String toString() {
      String campaign = this.campaign;
      String timeZone = this.timeZone;
      int limit = this.limit;
      int offset = this.offset;
      Boolean isTeen = this.isTeen;
      // The printed label is NPCommonRequest rather than the class name.
      return "NPCommonRequest(campaign=" + campaign + ", timeZone=" + timeZone + ", limit=" + limit + ", offset=" + offset + ", isTeen=" + isTeen + ")";
   }
}
