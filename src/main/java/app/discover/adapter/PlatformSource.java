package app.discover.adapter;

public interface PlatformSource {
    // Every ad source list answers alike: each network works, needs a placement and takes several floors
    // (nothing in the program gives other values), and a source's type name is its constant's name.
    default boolean canWork() {
        return true;
    }

    AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target);

    AdNetwork getPlatform();

    int getSourceType();

    default String getTypeName() {
        return toString();
    }

    default boolean needPlacement() {
        return true;
    }

    default boolean supportMultiFloor() {
        return true;
    }
}
