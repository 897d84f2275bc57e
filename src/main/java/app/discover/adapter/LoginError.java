/*
 * Holds a failed login's stage text, numeric code and optional message, which
 * AccountEventReporter.trackLoginFailure reads into event fields. The code and stage are fixed at
 * construction; the message is set afterwards.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoginError {
   public static final LoginError.Companion Companion = new LoginError.Companion((DefaultConstructorMarker)null);
   private final int errorCode;
   private final String errorInProgress;
   private String errorMsg;

   public LoginError(String errorInProgress, int errorCode) {
      this.errorInProgress = errorInProgress;
      this.errorCode = errorCode;
   }

   // Applies the defaults chosen by the mask bits.
   public LoginError(String errorInProgress, int errorCode, int mask, DefaultConstructorMarker marker) {
      // Bit 1 defaults the stage to null and bit 2 defaults the code to -1.
      this((mask & 1) != 0 ? null : errorInProgress, (mask & 2) != 0 ? -1 : errorCode);
   }

   public final int getErrorCode() {
      return this.errorCode;
   }

   public final String getErrorInProgress() {
      return this.errorInProgress;
   }

   public final void setErrorMsg(String errorMsg) {
      this.errorMsg = errorMsg;
   }

   public final String getErrorMsg() {
      return this.errorMsg;
   }

   public LoginError() {
      // Mask 3 sets both bits, so this gives stage null and code -1; the 0 passed here is
      // discarded.
      this(null, 0, 3, null);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
