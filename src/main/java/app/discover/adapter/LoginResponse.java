/*
 * Response body that Gson fills by reflection from the keys err_msg, error_code, user_id,
 * auth_token, register_time and login_type. There is no constructor with arguments and no setter,
 * so the fields change only through deserialization. Getters cover every field except
 * registerTime, which appears only in equals, hashCode and toString.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LoginResponse {
   @SerializedName("err_msg")
   private String msg;
   /**
    * If a key is absent from the JSON, errorCode, registerTime and loginType stay 0 and the string
    * fields stay null.
    */
   @SerializedName("error_code")
   private int errorCode;
   @SerializedName("user_id")
   private String userId;
   @SerializedName("auth_token")
   private String authToken;
   @SerializedName("register_time")
   private long registerTime;
   @SerializedName("login_type")
   private int loginType;

   public final String getMsg() {
      return this.msg;
   }

   public final int getErrorCode() {
      return this.errorCode;
   }

   public final String getUserId() {
      return this.userId;
   }

   public final String getAuthToken() {
      return this.authToken;
   }

   public final int getLoginType() {
      return this.loginType;
   }

   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof LoginResponse)) {
         return false;
      } else {
         LoginResponse other = (LoginResponse)object;
         if (!Intrinsics.areEqual(this.msg, other.msg)) {
            return false;
         } else if (this.errorCode != other.errorCode) {
            return false;
         } else if (!Intrinsics.areEqual(this.userId, other.userId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.authToken, other.authToken)) {
            return false;
         } else if (this.loginType != other.loginType) {
            return false;
         } else {
            return this.registerTime == other.registerTime;
         }
      }
   }

   public int hashCode() {
      int result = this.msg == null ? 0 : this.msg.hashCode();
      // Fields are folded in the order msg, errorCode, userId, authToken, loginType, registerTime,
      // with null strings counted as 0.
      result = (((result * 31 + this.errorCode) * 31 + (this.userId == null ? 0 : this.userId.hashCode())) * 31 + (this.authToken == null ? 0 : this.authToken.hashCode())) * 31;
      return (result + this.loginType) * 31 + Long.hashCode(this.registerTime);
   }

   public String toString() {
      String msg = this.msg;
      int errorCode = this.errorCode;
      String userId = this.userId;
      String authToken = this.authToken;
      int loginType = this.loginType;
      long registerTime = this.registerTime;
      // registerTime is printed under the label registerLoginTime.
      return "NPLoginResponse(msg=" + msg + ", errorCode=" + errorCode + ", userId=" + userId + ", authToken=" + authToken + ", loginType=" + loginType + ", registerLoginTime=" + registerTime + ")";
   }
}
