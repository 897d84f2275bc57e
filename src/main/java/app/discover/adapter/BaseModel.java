package app.discover.adapter;

import java.util.Map;

/** A record the app reports: each kind hands over its fields as the map an event carries. */
public abstract class BaseModel {
    public abstract Map<String, Object> toDPMap();
}
