/*
 * Supplies the audio-retention switch to the lazy field in FeatureSwitches, so the value is read
 * once and cached for later isAudioRetentionOn calls.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AudioRetentionSwitch extends Lambda<Boolean> implements Function0<Boolean> {
    public static final AudioRetentionSwitch INSTANCE = new AudioRetentionSwitch();

    AudioRetentionSwitch() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        // Yields false while neither div-recommendation flag is on, whatever the stored key holds.
        return FeatureSwitches.isRemoteSwitchOnFor(FeatureSwitches.INSTANCE, "reader_audioretention_onoff");
    }
}
