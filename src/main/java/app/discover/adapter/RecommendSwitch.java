/*
 * Combines the two div-recommendation flags into recommendOn, the master gate that
 * isRemoteSwitchOn checks before reading any stored switch.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RecommendSwitch extends Lambda<Boolean> implements Function0<Boolean> {
    public static final RecommendSwitch INSTANCE = new RecommendSwitch();

    RecommendSwitch() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        // Short-circuit: the upgrade flag is only resolved here when the new flag is off.
        return FeatureSwitches.isDivRecommendNewEnabled(FeatureSwitches.INSTANCE) || FeatureSwitches.isUpgradeEnabled(FeatureSwitches.INSTANCE);
    }
}
