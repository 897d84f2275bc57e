/*
 * Computes the in-chapter recommendation switch through the lazy chapterRecOn field in
 * FeatureSwitches, which caches the first result for isChapterRecOn.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChapterRecSwitch extends Lambda<Boolean> implements Function0<Boolean> {
    public static final ChapterRecSwitch INSTANCE = new ChapterRecSwitch();

    ChapterRecSwitch() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        // Only a stored value of exactly "1" turns this on, and a missing key reads as "0".
        return FeatureSwitches.isRemoteSwitchOnFor(FeatureSwitches.INSTANCE, "reader_incharpter_rec_onoff");
    }
}
