/*
 * Serializable settings for a login screen: a nullable source label and the two flags enableSkip
 * and landing, all fixed at construction.
 */
package app.discover.adapter;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoginPageConfig implements Serializable {
   private final boolean enableSkip;
   private final boolean landing;
   private final String source;

   public LoginPageConfig(String source, boolean enableSkip, boolean landing) {
      this.source = source;
      this.enableSkip = enableSkip;
      this.landing = landing;
   }

   // Applies the defaults chosen by the mask bits.
   public LoginPageConfig(String source, boolean enableSkip, boolean landing, int mask, DefaultConstructorMarker marker) {
      // Bit 2 defaults enableSkip to false and bit 4 defaults landing to false; source is always
      // taken as given, including null.
      this(source, (mask & 2) != 0 ? false : enableSkip, (mask & 4) != 0 ? false : landing);
   }

   public final String getSource() {
      return this.source;
   }

   public final boolean getEnableSkip() {
      return this.enableSkip;
   }

   public final boolean getLanding() {
      return this.landing;
   }
}
