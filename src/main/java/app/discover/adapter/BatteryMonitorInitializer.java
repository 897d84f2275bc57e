/*
 * Factory function for BatteryMonitor's lazy singleton. The shared INSTANCE is passed to
 * LazyKt.lazy, whose invoke() builds the monitor through the marker constructor.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BatteryMonitorInitializer extends Lambda<BatteryMonitor> implements Function0<BatteryMonitor> {
    public static final BatteryMonitorInitializer INSTANCE = new BatteryMonitorInitializer();

    @Override
    public final BatteryMonitor invoke() {
        return new BatteryMonitor(null);
    }

    BatteryMonitorInitializer() {
        super(0);
    }
}
