package app.discover.adapter;

import android.content.Context;

import java.util.Locale;

/**
 * An ad network behind one or more ad sources (PlatformSource); PlatformInitializer starts each network once
 * before its sources load.
 */
public enum AdNetwork {
    ADMOB,
    MAX,
    MTG,
    UNITY,
    SMAATO,
    DIO;

    public final String getPlatformName() {
        return name().toLowerCase(Locale.US);
    }

    /** Starts the network's SDK. The SDKs this build has are stand-ins (stubs/lib) that have no start call. */
    public void initialize(Context context) {
    }
}
