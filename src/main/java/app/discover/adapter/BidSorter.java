/*
 * Stores rules that say whether ads are blocked and which clickable formats they may use, at three
 * levels: per ad unit, per platform and default. The setters replace any earlier rule with the
 * same key. applyConfig resolves a rule through findConfig and passes its formats and blocked flag
 * to a LoadedAd callback. A unit rule wins over a platform rule, which wins over the default. Only
 * when none exists is one of two built-in rules picked, based on the platform's type name.
 */
package app.discover.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BidSorter {
     /**
      * Built-in fallbacks. The blocked one always has an empty format list, and the allowed one
      * expands to every ClickableAdPart value.
      */
     private final AdUnitConfig blockedConfig = new AdUnitConfig(true, null);
     private final AdUnitConfig allowedConfig = new AdUnitConfig(false, null);
     private AdUnitConfig defaultConfig;
     /**
      * Keyed by platform source, filled by setConfigForType.
      */
     private final HashMap<PlatformSource, AdUnitConfig> configsByType = new HashMap();
     /**
      * Keyed by the item's request key, so two AdItems that share a request key also share one
      * rule.
      */
     private final HashMap<String, AdUnitConfig> configsByName = new HashMap();

     // Lookup order: per-unit config, per-platform config, default config, then built-in fallback.
     private final AdUnitConfig findConfig(AdItem adItem) {
          String key = adItem.getRequestKey();
          if (!this.configsByName.containsKey(key)) {
               if (this.configsByType.containsKey(adItem.getPlatform2())) {
                    return (AdUnitConfig)this.configsByType.get(adItem.getPlatform2());
               } else {
                    AdUnitConfig ad = this.defaultConfig;
                    // Reached only when no unit rule, platform rule or default exists. A platform
                    // whose type name equals the constant string gets allowedConfig, and every
                    // other platform gets blockedConfig.
                    return ad != (AdUnitConfig)null ? ad : (Intrinsics.areEqual(adItem.getPlatform2().getTypeName(), StringDecryptor.decrypt("")) ? this.allowedConfig : this.blockedConfig);
               }
          } else {
               return (AdUnitConfig)this.configsByName.get(key);
          }
     }

     public final void setDefaultConfig(List<? extends ClickableAdPart> types, boolean blocked) {
          Intrinsics.checkNotNullParameter(types, StringDecryptor.decrypt(""));
          // Replaces any earlier default. With blocked true, the given types are ignored and the
          // format list stays empty.
          this.defaultConfig = this.new AdUnitConfig(blocked, types);
     }

     public final void setConfigForType(PlatformSource type, List<? extends ClickableAdPart> types, boolean blocked) {
          Intrinsics.checkNotNullParameter(type, StringDecryptor.decrypt(""));
          Intrinsics.checkNotNullParameter(types, StringDecryptor.decrypt(""));
          this.configsByType.put(type, this.new AdUnitConfig(blocked, types));
     }

     public final void setConfigForUnit(AdItem adItem, List<? extends ClickableAdPart> types, boolean blocked) {
          Intrinsics.checkNotNullParameter(adItem, StringDecryptor.decrypt(""));
          Intrinsics.checkNotNullParameter(types, StringDecryptor.decrypt(""));
          this.configsByName.put(adItem.getRequestKey(), this.new AdUnitConfig(blocked, types));
     }

     public final void applyConfig(AdItem adItem, LoadedAd callback) {
          Intrinsics.checkNotNullParameter(adItem, StringDecryptor.decrypt(""));
          Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
          AdUnitConfig config = this.findConfig(adItem);
          // When findConfig returns null this is a no-op and the callback is never invoked.
          if (config != null) {
               callback.onAdsLoaded(config.getFormats(), config.getBlocked());
          }

     }

     /**
      * Holds one rule. A blocked rule keeps an empty format list. An unblocked rule with a null or
      * empty list expands to every ClickableAdPart value, so setConfigForType(p, emptyList, false)
      * allows all formats, while a non-empty list is copied in as given.
      */
     final class AdUnitConfig {
          private ArrayList<ClickableAdPart> formats;
          private boolean blocked;

          public AdUnitConfig(boolean blocked, List<? extends ClickableAdPart> types) {
               Intrinsics.checkNotNullParameter(BidSorter.this, StringDecryptor.decrypt(""));
               this.formats = new ArrayList();
               this.blocked = blocked;
               if (!blocked) {
                    if (types == null || types.isEmpty()) {
                         // No explicit formats: allow every known format.
                         ClickableAdPart [] allFormats = ClickableAdPart.values();
                         int count = allFormats.length;

                         for(int index = 0; index < count; ++index) {
                              ClickableAdPart format = allFormats[index];
                              this.formats.add((ClickableAdPart)format);
                         }
                    } else {
                         this.formats.addAll(types);
                    }
               }

          }

          /**
           * Returns the stored list itself, so a caller that modifies it changes the rule for
           * every later lookup.
           */
          public final ArrayList<ClickableAdPart> getFormats() {
               return this.formats;
          }

          public final boolean getBlocked() {
               return this.blocked;
          }
     }
}
