package app.discover.adapter;

/** The size an embedded (banner) ad is loaded in: the strip banner or the medium rectangle. */
public enum AdSpec {
    Banner,
    Rectangle
}
