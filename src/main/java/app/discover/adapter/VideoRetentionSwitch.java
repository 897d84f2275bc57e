/*
 * Supplies the video-retention switch to the lazy videoRetentionOn in FeatureSwitches, evaluated
 * on the first isVideoRetentionOn call and cached thereafter.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VideoRetentionSwitch extends Lambda<Boolean> implements Function0<Boolean> {
    public static final VideoRetentionSwitch INSTANCE = new VideoRetentionSwitch();

    VideoRetentionSwitch() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        // An absent key reads as "0" from the store, giving false.
        return FeatureSwitches.isRemoteSwitchOnFor(FeatureSwitches.INSTANCE, "reader_vedioretention_onoff");
    }
}
