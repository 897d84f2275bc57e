/*
 * A zero-argument function that builds a new NativeAdTracker each time it is invoked; its single
 * shared INSTANCE feeds NativeAdProcessor's lazy tracker field.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NativeAdProcessor$ControllerFactory extends Lambda<NativeAdTracker> implements Function0<NativeAdTracker> {
  public static final NativeAdProcessor$ControllerFactory INSTANCE = new NativeAdProcessor$ControllerFactory();

   NativeAdProcessor$ControllerFactory() {
      super(0);
   }

   public final NativeAdTracker invoke() {
      return new NativeAdTracker();
   }
}
