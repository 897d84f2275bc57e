/*
 * Builds the parameter map sent with an ad request, with keys in insertion order, or returns null
 * when neither id is positive.
 */
package app.discover.adapter;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdParamsBuilder {
    
    @org.jetbrains.annotations.Nullable()
    public static final Map<String, Object> buildParams(int bookId, int chapter) {
        // Null is returned only when both ids are 0 or below; bookId -1 with chapter 3 gives just
        // chapter_id 3 plus ad_type.
        if (bookId <= 0 && chapter <= 0) {
            return null;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        if (bookId != -1) {
            params.put("book_id", bookId);
        }
        if (chapter != -1) {
            params.put("chapter_id", chapter);
        }
        params.put("ad_type", "wwkk");
        return params;
    }
}
