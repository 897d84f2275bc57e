package app.discover.adapter;

/** The kinds of ad placement an ad config names in its type: native, full-screen, banner strip, rewarded. */
public enum AdPlacement {
    embedded,
    popup,
    strip,
    incentive
}
