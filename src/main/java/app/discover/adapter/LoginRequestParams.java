/*
 * Gson request body with account_type and account_token. The constructor rejects null for both,
 * which is why hashCode can call hashCode on each field without null checks.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LoginRequestParams {
   @SerializedName("account_token")
   private final String accountToken;
   @SerializedName("account_type")
   private final String accountType;

   public LoginRequestParams(String accountType, String accountToken) {
      Intrinsics.checkNotNullParameter(accountType, "accountType");
      Intrinsics.checkNotNullParameter(accountToken, "accountToken");
      this.accountType = accountType;
      this.accountToken = accountToken;
   }

   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof LoginRequestParams)) {
         return false;
      } else {
         LoginRequestParams other = (LoginRequestParams)object;
         if (!Intrinsics.areEqual(this.accountType, other.accountType)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.accountToken, other.accountToken);
         }
      }
   }

   public int hashCode() {
      // Computed as accountType.hashCode() * 31 + accountToken.hashCode(), matching the two fields
      // that equals compares.
      return this.accountType.hashCode() * 31 + this.accountToken.hashCode();
   }

   public String toString() {
      String accountType = this.accountType;
      String accountToken = this.accountToken;
      // The printed label is NPLoginRequestParas rather than the class name, so log searches must
      // use that text.
      return "NPLoginRequestParas(accountType=" + accountType + ", accountToken=" + accountToken + ")";
   }
}
