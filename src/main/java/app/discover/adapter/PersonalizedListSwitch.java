/*
 * Supplies the personalized-list switch for the cached personalizedListOn in FeatureSwitches, and
 * the key string is used exactly as written here.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PersonalizedListSwitch extends Lambda<Boolean> implements Function0<Boolean> {
    public static final PersonalizedListSwitch INSTANCE = new PersonalizedListSwitch();

    PersonalizedListSwitch() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        // With the upgrade flag on, the key read becomes this string plus "_upgrade".
        return FeatureSwitches.isRemoteSwitchOnFor(FeatureSwitches.INSTANCE, "lib_personailized_list_onoff");
    }
}
