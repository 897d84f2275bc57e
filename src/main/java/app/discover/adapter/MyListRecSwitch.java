/*
 * Lazily supplies the my-list recommendation switch to FeatureSwitches, which caches the first
 * result, so later changes to the stored value go unseen.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MyListRecSwitch extends Lambda<Boolean> implements Function0<Boolean> {
    public static final MyListRecSwitch INSTANCE = new MyListRecSwitch();

    MyListRecSwitch() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        // Off whenever recommendOn is false.
        return FeatureSwitches.isRemoteSwitchOnFor(FeatureSwitches.INSTANCE, "lib_mylist_rec_onoff");
    }
}
