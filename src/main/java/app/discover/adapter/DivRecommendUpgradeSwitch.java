/*
 * Reads the upgraded div-recommendation flag; when true it both enables recommendOn and makes
 * remote switch lookups use keys ending in "_upgrade".
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DivRecommendUpgradeSwitch extends Lambda<Boolean> implements Function0<Boolean> {
    public static final DivRecommendUpgradeSwitch INSTANCE = new DivRecommendUpgradeSwitch();

    DivRecommendUpgradeSwitch() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        // For example, with this config at "1", "lib_mylist_rec_onoff" is looked up as
        // "lib_mylist_rec_onoff_upgrade".
        return Intrinsics.areEqual(FeatureFlags.INSTANCE.getConfig(ConfigKey.DIV_RECOMMEND_ONOFF_UPGRADE, "0"), "1");
    }
}
