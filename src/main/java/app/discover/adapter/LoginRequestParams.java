package app.discover.adapter;

import app.discover.adapter.cft;
import app.discover.adapter.fqc;

/**
 * Login request body made of account type and token. The cft annotations give the sent keys.
 */
public final class LoginRequestParams {
   @cft(mvm = "account_token")
   private final String accountToken;
   @cft(mvm = "account_type")
   private final String accountType;

   public LoginRequestParams(String accountType, String accountToken) {
      fqc.mvn(accountType, "accountType");
      fqc.mvn(accountToken, "accountToken");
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
         if (!fqc.mvm(this.accountType, other.accountType)) {
            return false;
         } else {
            return fqc.mvm(this.accountToken, other.accountToken);
         }
      }
   }

   /**
    * Combines the same two fields that equals compares: accountType hash times 31, plus
    * accountToken hash.
    */
   public int hashCode() {
      return this.accountType.hashCode() * 31 + this.accountToken.hashCode();
   }

   public String toString() {
      String accountType = this.accountType;
      String accountToken = this.accountToken;
      return "NPLoginRequestParas(accountType=" + accountType + ", accountToken=" + accountToken + ")";
   }
}
