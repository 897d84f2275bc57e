/*
 * Lists the supported OAuth providers, each with a short platform name and an auth name. The
 * constructor takes platformName first, so the first string in each constant is the platform name.
 */
package app.discover.adapter;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum OAuthPlatform implements Serializable {
   FACEBOOK("facebook", "oauth2.facebook"),
   GOOGLE("google", "oauth2.google");

   public static final OAuthPlatform.Companion Companion = new OAuthPlatform.Companion((DefaultConstructorMarker)null);
   private final String authName;
   private final String platformName;

   private OAuthPlatform(String platformName, String authName) {
      this.platformName = platformName;
      this.authName = authName;
   }

   public final String getAuthName() {
      return this.authName;
   }

   public final String getPlatformName() {
      return this.platformName;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
