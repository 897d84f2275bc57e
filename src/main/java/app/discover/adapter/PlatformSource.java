package app.discover.adapter;

public interface PlatformSource {
    boolean canWork();

    AdSource createLoadImpl(int dataId, String taskName, AdSpec spec, TargetInfo target);

    Platform2 getPlatform();

    int getSourceType();

    String getTypeName();

    boolean needPlacement();

    boolean supportMultiFloor();
}
