/*
 * Keeps one snapshot of battery readings for the whole process and refreshes it at most once every
 * two minutes. Callers use Companion.getInstance(), which creates the single BatteryMonitor lazily
 * under a lock, and then call getBatteryStatus(context). If the last successful read is stale,
 * that call asks the system for the current sticky broadcast matching the filter and copies its
 * extras into the one BatteryStatus object the monitor owns. Every call returns that same
 * instance, overwritten in place, and it can be rendered as JSON with the shared Gson.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.Gson;

import java.io.Serializable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BatteryMonitor {

   public static final Instances Companion = new Instances(null);
    /**
     * -1 is the fallback for every integer extra the intent lacks, so after a fetch a missing
     * reading shows as -1 rather than null.
     */
    private static final int UNKNOWN_VALUE;
   private static final Gson gson = new Gson();
    private static final Lazy<BatteryMonitor> instanceLazy;
  /**
   * Maximum age of the cached reading in milliseconds, set to 120000 (two minutes) in the static
   * block.
   */
  private static final long cacheMillis;
    /**
     * Passed to registerReceiver with a null receiver, which registers nothing and only returns
     * the current sticky intent matching it.
     */
    private final IntentFilter filter = new IntentFilter(StringDecryptor.decrypt(""));
    private final BatteryStatus batteryStatus = new BatteryStatus();
   /**
    * Time of the last fetch that returned an intent. It starts at 0, so the first getBatteryStatus
    * call is always stale and fetches.
    */
   private long lastUpdateMillis;


    /**
     * Mutable holder for one reading. Its fields stay null until the first successful fetch, and
     * each later fetch overwrites all of them.
     */
    public final class BatteryStatus implements Serializable {
        private Integer status;
        private Integer health;
        private Boolean present;
       private Integer level;
        private Integer scale;
       private Integer plugged;
     private Integer voltage;
        private Integer temperature;
        private String technology;

        public final Integer getHealth$venice() {
            return this.health;
        }

        public final Integer getLevel$venice() {
            return this.level;
        }

        public final Integer getPlugged$venice() {
            return this.plugged;
        }

        public final Boolean getPresent$venice() {
            return this.present;
        }

        public final Integer getScale$venice() {
            return this.scale;
        }

        public final Integer getStatus$venice() {
            return this.status;
        }

        public final String getTechnology$venice() {
            return this.technology;
        }

       public final Integer getTemperature$venice() {
            return this.temperature;
       }

        public final Integer getVoltage$venice() {
            return this.voltage;
        }

        public final void setHealth$venice(Integer health) {
            this.health = health;
       }

       public final void setLevel$venice(Integer level) {
            this.level = level;
        }

        public final void setPlugged$venice(Integer plugged) {
            this.plugged = plugged;
        }

        public final void setPresent$venice(Boolean present) {
           this.present = present;
        }

      public final void setScale$venice(Integer scale) {
            this.scale = scale;
        }

        public final void setStatus$venice(Integer status) {
            this.status = status;
        }

        public final void setTechnology$venice(String technology) {
            this.technology = technology;
        }

        public final void setTemperature$venice(Integer temperature) {
            this.temperature = temperature;
        }

        public final void setVoltage$venice(Integer voltage) {
            this.voltage = voltage;
           }

           public final String toJsonString() {
            // Gson leaves null fields out by default, so before any fetch this produces an object
            // with no readings.
            String json = BatteryMonitor.getGson().toJson(this);
           Intrinsics.checkNotNullExpressionValue(json, StringDecryptor.decrypt(""));
          return json;
       }

        @Override
        public String toString() {
            // Joins each field's value between fixed label strings; updateFromIntent logs the
            // result in debug mode.
            return StringDecryptor.decrypt("")
           + this.status + StringDecryptor.decrypt("")
            + this.health + StringDecryptor.decrypt("")
            + this.present + StringDecryptor.decrypt("")
            + this.level + StringDecryptor.decrypt("")
         + this.scale + StringDecryptor.decrypt("")
                + this.plugged + StringDecryptor.decrypt("")
          + this.voltage + StringDecryptor.decrypt("")
                + this.temperature + StringDecryptor.decrypt("")
                + this.technology + StringDecryptor.decrypt("");
        }
     }

    public static final Lazy getInstanceLazy() {
       return instanceLazy;
    }

   public static final Gson getGson() {
       return gson;
    }

  static {
        Lazy<BatteryMonitor> lazy;
        // SYNCHRONIZED mode makes concurrent first calls to getInstance share one BatteryMonitor
        // built by BatteryMonitorInitializer.
        lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, BatteryMonitorInitializer.INSTANCE);
         instanceLazy = lazy;
        cacheMillis = 120000L;
        UNKNOWN_VALUE = -1;
     }

    public static final class Instances {
        private Instances() {
       }

        /**
         * Forces the lazy value, creating the monitor on the first call and returning the same one
         * afterwards.
         */
        public final BatteryMonitor getInstance() {
          return (BatteryMonitor) BatteryMonitor.getInstanceLazy().getValue();
        }

        public Instances(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
  }

   private final void fetchStatus(Context context) {
        // With a null receiver this returns the last sticky broadcast matching the filter, or null
        // if there is none.
        Intent batteryIntent = context.registerReceiver(null, this.filter);
      // On a null result the timestamp is left unchanged, so the next request retries instead of
      // waiting out the cache period.
      if (batteryIntent != null) {
            updateFromIntent(batteryIntent);
           this.lastUpdateMillis = System.currentTimeMillis();
         }
   }

    private final void refreshIfStale(Context context) {
      // Example: last update at 1,000,000 ms and a call at 1,100,000 gives 100,000 < 120,000, so
      // the cached values are kept; a call at 1,130,000 gives 130,000 and refetches.
      if (System.currentTimeMillis() - this.lastUpdateMillis < cacheMillis) {
            return;
       }
       fetchStatus(context);
  }

    private final void updateFromIntent(Intent intent) {
     this.batteryStatus.setStatus$venice(Integer.valueOf(intent.getIntExtra(StringDecryptor.decrypt(""), UNKNOWN_VALUE)));
       this.batteryStatus.setHealth$venice(Integer.valueOf(intent.getIntExtra(StringDecryptor.decrypt(""), UNKNOWN_VALUE)));
        // Presence defaults to true rather than to UNKNOWN_VALUE, and the technology string below
        // is null when that extra is absent.
        this.batteryStatus.setPresent$venice(Boolean.valueOf(intent.getBooleanExtra(StringDecryptor.decrypt(""), true)));
        this.batteryStatus.setLevel$venice(Integer.valueOf(intent.getIntExtra(StringDecryptor.decrypt(""), UNKNOWN_VALUE)));
     this.batteryStatus.setScale$venice(Integer.valueOf(intent.getIntExtra(StringDecryptor.decrypt(""), UNKNOWN_VALUE)));
       this.batteryStatus.setPlugged$venice(Integer.valueOf(intent.getIntExtra(StringDecryptor.decrypt(""), UNKNOWN_VALUE)));
     this.batteryStatus.setVoltage$venice(Integer.valueOf(intent.getIntExtra(StringDecryptor.decrypt(""), UNKNOWN_VALUE)));
       this.batteryStatus.setTemperature$venice(Integer.valueOf(intent.getIntExtra(StringDecryptor.decrypt(""), UNKNOWN_VALUE)));
        this.batteryStatus.setTechnology$venice(intent.getStringExtra(StringDecryptor.decrypt("")));
      // Logging runs only in debug mode and after all fields are set, so the line shows the
      // complete new reading.
      if (AppState.debugMode) {
      AdLog.INSTANCE.info(this.batteryStatus.toString());
        }
    }

    private BatteryMonitor() {
   }

   /**
    * Returns the shared status object, not a copy, so a caller that keeps it sees the values of
    * later refreshes.
    */
   public final BatteryStatus getBatteryStatus(Context context) {
       Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      refreshIfStale(context);
      return this.batteryStatus;
   }

    /**
     * Public route to the private constructor, used by BatteryMonitorInitializer; the marker
     * argument is ignored.
     */
    public BatteryMonitor(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
