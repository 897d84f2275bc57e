/*
 * Contract for a config source: enabling, readiness, identity and locale values, message and label
 * tables, location data, an endpoint factory per region and a status controller.
 */
package app.discover.adapter;

import java.util.ArrayList;
import java.util.HashMap;

public interface RemoteConfig2 {

    void setEnabled(boolean value);

    boolean isReady();

    String getDeviceId();

    String getSessionId();

    ArrayList<String> getTags();

    String getLocale();

    HashMap<Integer, String> getMessages();

    HashMap<Integer, String> getLabels();

    LocationInfo getConfig();

    LocationInfo getSettings();

    RegionEndpoints createLoader(Region region);

    StatusCallback getController();
}
