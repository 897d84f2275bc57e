package app.discover.adapter;

import java.util.Map;

public final class DataMapTypeToken extends JsonTypeRef<Map<String, Object>> {
    DataMapTypeToken() {
    }
}
