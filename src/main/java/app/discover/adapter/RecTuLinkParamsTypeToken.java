package app.discover.adapter;

import java.util.Map;

public final class RecTuLinkParamsTypeToken extends JsonTypeRef<Map<String, Object>> {
    RecTuLinkParamsTypeToken() {
    }
}
