package app.discover.adapter;

/** The parts of a native ad view that take clicks, as the ad config names them. */
public enum ClickableAdPart {
    CTA,
    MV,
    TT,
    DCRT,
    IC
}
