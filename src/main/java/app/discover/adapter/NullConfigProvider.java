package app.discover.adapter;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class NullConfigProvider implements RemoteConfig2 {
    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public LocationInfo getSettings() {
        return null;
    }

    @Override
    public LocationInfo getConfig() {
        return null;
    }

    @Override
    public HashMap<Integer, String> getMessages() {
        return null;
    }

    @Override
    public ArrayList<String> getTags() {
        return null;
    }

    @Override
    public StatusCallback getController() {
        return null;
    }

    @Override
    public String getLocale() {
        return null;
    }

    @Override
    public String getSessionId() {
        return "";
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public HashMap<Integer, String> getLabels() {
        return null;
    }

    @Override
    public RegionEndpoints createLoader(Region region) {
        // The region must be non-null even though its value is not otherwise used.
        Intrinsics.checkNotNullParameter(region, StringDecryptor.decrypt(""));
        return new EmptyStrings();
    }
}
