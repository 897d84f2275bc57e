/*
 * Wraps a native content ad as a LoadedAd, checks its arguments, and keeps the component cast to
 * NativeAdContent. The cast throws ClassCastException for any other component type.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class NativeContentAdItem extends LoadedAd  implements ProductDetails {
     private final NativeAdContent nativeAd;

     public NativeContentAdItem(AdPlacementConfig request, AdComponent adData, long scheduleTime, int retryCount) {
          super(request, adData, scheduleTime, retryCount);
          Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt(""));
          Intrinsics.checkNotNullParameter(adData, StringDecryptor.decrypt(""));
          this.nativeAd = (NativeAdContent)adData;
     }
}
