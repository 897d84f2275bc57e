package app.discover.adapter;

/** The corner of a native ad where the network puts its AdChoices mark: top left, top right, bottom right, bottom left. */
public enum AdChoicesPlacement {
    TL,
    TR,
    BR,
    BL
}
