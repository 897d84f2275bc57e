/*
 * Holds a push token and trigger state. The constructor copies the token of the current
 * AccountManager account and throws a NullPointerException if that account is null. The state
 * stays null until setState is called.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class PushSettings extends BaseSettings {
   private NotificationConfig.EventTrigger state;
   private String token;

   public PushSettings() {
      Account account = AccountManager.getAccount();
      Intrinsics.checkNotNullExpressionValue(account, StringDecryptor.decrypt(""));
      this.setToken(account.getToken());
   }

   public final NotificationConfig.EventTrigger getState() {
      return this.state;
   }

   public final void setState(NotificationConfig.EventTrigger enableNotificationType) {
      this.state = enableNotificationType;
   }

   public final String getToken() {
      return this.token;
   }

   public final void setToken(String token) {
      this.token = token;
   }
}
