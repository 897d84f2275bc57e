package app.discover.adapter;

public interface PlatformSource {
    boolean canWork();

    BaseAd createLoadImpl(int dataId, String taskName, AdSpec spec, AdConfig loader);

    Platform2 getPlatform();

    int getSourceType();

    String getTypeName();

    boolean needPlacement();

    boolean supportMultiFloor();
}
