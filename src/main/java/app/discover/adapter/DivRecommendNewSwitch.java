/*
 * Reads the new div-recommendation flag from FeatureFlags; FeatureSwitches wraps it in a lazy
 * value that feeds recommendOn, the gate for every remote switch.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DivRecommendNewSwitch extends Lambda<Boolean> implements Function0<Boolean> {
    public static final DivRecommendNewSwitch INSTANCE = new DivRecommendNewSwitch();

    DivRecommendNewSwitch() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        // Exact string match: "1" is on, while a missing key (defaulting to "0") or any other text
        // such as "true" is off.
        return Intrinsics.areEqual(FeatureFlags.INSTANCE.getConfig(ConfigKey.DIV_RECOMMEND_ONOFF_NEW, "0"), "1");
    }
}
